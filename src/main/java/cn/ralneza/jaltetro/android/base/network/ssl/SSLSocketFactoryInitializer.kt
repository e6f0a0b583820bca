package cn.ralneza.jaltetro.android.base.network.ssl

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * Supplies the socket factory and trust manager that applySSLSocketFactoryInitializer sets.
 */
interface SSLSocketFactoryInitializer {
    fun sslSocketFactory(): SSLSocketFactory

    fun trustManager(): X509TrustManager
}
