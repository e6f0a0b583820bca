/*
 * Supplies an SSL socket factory and an X509 trust manager that both check certificates against
 * the platform's default trust store. TrustManager forwards every check to the system trust
 * manager. sslSocketFactory builds a new SSLContext around a fresh TrustManager, and trustManager
 * returns another new instance. The extension in OkHttpExtension passes both to OkHttp together.
 */
package cn.ralneza.jaltetro.android.base.network.ssl

import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

private fun platformTrustManager(): X509TrustManager {
    val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    // A null KeyStore makes the factory load the platform default CA certificates. first() below
    // throws NoSuchElementException if no X509 manager is present.
    factory.init(null as KeyStore?)
    return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
}

class AllTrustSSLSocketFactoryInitializer : SSLSocketFactoryInitializer {
    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    override fun sslSocketFactory(): SSLSocketFactory {
        val context = SSLContext.getInstance("SSL")
        // Null key managers mean no client certificate is offered.
        context.init(null, arrayOf(TrustManager()), SecureRandom())
        return context.socketFactory
    }

    override fun trustManager(): X509TrustManager = TrustManager()

    class TrustManager : X509TrustManager {
        // Each instance builds its own platform delegate when it is constructed.
        private val delegate: X509TrustManager = platformTrustManager()

        override fun checkClientTrusted(
            chain: Array<out X509Certificate>?,
            authType: String?
        ) {
            delegate.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(
            chain: Array<out X509Certificate>?,
            authType: String?
        ) {
            // The delegate throws CertificateException for an untrusted chain, and that aborts the
            // handshake.
            delegate.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> =
            delegate.acceptedIssuers
    }
}
