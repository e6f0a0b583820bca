/*
 * Derives a request's service name and declared path from Retrofit metadata. The name comes first
 * from a single ServiceMarker annotation on the invoked interface method, and otherwise from a
 * single "Domain-Name" header; more than one of either throws IllegalArgumentException. getPath
 * returns the relative URL of the first GET, POST, DELETE or PUT annotation.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.util

import cn.ralneza.jaltetro.android.base.domainswitcher.annotation.ServiceMarker
import okhttp3.Request
import retrofit2.Invocation
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

object ParseServiceNameUtil {

    private const val DOMAIN_NAME = "Domain-Name"

    fun parseServiceName(request: Request): String? {
        // The annotation takes precedence; the header is consulted only when no marker is present.
        return parseServiceNameFormAnnotation(request) ?: parseServiceNameFormHeader(request)
    }

    /**
     * 可能为空
     */
    private fun parseServiceNameFormAnnotation(request: Request): String? {
        // Only requests built by Retrofit carry the Invocation tag; other requests yield null
        // here.
        val serviceMarkers = request.tag(Invocation::class.java)?.method()?.annotations?.filterIsInstance<ServiceMarker>()
        return when (serviceMarkers?.size) {
            null -> null
            0 -> null
            1 -> serviceMarkers.first().serviceName
            else -> throw IllegalArgumentException("only one serviceMarkers can define at interface")
        }
    }

    /**
     * 可能为空
     */
    fun getPath(request: Request): String? {
        // Other HTTP annotations such as PATCH or HEAD map to null, so such methods get no path.
        return request.tag(Invocation::class.java)?.method()?.annotations?.map {
            when (it) {
                is GET -> it.value
                is POST -> it.value
                is DELETE -> it.value
                is PUT -> it.value
                else -> null
            }
        }?.filterNotNull()?.firstOrNull()
    }

    /**
     * 可能为空
     */
    private fun parseServiceNameFormHeader(request: Request): String? {
        val serviceMarkers = request.headers(DOMAIN_NAME)
        // Two or more header values for Domain-Name throw instead of choosing one.
        return when (serviceMarkers.size) {
            0 -> null
            1 -> serviceMarkers.firstOrNull()
            else -> throw IllegalArgumentException("only one Domain-Name can define at interface")
        }
    }
}
