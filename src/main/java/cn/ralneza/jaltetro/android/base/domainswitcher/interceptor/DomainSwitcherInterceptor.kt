/*
 * Rewrites each outgoing request onto the domain currently registered for its service.
 * DomainProcessor builds the new URL. Requests with no service name or no registered domain pass
 * through unchanged.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.interceptor

import cn.ralneza.jaltetro.android.base.domainswitcher.ServiceDomainSwitcher
import cn.ralneza.jaltetro.android.base.domainswitcher.processor.DomainProcessor
import cn.ralneza.jaltetro.android.base.domainswitcher.util.ParseServiceNameUtil
import okhttp3.Interceptor
import okhttp3.Response

class DomainSwitcherInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val serviceName = ParseServiceNameUtil.parseServiceName(request) ?: return chain.proceed(request)
        val newServiceDomain = ServiceDomainSwitcher.fetchServiceUrl(serviceName) ?: return chain.proceed(request)
        val newUrl = DomainProcessor.parseUrl(newServiceDomain, request)
        return chain.proceed(request.newBuilder().url(newUrl).build())
    }
}
