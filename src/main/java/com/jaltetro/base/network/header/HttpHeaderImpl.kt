/*
 * Supplies request header values for IHttpHeader from its constructor arguments, with fallbacks
 * when the channel or the token is null.
 */
package com.jaltetro.base.network.header

import com.jaltetro.lib.net.header.IHttpHeader

import timber.log.Timber

class HttpHeaderImpl(
    val productKey: String,
    val productSecret: String,
    var channel: String? = null,
    var userToke: String? = null
) : IHttpHeader {

    override fun getAppId(): String = this.productKey

    override fun getAppSecretKey(): String = this.productSecret
    override fun getAppChannel(): String = this.channel?:"ralneza"
    override fun getUserToken(): String = this.userToke?:""

    /**
     * Returns the shared map itself, so callers see every later setGlobalHeader change.
     */
    override fun getGlobalHeader(): MutableMap<String, String> = globalHeaders
    override fun getThirdPartyId(): String {
        return ""
    }

    companion object{
        /**
         * Held in the companion, so one map is shared by every instance.
         */
        private val globalHeaders  = mutableMapOf<String, String>()
        fun setGlobalHeader(key: String, value: String){
            Timber.i("HttpHeaderImpl  >>>  setGlobalHeader: $key >> $value")
            globalHeaders[key] = value
        }
    }
}
