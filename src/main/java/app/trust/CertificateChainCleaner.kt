package app.trust

import java.security.cert.Certificate
import javax.net.ssl.X509TrustManager
import platform.BasicCertChainCleaner

abstract class CertificateChainCleaner {
    abstract fun cleanChain(chain: List<Certificate>, hostname: String): List<Certificate>

    companion object Factory {
        // The returned cleaner is whatever BasicCertChainCleaner.current() builds for this trust
        // manager.
        fun create(trustManager: X509TrustManager): CertificateChainCleaner{
            return BasicCertChainCleaner.current().buildChainCleaner(trustManager)
        }
    }
}
