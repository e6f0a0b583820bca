/*
 * Installs the socket factory and trust manager from one initializer on an OkHttp client builder,
 * and lets errors from building the factory reach the caller.
 */
package cn.ralneza.jaltetro.android.base.network.ssl

import okhttp3.OkHttpClient
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException

@Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
fun OkHttpClient.Builder.applySSLSocketFactoryInitializer(initializer: SSLSocketFactoryInitializer) {
    sslSocketFactory(
        initializer.sslSocketFactory(),
        initializer.trustManager()
    )
}
