/*
 * Rewrites a resource URL to a fallback domain taken from a CDN list that is cached as JSON.
 * getRealUrl checks the input and parses the cached list with the shared Gson instance. It then
 * hands the list's groups to replaceDomain and wraps the outcome in a RealUrlResult whose code is
 * 1003 for an empty url, 1004 for a missing or unparsable list, 1005 for no match and 1000 for
 * success. replaceDomain treats each inner list as a ring of domains and swaps the matched domain
 * for the next one.
 */
package cn.ralneza.tools.resdomain.util

import cn.ralneza.tools.resdomain.bean.RealUrlResult
import cn.ralneza.tools.resdomain.bean.ResDomainBean
import cn.ralneza.tools.resdomain.cache.ResDomainCache
import com.google.gson.Gson
import com.google.gson.JsonParseException

object ResDomainUtils {

    val gson = Gson()

    /**
     * 获取真实播放地址
     */
    fun getRealUrl(url: String?): RealUrlResult {
        // 校验入参
        if (url != null && url.isEmpty()) {
            return RealUrlResult(1003, "param url is empty.", url)
        }
        // 读取写入的本地的cdn列表数据
        val list = try {
            gson.fromJson(ResDomainCache.getCdnList(), ResDomainBean::class.java)
        } catch (e: JsonParseException) {
            null
        }
        // 判断本地的数据是否为null或者empty
        if (list == null || list.data.isNullOrEmpty()) {
            return RealUrlResult(1004, "local cdn list is null or empty.", url)
        }

        val realUrl = replaceDomain(url, list.data)
        return if (realUrl.isEmpty()) {
            RealUrlResult(1005, "no res domain match.", url)
        } else {
            RealUrlResult(1000, "get real url success.", realUrl, true)
        }
    }

    fun replaceDomain(url: String?, data: List<List<String>>?): String {
        var currentDomain = ""
        var newDomain = ""
        // Each match in each group overwrites the previous pick, so the last matching entry wins.
        data?.forEach { list ->
            if (null != list) {
                // List<List<String>>过滤出List中非空的资源域名
                val currentList = ArrayList<String>()
                list.indices.forEach { i ->
                    if (!list[i].isNullOrEmpty() && isDomain(list[i])) {
                        currentList.add(list[i])
                    }
                }
                // 命中的域名替换为列表中的下一个域名，末尾则回到第一个
                currentList.indices.forEach { i ->
                    if (null != url && url.contains(currentList[i])) {
                        if (i == currentList.size - 1) {
                            currentDomain = currentList[i]
                            newDomain = currentList[0]
                        } else {
                            currentDomain = currentList[i]
                            newDomain = currentList[i + 1]
                        }
                    }
                }
            }
        }
        return if (currentDomain.isEmpty()) {
            currentDomain
        } else {
            // replace swaps every occurrence of the matched domain, not only the first.
            url?.replace(currentDomain, newDomain) ?: ""
        }
    }

    /**
     * 判断是否为资源域名
     */
    private fun isDomain(domain: String): Boolean {
        return domain.startsWith("http://") || domain.startsWith("https://") || domain.startsWith("ftp://") || domain.startsWith("rtsp://") || domain.startsWith(
            "mms://"
        )
    }

}
