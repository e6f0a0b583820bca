package com.jaltetro.base.push.deeplink

/**
 * Holds one pending deeplink string; deeplinkCache returns it, or null when there is none.
 */
interface IDeeplink {

    /**
     * 缓存临时的 deeplink 内容
     */
    fun cacheDeeplink(deeplink: String)

    /**
     * 获取临时 deeplink 缓存
     */
    fun deeplinkCache(): String?

    /**
     * 解析接收到的uri
     */
    fun analysisDeeplink(targetUrl: String)

}
