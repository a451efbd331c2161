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

import oa.g0_2;
import oa.l_2;
import oa.z_2;

import app.http.NetworkInterceptor;
import app.interceptor.AccessTokenInterceptor;
import app.interceptor.InterceptorFactory;
import logging.Logs;

/**
 * Builds the HTTP clients used by ApiProvider. The two variants differ only in the interceptor
 * taken from InterceptorFactory.
 */
public abstract class TlsClientFactory {


    public static z_2 createClient() {
        final bb.a_2 ccnetworkInterceptor = InterceptorFactory.createInterceptor();
        final AccessTokenInterceptor accessTokenInterceptor = new AccessTokenInterceptor();
        final z_2.a_2 builder = new z_2.a_2();
        return enableTls12(builder
                .d(15, TimeUnit.SECONDS)
                .J(10, TimeUnit.SECONDS)
                .U(10, TimeUnit.SECONDS)
                .b(new NetworkInterceptor())
                .a(ccnetworkInterceptor)
                .a(accessTokenInterceptor))
                .c();
    }

    public static z_2 createDebugClient() {
        final bb.a_2 ccnetworkInterceptor = InterceptorFactory.createDebugInterceptor();
        final AccessTokenInterceptor accessTokenInterceptor = new AccessTokenInterceptor();
        final z_2.a_2 builder = new z_2.a_2();
        return enableTls12(builder
                .d(15, TimeUnit.SECONDS)
                .J(10, TimeUnit.SECONDS)
                .U(10, TimeUnit.SECONDS)
                .b(new NetworkInterceptor())
                .a(ccnetworkInterceptor)
                .a(accessTokenInterceptor))
                .c();
    }


    /**
     * Returns the same builder it was given. It is changed only below API 22, and only when a
     * platform X509 trust manager is found. Failures are logged, never thrown.
     */
    public static z_2.a_2 enableTls12(z_2.a_2 client) {
        X509TrustManager trustManager = null;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers != null) {
                for (TrustManager tm : trustManagers) {
                    if (tm instanceof X509TrustManager) {
                        // If several X509 trust managers are returned, the last one wins.
                        trustManager = (X509TrustManager) tm;
                    }

                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            logging.Logs.error("Error while enabling TLS 1.2: %s", e);
            return client;
        }

        // older platforms need TLS 1.2 switched on explicitly
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1
                && trustManager != null) {
            try {
                client.T(new TlsSocketFactory(), trustManager);
                l_2 cs = new l_2.a_2(l_2.i)
                        .j(g0_2.TLS_1_2)
                        .a();

                List<l_2> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(l_2.j);
                specs.add(l_2.k);
                client.e(specs);
            } catch (Exception exc) {
                // If this fails after the socket factory was set, the builder keeps that factory
                // together with its earlier specs.
                logging.Logs.error("Error while enabling TLS 1.2: %s", exc);
            }
        }

        return client;


    }


}
