/*
 * Indexes CA certificates by subject name so that OkHttp's TrustRootIndex lookup can find a
 * certificate's issuer by matching the issuer name and then checking the signature.
 */
package app.trust

import java.security.cert.X509Certificate
import okhttp3.internal.tls.TrustRootIndex

class IssuerIndex(vararg caCerts: X509Certificate) : TrustRootIndex{
    /**
     * Duplicate certificates under one subject collapse into the LinkedHashSet, which keeps the
     * order in which they were first seen for the lookup.
     */
    private val issuersByPrincipal = caCerts.groupBy { it.subjectX500Principal }
        .mapValues { it.value.toCollection(LinkedHashSet()) }
    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val issuerCandidates = issuersByPrincipal[cert.issuerX500Principal] ?: return null
        // Returns the first candidate whose public key verifies the signature; any verification
        // exception counts as a non-match, so null results when no candidate verifies.
        return issuerCandidates.firstOrNull {
            try {
                cert.verify(it.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Equality and the hash depend only on the grouped sets, so the order in which
        // certificates were passed in makes no difference.
        return other === this || (other is IssuerIndex && other.issuersByPrincipal == issuersByPrincipal)
    }

    override fun hashCode(): Int {
        return issuersByPrincipal.hashCode()
    }
}
