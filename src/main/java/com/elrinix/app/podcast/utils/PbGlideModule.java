/*
 * Makes Glide fetch images through an OkHttp client whose interceptor rewrites the request
 * headers. registerComponents builds that client and registers an OkHttpUrlLoader factory for
 * GlideUrl to InputStream, so every GlideUrl image request passes through addHeaders before it is
 * sent.
 */
package com.elrinix.app.podcast.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.InputStream;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import app.network.UserAgent;

public class PbGlideModule extends OkHttpGlideModule {

    private OkHttpClient createClient() {
        // Add headers to every image http request
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        return httpClientBuilder.addInterceptor(PbGlideModule::addHeaders).build();
    }

    /**
     * The existing User-Agent is removed first because addHeader appends; without the removal the
     * request would carry two User-Agent values. Accept lists WebP first, with any type as a
     * fallback.
     */
    private static Response addHeaders(Interceptor.Chain chain) throws IOException {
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
    public void registerComponents(@NonNull Context context, @NonNull Glide registry) {
        // A new client, with its own interceptor, is built each time Glide calls
        // registerComponents.
        OkHttpUrlLoader.Factory httpFactory = new OkHttpUrlLoader.Factory(createClient());
        // GlideUrl models are fetched as streams through the client built above.
        registry.register(GlideUrl.class, InputStream.class, httpFactory);
    }

}
