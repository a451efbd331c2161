package com.elrinix.app.podcast.http;

import oa.e0_2;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    @Streaming
    @GET
    Call<e0_2> downloadEpisode(@Url String url);

    @Streaming
    @GET
    Call<e0_2> requestPdf(@Url String url);

    @Streaming
    @GET
    Call<e0_2> downloadEpisode(@Url String url, @Header("Range") String range);
}
