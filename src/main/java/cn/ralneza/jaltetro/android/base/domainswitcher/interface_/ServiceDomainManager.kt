package cn.ralneza.jaltetro.android.base.domainswitcher.interface_

import okhttp3.HttpUrl

/**
 * Contract mapping service names to base URLs: register, remove, look up and check presence.
 */
interface ServiceDomainManager {
    fun register(serviceName: String, serviceUrl: String)
    fun unregister(serviceName: String)
    fun fetchServiceUrl(serviceName: String): HttpUrl?
    fun checkServiceName(serviceName: String): Boolean
}
