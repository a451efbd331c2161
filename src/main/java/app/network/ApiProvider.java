/*
 * Lazily builds and caches Retrofit service proxies for the app's HTTP APIs, all aimed at
 * PbConf.baseUrl. Two Retrofit instances are shared. One serves downloads: it uses the debug
 * OkHttp client and registers only the RxJava call adapter. The other serves the REST interfaces
 * and also converts bodies with Gson. Every getter uses double-checked locking on
 * ApiProvider.class, so concurrent first calls build each object once. setBaseUrl rebuilds the
 * REST Retrofit and both REST proxies, while the download Retrofit and DownloadApi keep the URL
 * they were first built with.
 */
package app.network;

import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.http.DownloadApi;
import com.elrinix.app.podcast.http.RestApi;
import com.elrinix.app.podcast.http.RestApiExt;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiProvider {

    /**
     * volatile lets the unsynchronized first null check see a fully constructed object that
     * another thread published.
     */
    private static volatile RestApi restApi;
    private static volatile RestApiExt restApiExt;
    private static volatile DownloadApi downloadApi;

    private static volatile Retrofit downloadRetrofit;
    private static volatile Retrofit retrofit;

    private static Retrofit buildDownloadRetrofit() {
        if (downloadRetrofit == null) {
            synchronized (ApiProvider.class) {
                if (downloadRetrofit == null) {
                    downloadRetrofit = new Retrofit.Builder()
                            .client(TlsClientFactory.createDebugClient())
                            .baseUrl(PbConf.baseUrl)
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build();
                }
            }
        }
        return downloadRetrofit;
    }

    public static DownloadApi getDownloadApi() {
        if (downloadApi == null) {
            synchronized (ApiProvider.class) {
                if (downloadApi == null) {
                    // The nested call locks ApiProvider.class again. Java monitors are reentrant,
                    // so this does not deadlock.
                    downloadApi = buildDownloadRetrofit().create(DownloadApi.class);
                }
            }
        }
        return downloadApi;
    }


    private static Retrofit buildRetrofit() {
        if (retrofit == null) {
            synchronized (ApiProvider.class) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .client(TlsClientFactory.createClient())
                            .baseUrl(PbConf.baseUrl)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }


    public static RestApi getRestApi() {
        if (restApi == null) {
            synchronized (ApiProvider.class) {
                if (restApi == null) {
                    restApi = buildRetrofit().create(RestApi.class);
                }
            }
        }
        return restApi;
    }

    public static RestApiExt getRestApiExt() {
        if (restApiExt == null) {
            synchronized (ApiProvider.class) {
                if (restApiExt == null) {
                    restApiExt = buildRetrofit().create(RestApiExt.class);
                }
            }
        }
        return restApiExt;
    }

    /**
     * Writes PbConf.baseUrl first, then swaps retrofit for a copy aimed at the new URL and
     * recreates restApi and restApiExt from it. Always returns true.
     */
    public static boolean setBaseUrl(String baseUrl) {
        synchronized (ApiProvider.class) {
            PbConf.baseUrl = baseUrl;
            // PbConf.baseUrl is written first, so a Retrofit built lazily here already uses the
            // new URL. newBuilder then keeps the client, converter and call adapter and replaces
            // only the base URL.
            retrofit = buildRetrofit().newBuilder()
                    .baseUrl(baseUrl).build();
            // buildRetrofit() now returns the replacement just stored, so the proxies are
            // recreated against the new URL. Anyone still holding the old proxies keeps using the
            // old URL.
            restApi = buildRetrofit().create(RestApi.class);
            restApiExt = buildRetrofit().create(RestApiExt.class);
            return true;
        }
    }


}
