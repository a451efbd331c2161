package com.elrinix.app.podcast.model.json;

/**
 * Fields every server answer may carry. error is null on success; msg is an optional message.
 * The other result beans extend this one.
 */
public class CommonBean {

    private String error;

    private String msg;

    public CommonBean() {
    }

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "CommonBean{" +
                "error='" + error + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
