/*
 * Fetches the PrivacyVersionUpgrade entry from the config client and keeps the locally cached
 * privacy version in step with it. The result callback digs configValue.privacyVersion out of the
 * returned JSON, giving up with a log line at any level that is missing or of the wrong shape.
 * When the remote value differs from the cached one, it is written to CacheUtils. If the remote
 * version is also numerically higher, the upgrade flag is raised first.
 */
package com.brinovel.libbase.configClient

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jaltetro.biz.config_center.JoJoConfigClient
import com.brinovel.libbase.utils.CacheUtils
import timber.log.Timber

/**
 * 配置平台数据获取类
 */
object ConfigPlatformHelper {

    /**
     *getPrivacyVersionConfig 获取隐私版本配置
     */
    @JvmStatic
    fun getPrivacyVersionConfig() {
        Timber.d("getPrivacyVersionConfig")
        JoJoConfigClient.getConfigInfoWithKeyNew(key = "PrivacyVersionUpgrade", expandParams = mapOf<String, String>(), onConfigCallback = object :
            JoJoConfigClient.OnConfigCallback<JsonElement> {
            override fun onStart() {
            }

            override fun onFail(msg: String?, e: Throwable) {
                Timber.e("getPrivacyVersionConfig error:$msg  ${e.message}")
            }

            override fun onResult(data: JsonElement?) {
                Timber.d("getPrivacyVersionConfig data:$data")

                if (data !is JsonObject) {
                    Timber.i("getPrivacyVersionConfig data is not JsonObject")
                    return
                }

                val configValueElement: JsonElement? = data.get("configValue")
                if(configValueElement !is JsonObject){
                    Timber.i("getPrivacyVersionConfig configValue is not JsonObject")
                    return
                }

                val privacyVersionElement: JsonElement? = configValueElement.get("privacyVersion")
                val privacyVersion = privacyVersionElement?.asString
                Timber.d("getPrivacyVersionConfig 远程版本：$privacyVersion")
                // A missing privacyVersion key yields null through the safe call, and a null or
                // empty value stops here without touching the cache.
                if (privacyVersion.isNullOrEmpty()){
                    Timber.i("getPrivacyVersionConfig privacyVersion is null")
                    return
                }

                val currentPrivacyVersion = CacheUtils.getPrivacyVersion()
                Timber.d("getPrivacyVersionConfig 当前版本：$currentPrivacyVersion")

                if (privacyVersion != currentPrivacyVersion) { //服务器返回版本和本地版本不同
                    // With no cached version yet, no upgrade flag is raised and the remote version
                    // is simply stored below.
                    if (!currentPrivacyVersion.isNullOrEmpty()) {
                        // A parse failure from toInt is caught and only logged, and the new
                        // version is still saved below.
                        try {
                            // Versions are compared as integers with the dots removed: "2.1.0"
                            // against "2.0.9" gives 210 > 209, so the flag is set, while a lower
                            // remote version leaves the flag as it is.
                            val privacyVersionNoDot = privacyVersion.replace(".", "")
                            val currentPrivacyVersionNoDot = currentPrivacyVersion.replace(".", "")
                            Timber.d("getPrivacyVersionConfig privacyVersionNoDot:$privacyVersionNoDot  currentPrivacyVersionNoDot:$currentPrivacyVersionNoDot")

                            if (privacyVersionNoDot.toInt() > currentPrivacyVersionNoDot.toInt()) {//服务器的返回的版本号大于之前本地的版本号
                                CacheUtils.privacyVersionUpgrade(true) //将隐私版本升级标志置为true
                            }
                        } catch (e: Exception) {
                            Timber.e("协议版本转化失败 error:${e.message}")
                        }
                    }

                    CacheUtils.privacyVersion(privacyVersion) //更新privacyVersion
                }
            }
        })
    }
}
