/*
 * Keeps each task's original URL in a shared map and asks ResDomainManager for a replacement URL,
 * suspending until its callback resumes. A task should be registered with addDownloadEntry before
 * it is checked, because an unregistered origin counts as no change. It should be removed
 * afterwards.
 */
package com.jaltetro.base.download

import cn.ralneza.tools.resdomain.ResDomainManager
import cn.ralneza.tools.resdomain.callback.IGetUrlCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

object ResDomain {
    /**
     * The map is keyed by task id. A second add for the same id overwrites the earlier URL.
     */
    private val downloadMap = hashMapOf<String, String>()

    fun addDownloadEntry(taskId: String, originUrl: String) {
        downloadMap[taskId] = originUrl
    }

    fun removeDownloadEntry(taskId: String) {
        downloadMap.remove(taskId)
    }

    internal fun findOriginUrlFromId(taskId: String?): String? {
        return downloadMap[taskId]
    }

    /**
     * 检查域名是否改变，获取改变后的域名地址
     * @return         | 是否改变过，以及新的地址
     */
    suspend fun checkAndGetResDomain(taskId: String?, url: String?): Pair<Boolean, String?> =
        suspendCoroutine { continuation ->
            if (url.isNullOrEmpty()) {
                Timber.e("getResDomain 重试链接居然为空！！")
                continuation.resume(Pair<Boolean, String?>(false, null))
            } else {
                ResDomainManager.getRealUrl(url, object : IGetUrlCallback {
                    override fun onSuccess(urlPath: String?, oldUrlPath: String) {
                        val originUrl = findOriginUrlFromId(taskId)
                        Timber.i("getRealUrl:  onSuccess  >>  \nurlPath=$urlPath  \noldUrlPath:$oldUrlPath  \noriginUrl:$originUrl")
                        var errorDomain = false
                        // The first value is true only when both URLs are non-blank, an origin is
                        // registered, and the new URL differs from both the old URL and the
                        // origin. For example, origin a, old a and new b gives (true, b).
                        if (urlPath.isNullOrBlank()) {
                            errorDomain = true
                        } else if (oldUrlPath.isNullOrBlank()) {
                            errorDomain = true
                        } else if (originUrl.isNullOrBlank() || urlPath == oldUrlPath || urlPath == originUrl) {
                            errorDomain = true
                        }
                        continuation.resume(Pair(!errorDomain, urlPath))
                    }

                    override fun onFail(oldUrlPath: String, errorCode: Int, errorMsg: String) {
                        Timber.w("getRealUrl  onFail oldUrlPath=$oldUrlPath   errorCode=$errorCode   errorMsg=$errorMsg")
                        // A failed lookup gives (false, null), the same result as an empty URL, so
                        // callers cannot tell the two cases apart.
                        continuation.resume(Pair(false, null))
                    }
                })
            }
        }

}
