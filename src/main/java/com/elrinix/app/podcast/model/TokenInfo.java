package com.elrinix.app.podcast.model;

import com.elrinix.app.podcast.model.json.CommonBean;

/**
 * OAuth tokens returned by login, sign-up and refresh. A failure is carried in error.
 */
public class TokenInfo extends CommonBean {

    private String access_token;

    private String refresh_token;

    private String token_type;

    private String scope;

    /**
     * Lifetime of access_token in seconds.
     */
    private int expires_in;

    public TokenInfo() {
    }

    /**
     * A failed result that carries only the given error message.
     */
    public TokenInfo(String error) {
        setError(error);
    }

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getScope() {
        return scope;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    /**
     * The tokens themselves are left out, as this string goes to the log.
     */
    @Override
    public String toString() {
        return "TokenInfo{" +
                "access_token=" + (access_token == null ? null : "***") +
                ", refresh_token=" + (refresh_token == null ? null : "***") +
                ", token_type='" + token_type + '\'' +
                ", scope='" + scope + '\'' +
                ", expires_in=" + expires_in +
                ", error='" + getError() + '\'' +
                '}';
    }
}
