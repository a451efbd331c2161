package app.interceptor;

import android.text.TextUtils;

import com.elrinix.app.podcast.App;

import java.io.IOException;

import app.playlist.AccountTasks;
import app.util.PreferenceUtils;
import logging.Logs;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored access token as a bearer token. A 401 answer refreshes the token once through
 * AccountTasks.refreshToken and repeats the call with the new one; when the refresh fails the user
 * is sent back to the start screen and the 401 answer is returned.
 */
public class AccessTokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String sentToken = PreferenceUtils.getAccessToken(App.context);
        Response response = chain.proceed(withToken(request));
        if (response.code() != 401 || request.url().encodedPath().endsWith("oauth/refresh")
                || TextUtils.isEmpty(PreferenceUtils.getRefreshToken())) {
            return response;
        }
        Logs.info("access token rejected, refreshing: %s", request.url());
        boolean refreshed;
        synchronized (AccessTokenInterceptor.class) {
            // Another call may have refreshed the token while this one waited.
            refreshed = !TextUtils.equals(sentToken, PreferenceUtils.getAccessToken(App.context))
                    || AccountTasks.refreshToken();
        }
        if (!refreshed) {
            AccountTasks.onRefreshTokenFailed();
            return response;
        }
        response.close();
        return chain.proceed(withToken(request));
    }

    private static Request withToken(Request request) {
        String token = PreferenceUtils.getAccessToken(App.context);
        if (TextUtils.isEmpty(token)) {
            return request;
        }
        return request.newBuilder().header("Authorization", "Bearer " + token).build();
    }
}
