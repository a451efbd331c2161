/*
 * Wraps the certificate-chain cleaner that OkHttp's Platform supplies behind an abstract type in
 * this package, whose cleanChain passes the chain and hostname straight through.
 */
package app.trust

import java.security.cert.Certificate
import javax.net.ssl.X509TrustManager
import okhttp3.internal.platform.Platform

abstract class CertificateChainCleaner {
    abstract fun cleanChain(chain: List<Certificate>, hostname: String): List<Certificate>

    companion object Factory {
        // The returned cleaner hands on to whatever OkHttp's Platform builds for this trust
        // manager.
        fun create(trustManager: X509TrustManager): CertificateChainCleaner{
            // The platform cleaner is built once for each create call and reused by every
            // cleanChain call on the returned object.
            val cleaner = Platform.get().buildCertificateChainCleaner(trustManager)
            return object : CertificateChainCleaner() {
                override fun cleanChain(chain: List<Certificate>, hostname: String): List<Certificate> =
                    cleaner.clean(chain, hostname)
            }
        }
    }
}
