package com.elrinix.app.podcast.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.InputStream;

import imaging.ImageRequestManager;

import http.HttpClient;
import http.Interceptor;
import http.Response;

import app.network.UserAgent;

import model.ImageUrl;

/**
 * Glide module that sends every image request through an HTTP client carrying the app's User-Agent
 * and an Accept header that prefers WebP.
 */
public class PbGlideModule extends OkHttpGlideModule {

    private HttpClient createClient() {
        // Add headers to every image http request
        HttpClient.Builder httpClientBuilder = new HttpClient.Builder();
        return httpClientBuilder.addInterceptor(PbGlideModule::addHeaders).build();
    }

    /**
     * addHeader appends, so the existing User-Agent is removed first to leave exactly one.
     */
    private static Response addHeaders(Interceptor.Chain chain) {
        return chain.proceed(
                chain
                        .request()
                        .newBuilder()
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", UserAgent.getDefaultUserAgent())
                        .addHeader("Accept", "image/webp, */*")
                        .build()
        );
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull ImageRequestManager registry) {
        OkHttpUrlLoader.Factory httpFactory = new OkHttpUrlLoader.Factory(createClient());
        // ImageUrl models are fetched as streams through the client built above.
        registry.register(ImageUrl.class, InputStream.class, httpFactory);
    }

}
