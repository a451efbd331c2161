package app.interceptor;

import okhttp3.logging.HttpLoggingInterceptor;

import logging.Logs;

/**
 * The logging interceptors of the API clients, writing through Logs: one line per call, and for
 * the debug client the headers as well.
 */
public abstract class InterceptorFactory {

    private static HttpLoggingInterceptor create(HttpLoggingInterceptor.Level level) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Logs.info("http %s", message));
        interceptor.setLevel(level);
        return interceptor;
    }

    public static HttpLoggingInterceptor createInterceptor() {
        return create(HttpLoggingInterceptor.Level.BASIC);
    }

    public static HttpLoggingInterceptor createDebugInterceptor() {
        return create(HttpLoggingInterceptor.Level.HEADERS);
    }
}
