/*
 * Builds the OkHttp clients behind the Retrofit instances and patches them for TLS 1.2 on older
 * Android versions. createClient and createDebugClient share timeouts and interceptors and differ
 * only in the logging interceptor that InterceptorFactory supplies. enableTls12 looks up the
 * platform's default X509 trust manager. Below API 22 it installs TlsSocketFactory with an ordered
 * list of connection specs; otherwise it returns the builder unchanged.
 */
package app.network;

import android.os.Build;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import app.http.NetworkInterceptor;
import app.interceptor.AccessTokenInterceptor;
import app.interceptor.InterceptorFactory;
import logging.Logs;

public abstract class TlsClientFactory {


    public static OkHttpClient createClient() {
        final HttpLoggingInterceptor ccnetworkInterceptor = InterceptorFactory.createInterceptor();
        final AccessTokenInterceptor accessTokenInterceptor = new AccessTokenInterceptor();
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order added, so the logging interceptor sees each
        // request before AccessTokenInterceptor does. NetworkInterceptor runs later, once a
        // connection is chosen. Connecting may take up to 15 seconds, and each read or write up to
        // 10.
        return enableTls12(builder
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addNetworkInterceptor(new NetworkInterceptor())
                .addInterceptor(ccnetworkInterceptor)
                .addInterceptor(accessTokenInterceptor))
                .build();
    }

    public static OkHttpClient createDebugClient() {
        final HttpLoggingInterceptor ccnetworkInterceptor = InterceptorFactory.createDebugInterceptor();
        final AccessTokenInterceptor accessTokenInterceptor = new AccessTokenInterceptor();
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        return enableTls12(builder
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addNetworkInterceptor(new NetworkInterceptor())
                .addInterceptor(ccnetworkInterceptor)
                .addInterceptor(accessTokenInterceptor))
                .build();
    }


    public static OkHttpClient.Builder enableTls12(OkHttpClient.Builder client) {
        X509TrustManager trustManager = null;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers != null) {
                // If several X509TrustManagers are returned, the last one wins. With none,
                // trustManager stays null and the TLS changes below are skipped.
                for (TrustManager tm : trustManagers) {
                    if (tm instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) tm;
                    }

                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // A lookup failure returns the builder untouched, so the client still builds with
            // OkHttp's default TLS settings.
            logging.Logs.error("Error while enabling TLS 1.2: %s", e);
            return client;
        }

        // older platforms need TLS 1.2 switched on explicitly
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1
                && trustManager != null) {
            // LOLLIPOP_MR1 is API 22: a device on API 21 gets the custom socket factory and specs,
            // while one on API 22 or later keeps OkHttp's defaults.
            try {
                // OkHttp takes the trust manager together with the custom socket factory. If
                // TlsSocketFactory cannot be built, the exception is logged and the builder keeps
                // its default TLS settings.
                client.sslSocketFactory(new TlsSocketFactory(), trustManager);
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                // OkHttp tries these specs in order. First comes a TLS 1.2-only variant of
                // MODERN_TLS, then COMPATIBLE_TLS as a fallback, then CLEARTEXT so plain http URLs
                // remain allowed.
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);
                client.connectionSpecs(specs);
            } catch (Exception exc) {
                logging.Logs.error("Error while enabling TLS 1.2: %s", exc);
            }
        }

        return client;


    }


}
