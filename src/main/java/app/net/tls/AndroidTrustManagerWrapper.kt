/*
 * Cleans a server's certificate chain by asking Android's X509TrustManagerExtensions to check it
 * against the hostname and return the trusted chain. A CertificateException is rethrown as
 * SSLPeerUnverifiedException, keeping the original exception as its cause.
 */
package app.net.tls

import android.net.http.X509TrustManagerExtensions
import app.net.certificates.CertificateChainCleaner
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class AndroidTrustManagerWrapper(
    val trustManager: X509TrustManager,
    val x509TrustManagerExtensions: X509TrustManagerExtensions,
) : CertificateChainCleaner() {

    @Throws(SSLPeerUnverifiedException::class)
    override fun cleanCertificateChain(chain: List<X509Certificate>, hostname: String): List<X509Certificate> {
        val certificates = chain.toTypedArray()
        try {
            return x509TrustManagerExtensions.checkServerTrusted(certificates, "RSA", hostname)
        } catch (e: CertificateException) {
            throw SSLPeerUnverifiedException(e.message).apply { initCause(e) }
        }
    }

    /**
     * Hashing and equals use only the identity of trustManager, so two wrappers around the same
     * trust manager count as equal.
     */
    override fun hashCode() = System.identityHashCode(trustManager)

    override fun equals(other: Any?) = other is AndroidTrustManagerWrapper && other.trustManager === trustManager
}
