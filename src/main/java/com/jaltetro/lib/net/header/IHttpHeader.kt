package com.jaltetro.lib.net.header

interface IHttpHeader {
    /**
     * 返回渠道号
     */
    fun getAppChannel(): String?

    /**
     * 返回 UserToken
     */
    fun getUserToken(): String?

    /**
     * 返回第三方用户id
     */
    fun getThirdPartyId(): String?

    /**
     * 返回 AppId
     */
    fun getAppId(): String?

    /**
     * 返回 AppSecretKey
     */
    fun getAppSecretKey(): String?

    /**
     * 返回全局的 Header Map
     */
    fun getGlobalHeader(): Map<String, String>

}
