/*
 * Answers IHttpHeader with fixed values for the token, third-party id, app id and secret key, and
 * reads the channel from TinAppInfo on each call. Extra headers live in a companion map, so
 * entries added through setGlobalHeader are shared by every instance.
 */
package com.brinovel.libbase.client

import com.jaltetro.lib.net.header.IHttpHeader
import com.brinovel.libbase.info.TinAppInfo

class SherlockHttpHeader : IHttpHeader {

    override fun getUserToken(): String = ""

    override fun getThirdPartyId(): String = ""

    override fun getAppSecretKey(): String = "YOUR_APP_SECRET_KEY"

    override fun getAppId(): String = "YOUR_APP_ID"

    override fun getAppChannel(): String =  TinAppInfo.channel()

    override fun getGlobalHeader(): MutableMap<String, String> = globalHeaders?: mutableMapOf()


    companion object {
        private var globalHeaders: MutableMap<String, String>? = mutableMapOf()
        fun setGlobalHeader(key: String, value: String) {
            globalHeaders?.put(key, value)
        }
    }
}
