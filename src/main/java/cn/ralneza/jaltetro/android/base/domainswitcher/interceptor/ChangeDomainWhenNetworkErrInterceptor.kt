/*
 * Moves a service to its next backup domain when a request fails with an I/O error, while still
 * rethrowing the error to the caller. The domain in use is read before the call proceeds, so the
 * rotation starts from the domain this request was sent to. The service name comes from
 * ParseServiceNameUtil, and the candidate list comes from BackUpDomainManager's configured
 * domains. The chosen domain is written back through ServiceDomainSwitcher, so only later requests
 * use it.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.interceptor

import cn.ralneza.jaltetro.android.base.domainswitcher.ServiceDomainSwitcher
import cn.ralneza.jaltetro.android.base.domainswitcher.backupdomainmanager.BackUpDomainManager
import cn.ralneza.jaltetro.android.base.domainswitcher.util.ParseServiceNameUtil
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class ChangeDomainWhenNetworkErrInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Read before proceeding so the rotation is based on the domain this request used.
        val currentDomain = getCurrentDomain(request)
        try {
            return chain.proceed(request)
        } catch (e: IOException) {
            // OkHttp reports a cancelled call as an IOException with message "Canceled", so a
            // cancel does not trigger a domain change.
            if (checkExceptionNeedChange(e)) {
                changeDomain(request, currentDomain)
            }
            // Rethrown in every case, so the failed request is not retried here.
            throw e
        }
    }

    private fun checkExceptionNeedChange(e: IOException): Boolean {
        return e.message != "Canceled"
    }

    private fun changeDomain(request: Request, currentDomain: HttpUrl?) {
        // With no domain registered for the service there is nothing to rotate from, so nothing is
        // registered.
        currentDomain ?: return
        val serviceName = ParseServiceNameUtil.parseServiceName(request) ?: return
        val nextDomain = computeNextDomain(currentDomain, serviceName) ?: return
        ServiceDomainSwitcher.register(serviceName, nextDomain.toString())
    }

    private fun computeNextDomain(currentDomain: HttpUrl, serviceName: String): HttpUrl? {
        val domains = generateDomains(serviceName)
        if (domains == null || domains.isEmpty()) {
            return null
        }
        // Lookup relies on HttpUrl equality, so the stored domain must match the configured
        // entry's URL form exactly.
        val index = domains.indexOf(currentDomain)
        // Example: for domains [a, b, c], current b gives c, current c overflows the index and
        // wraps to a, and a current domain not in the list also gives a.
        if (index == -1) {
            return domains.first()
        }
        return try {
            domains[index + 1]
        } catch (e: IndexOutOfBoundsException) {
            domains.first()
        }
    }

    private fun getCurrentDomain(request: Request): HttpUrl? {
        val serviceName = ParseServiceNameUtil.parseServiceName(request) ?: return null
        return ServiceDomainSwitcher.fetchServiceUrl(serviceName)
    }

    /**
     * Entries with a null domain or a string that is not a valid HTTP(S) URL are dropped; an
     * absent config yields null.
     */
    private fun generateDomains(serviceName: String): List<HttpUrl>? {
        return BackUpDomainManager.getDomainConfigWithServiceName(serviceName)?.domains?.map {
            it?.domain
        }?.mapNotNull {
            if (it == null) {
                null
            } else {
                it.toHttpUrlOrNull()
            }
        }
    }
}
