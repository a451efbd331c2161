package app.http;

import java.io.IOException;

import app.network.UserAgent;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network-level interceptor: every request leaves with the app's User-Agent instead of OkHttp's.
 */
public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("User-Agent", UserAgent.buildUserAgent())
                .build();
        return chain.proceed(request);
    }
}
