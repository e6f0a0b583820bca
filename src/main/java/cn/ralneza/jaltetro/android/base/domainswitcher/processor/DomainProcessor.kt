/*
 * Rebuilds a request URL onto a new service domain and keeps only the path tail that the Retrofit
 * method annotation declares. Results are memoized in an LRU cache keyed by the new domain plus
 * the original URL.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.processor

import android.net.Uri
import android.util.LruCache
import cn.ralneza.jaltetro.android.base.domainswitcher.util.ParseServiceNameUtil
import okhttp3.HttpUrl
import okhttp3.Request

object DomainProcessor {

    /**
     * Holds at most 100 rebuilt URLs; the least recently used entry is evicted first.
     */
    private val cache = LruCache<String, HttpUrl>(100)

    fun parseUrl(newServiceDomain: HttpUrl, request: Request): HttpUrl {
        val key = generateParseKey(newServiceDomain, request.url)
        cache[key]?.let {
            return it
        }
        return realParseUr(newServiceDomain, request)
    }

    private fun realParseUr(newServiceDomain: HttpUrl, request: Request): HttpUrl {
        val originUrl = request.url
        val path = ParseServiceNameUtil.getPath(request)
        // With no GET/POST/DELETE/PUT path the original URL is returned unchanged and is not
        // cached.
        return if (path.isNullOrEmpty())
            originUrl
        else {
            // step1: 获取原有path，再将原有的url中没有再使用
            val paths = originUrl.encodedPathSegments.dropLastWhile { it.isEmpty() }
                .takeLast(Uri.parse(path).pathSegments.size)
            val builder = originUrl.newBuilder()
            // Clears every original segment so that only the new domain's path plus the kept tail
            // remain.
            repeat(originUrl.pathSize) {
                builder.removePathSegment(0)
            }

            // step2: newDomain的path加上原有的paths得到最新的path
            val fullPath = mutableListOf<String>()
            fullPath.addAll(newServiceDomain.encodedPathSegments)
            fullPath.addAll(paths)
            fullPath.map {
                builder.addEncodedPathSegment(it)
            }

            // step3: 得到new HttpUrl
            val newUrl = builder.scheme(newServiceDomain.scheme)
                .host(newServiceDomain.host)
                .port(newServiceDomain.port)
                .build()

            // step4: 设置缓存
            val key = generateParseKey(newServiceDomain, originUrl)
            // Query and fragment come from the original URL; only scheme, host and port are taken
            // from the new domain.
            cache.put(key, newUrl)

            // step5: 返回最新url
            newUrl
        }
    }

    private fun generateParseKey(newServiceDomain: HttpUrl, originDomain: HttpUrl): String {
        // The two URL strings are simply concatenated, so any change in query string makes a new
        // cache entry.
        return "$newServiceDomain$originDomain"
    }
}
