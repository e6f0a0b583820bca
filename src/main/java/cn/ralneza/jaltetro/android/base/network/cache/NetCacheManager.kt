/*
 * Wraps a NetCacheDataProvider with bulk, by-key and predicate-based cache removal, reporting each
 * outcome as a NetCacheResult made of a status plus an optional message. IOExceptions from
 * removeCache are caught and turned into failure text rather than thrown. NetCacheBean ties a
 * cache key to its request, response and group, and builds keys from the request URL.
 */
package cn.ralneza.jaltetro.android.base.network.cache

import cn.ralneza.jaltetro.android.base.network.cache.dataprovider.NetCacheDataProvider

import java.io.IOException

import okhttp3.Request
import okhttp3.Response

import okio.ByteString.Companion.encodeUtf8

abstract class NetCacheManager(protected val dataProvider: NetCacheDataProvider) {


    open fun clearAllCache(): NetCacheResult {
        val data = dataProvider.getAllCache()
        val builder = StringBuilder()
        var result = true
        // Every entry is attempted even after a failure; the status is FAIL if any one failed, and
        // the message lists one line per failed key.
        data.forEach {
            try {
                if (!dataProvider.removeCache(it.key)) {
                    result = false
                    builder.append("${it.key}删除失败\n")
                }
            } catch (e: IOException) {
                result = false
                builder.append("${it.key}删除失败，失败原因：IO异常-${e.message}\n")
            }
        }
        return NetCacheResult(
            NetCacheResult.Result.creator(result),
            builder.toString()
        )
    }


    open fun clearCacheByKey(key: String): NetCacheResult {
        var result: String? = null
        val status = try {
            dataProvider.removeCache(key)
        } catch (e: IOException) {
            // The message is set only for an IOException; a plain false return yields FAIL with a
            // null message.
            result = "${key}删除失败，失败原因：IO异常-${e.message}"
            false
        }
        return NetCacheResult(
            NetCacheResult.Result.creator(status),
            result
        )
    }


    open fun clearCacheBy(express: (content: ICacheContent) -> Boolean): NetCacheResult {
        val data = dataProvider.getAllCache()
        val waitDeleteData = data.filter { express(it) }
        if (waitDeleteData.isEmpty()) {
            return NetCacheResult(NetCacheResult.Result.SUCCESS)
        } else {
            // Each match goes through clearCacheByKey, whose per-key results are not collected
            // here.
            waitDeleteData.forEach {
                clearCacheByKey(it.key)
            }
            return NetCacheResult(NetCacheResult.Result.SUCCESS)
        }
    }


    data class NetCacheResult(
        val status: Result,
        val message: String? = null
    ) {
        enum class Result {
            SUCCESS, FAIL;

            companion object {
                fun creator(value: Boolean): Result {
                    return if (value) {
                        SUCCESS
                    } else {
                        FAIL
                    }
                }
            }
        }
    }


    data class NetCacheBean(
        override val key: String,
        val request: Request?,
        val response: Response?,
        val group: String? = null
    ) : ICacheContent {

        companion object {
            @JvmStatic
            fun generateKey(request: Request): String {
                return if ("GET" == request.method || "HEAD" == request.method) {
                    // The key is the hex MD5 of the full URL string, 32 characters long, so
                    // requests that differ only by method or body share a key.
                    request.url.toString().encodeUtf8().md5().hex()
                } else {
                    request.url.toString().encodeUtf8().md5().hex()
                }
            }
        }

    }

}
