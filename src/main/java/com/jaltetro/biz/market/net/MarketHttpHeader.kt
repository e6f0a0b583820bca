/*
 * Supplies header values to the network layer from fields that MarketHttpClient sets before each
 * request. Key and secret start empty and serve as app id and secret key; token and channel fall
 * back when unset.
 */
package com.jaltetro.biz.market.net

import com.jaltetro.lib.base.core.ChannelUtils
import com.jaltetro.lib.net.header.IHttpHeader

class MarketHttpHeader(private val globalHeaders: Map<String, String>? = null):IHttpHeader {
    private var mProductKey: String = ""
    private var mProductSecret = ""

    override fun getThirdPartyId(): String {
        return ""
    }
    override fun getGlobalHeader(): Map<String, String> {
        // Without a map passed in, a new empty map is returned on each call.
        return globalHeaders ?: LinkedHashMap()
    }

    private var mChannel: String? = null
    // 用户token
    private var mUserToken: String? = null

    override fun getAppChannel(): String {
        // Null sends the channel from ChannelUtils; an empty string set by a caller is sent as is.
        return mChannel ?: ChannelUtils.getAppChannel()
    }

    override fun getUserToken() = mUserToken ?: ""
    override fun getAppId() = mProductKey

    override fun getAppSecretKey() = mProductSecret

    fun setChannel(channel: String?) {
        this.mChannel = channel
    }

    fun setUserToken(userToken: String?) {
        this.mUserToken = userToken
    }

    fun setProductKey(productKey: String) {
        this.mProductKey = productKey
    }

    fun setProductSecret(productSecret: String) {
        this.mProductSecret = productSecret
    }
}
