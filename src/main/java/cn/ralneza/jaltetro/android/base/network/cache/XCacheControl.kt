/*
 * Parses the custom XCache-Control request header into cache options such as strategy, group and
 * expiry. parse scans every header with that name, matched case-insensitively, and splits its
 * value into directives separated by ',' or ';', each optionally followed by '=' and a quoted or
 * bare parameter. Unknown directives are ignored. If the header appears several times, later
 * values overwrite earlier ones, and headerValue holds the last raw value.
 */
package cn.ralneza.jaltetro.android.base.network.cache

import okhttp3.Headers
import okhttp3.internal.indexOfNonWhitespace

/**
 * The constructor is private, so instances come only from parse, with defaults applying where a
 * directive is absent.
 */
class XCacheControl private constructor(
    /** 是否不使用缓存 */
    @get:JvmName("noCache") val noCache: Boolean,
    /** 缓存策略，默认"only-remote" */
    @get:JvmName("strategy") val strategy: String,
    /** 是否需要更新本地缓存，默认false */
    @get:JvmName("needUpdate") val needUpdate: Boolean,
    /** 是否强制使用缓存 */
    @get:JvmName("forceCache") val forceCache: Boolean,
    /** 缓存分组，默认为""，即表示不进行分组，或者说归属到"全部缓存" */
    @get:JvmName("group") val group: String,
    /** 本地缓存的过期时间，默认为null */
    @get:JvmName("expires") val expires: Long?,
    val headerValue: String?
) {
    /**
     * False when no XCache-Control header was found or its value is blank.
     */
    fun enable(): Boolean = !headerValue.isNullOrBlank()

    companion object {
        const val KEY: String = "XCache-Control"

        internal fun parse(headers: Headers): XCacheControl {
            var noCache = false
            var strategy = "only-remote" // 默认只读取远程数据
            var needUpdate = false
            var forceCache = false
            var group = ""
            var expires: Long? = null
            var headerValue: String? = null
            headers.forEach {
                if (it.first.equals(KEY, ignoreCase = true)) {
                    headerValue = it.second
                    val value = it.second
                    var pos = 0
                    while (pos < value.length) {
                        val tokenStart = pos
                        pos = indexOfElement(value, "=,;", pos)
                        val directive = value.substring(tokenStart, pos).trim()
                        // The parameter stays null when no '=' follows the directive, as for a
                        // bare flag like no-cache.
                        val parameter: String?
                        if (pos == value.length || value[pos] == ',' || value[pos] == ';') {
                            pos++ // Consume ',' or ';' (if necessary).
                            parameter = null
                        } else {
                            pos++ // Consume '='.
                            pos = value.indexOfNonWhitespace(pos)

                            // Parse a quoted string if the first character is a double-quote.
                            if (pos < value.length && value[pos] == '\"') {
                                // Quoted string.
                                pos++ // Consume '"' open quote.
                                val parameterStart = pos
                                pos = value.indexOf('"', pos)
                                // For group="user", the parameter is user, without the quotes.
                                parameter = value.substring(parameterStart, pos)
                                pos++ // Consume '"' close quote (if necessary).
                            } else {
                                // Unquoted string.
                                val parameterStart = pos
                                pos = indexOfElement(value, ",;", pos)
                                parameter = value.substring(parameterStart, pos).trim()
                            }
                        }
                        if ("no-cache".equals(directive, ignoreCase = true)) {
                            noCache = true
                        } else if ("update".equals(directive, ignoreCase = true)) {
                            needUpdate = true
                        } else if ("strategy".equals(directive, ignoreCase = true)) {
                            // A valueless strategy, force-cache, group or expires directive is
                            // skipped by continue, keeping the previous value.
                            strategy = parameter ?: continue
                        } else if ("force-cache".equals(directive, ignoreCase = true)) {
                            // Only the exact, case-sensitive text true enables it;
                            // force-cache=TRUE leaves it false.
                            forceCache = (parameter ?: continue) == "true"
                        } else if ("group".equals(directive, ignoreCase = true)) {
                            group = parameter ?: continue
                        } else if ("expires".equals(directive, ignoreCase = true)) {
                            // A non-numeric value such as expires=soon sets expires back to null;
                            // expires=60 gives 60L.
                            expires = (parameter ?: continue).toLongOrNull()
                        }
                    }
                }
            }
            return XCacheControl(
                noCache,
                strategy,
                needUpdate,
                forceCache,
                group,
                expires,
                headerValue
            )
        }
    }
}
