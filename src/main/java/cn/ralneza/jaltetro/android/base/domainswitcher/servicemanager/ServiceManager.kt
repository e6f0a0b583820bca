/*
 * In-memory ServiceDomainManager backed by a concurrent map from service name to parsed HttpUrl.
 * Registering an existing name replaces its URL.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.servicemanager

import cn.ralneza.jaltetro.android.base.domainswitcher.interface_.ServiceDomainManager
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.util.concurrent.ConcurrentHashMap

object ServiceManager : ServiceDomainManager {

    private val serviceDomainHub = ConcurrentHashMap<String, HttpUrl>()

    override fun register(serviceName: String, serviceUrl: String) {
        // An unparsable or non-HTTP(S) URL is rejected with IllegalArgumentException, and nothing
        // is stored.
        val url =
            serviceUrl.toHttpUrlOrNull() ?: throw IllegalArgumentException("serviceUrl can not covert to httpUrl ")
        serviceDomainHub[serviceName] = url
    }

    override fun unregister(serviceName: String) {
        serviceDomainHub.remove(serviceName)
    }

    override fun fetchServiceUrl(serviceName: String): HttpUrl? {
        // Returns null when the service was never registered or has been unregistered.
        return serviceDomainHub[serviceName]
    }

    override fun checkServiceName(serviceName: String): Boolean {
        return serviceDomainHub.containsKey(serviceName)
    }
}
