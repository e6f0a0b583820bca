/*
 * ServiceDomainSwitcher is a stateless facade that forwards each call unchanged. Builder
 * conversion goes to OkHttpInterceptorInjector, service registration and lookup go to
 * ServiceManager, and backup-domain storage goes to BackUpDomainManager. Because nothing is stored
 * here, getBackUpDomains reads back whatever BackUpDomainManager currently holds.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher

import cn.ralneza.jaltetro.android.base.domainswitcher.backupdomainmanager.BackUpDomainManager
import cn.ralneza.jaltetro.android.base.domainswitcher.domain.DomainConfig
import cn.ralneza.jaltetro.android.base.domainswitcher.injector.OkHttpInterceptorInjector
import cn.ralneza.jaltetro.android.base.domainswitcher.interface_.CustomDomainManager
import cn.ralneza.jaltetro.android.base.domainswitcher.interface_.OkHttpClientInjector
import cn.ralneza.jaltetro.android.base.domainswitcher.interface_.ServiceDomainManager
import cn.ralneza.jaltetro.android.base.domainswitcher.servicemanager.ServiceManager
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

object ServiceDomainSwitcher : OkHttpClientInjector, ServiceDomainManager, CustomDomainManager {

    override fun convertSwitcherBuilder(okHttpBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
        // Returns the very builder it was given; its interceptor list is replaced only when
        // reflection on the builder succeeds.
        return OkHttpInterceptorInjector.convertSwitcherBuilder(okHttpBuilder)
    }

    override fun register(serviceName: String, serviceUrl: String) {
        ServiceManager.register(serviceName, serviceUrl)
    }

    override fun unregister(serviceName: String) {
        ServiceManager.unregister(serviceName)
    }

    override fun fetchServiceUrl(serviceName: String): HttpUrl? {
        return ServiceManager.fetchServiceUrl(serviceName)
    }

    override fun checkServiceName(serviceName: String): Boolean {
        return ServiceManager.checkServiceName(serviceName)
    }

    override fun setBackUpDomains(backUpDomains: List<DomainConfig>) {
        BackUpDomainManager.setBackUpDomains(backUpDomains)
    }

    override fun getBackUpDomains(): List<DomainConfig>? {
        // Null until setBackUpDomains has been called at least once.
        return BackUpDomainManager.getBackUpDomains()
    }
}
