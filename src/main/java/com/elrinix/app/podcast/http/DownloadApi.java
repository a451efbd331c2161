/*
 * Retrofit endpoints for streamed downloads from absolute URLs. @Streaming leaves the body
 * unbuffered, and the Range overload requests partial content, for example "bytes=1000-".
 */
package com.elrinix.app.podcast.http;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    @Streaming
    @GET
    Call<ResponseBody> downloadEpisode(@Url String url);

    @Streaming
    @GET
    Call<ResponseBody> requestPdf(@Url String url);

    @Streaming
    @GET
    Call<ResponseBody> downloadEpisode(@Url String url, @Header("Range") String range);
}
