/*
 * Connects the advertisement interface to JoJoConfigClient. Setup, environment switching and token
 * updates are passed straight through to the client. The two fetch methods each send a key with
 * stringified parameters. They then turn the reply into AdvertisementVo objects through
 * AdvertisementManager's registered factory. A non-empty result is cached under the key before the
 * callback is told. The callback gets an AdResponseVo with code 200 for a non-empty list, 300 for
 * no usable data, or 400 for a client failure.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.impl

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.jaltetro.base.common.SherlockConstant
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.biz.config_center.JoJoConfigClient
import com.jaltetro.lib.info.InfoManager
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.ad.AdResponseVo
import com.jaltetro.support.advertisement.ad.AdvertisementVo
import com.jaltetro.support.advertisement.impl.AdvertisementParamsVo
import com.jaltetro.support.advertisement.impl.IAdvertisement

import timber.log.Timber

/**
 * @Description 广告服务实现层
 */
class ServerConfigAdImpl : IAdvertisement {
    override fun initAdvertisement() {
       // Sets up the config client with the product key and secret, with logging enabled. The app
       // channel is applied right after.
       JoJoConfigClient.init(SherlockConstant.PRODUCT_KEY,SherlockConstant.PRODUCT_SECRET,isLog = true)
       JoJoConfigClient.setAppChannel(InfoManager.getAppInfo().channel)
    }

    override fun switchAdvertisementEnv(env: String) {
        // The environment name is turned into the client's integer form by NetworkManager before
        // switching.
        val envInt = NetworkManager.envStrToInt(env)
        JoJoConfigClient.switcherEnvironment(envInt)
    }

    override fun updateAdvertisementParams(params: AdvertisementParamsVo) {
        // Only the user token from the params object is forwarded.
        JoJoConfigClient.setUserToken(params.userToken)
    }

    override fun obtainAdvertisement(
        adKey: String,
        params: Map<String, Any?>?,
        callback: ((vo: AdResponseVo) -> Unit)?
    ) {
        // Each value is stringified with toString, so a null value is sent as the text "null". A
        // null params map stays null.
        val rawMap = params?.map { it.key to it.value.toString() }?.toMap()
        JoJoConfigClient.getConfigInfoWithKeyNew(adKey,rawMap,object :JoJoConfigClient.OnConfigCallback<JsonElement>{
            override fun onStart() {

            }
            override fun onFail(msg: String?, e: Throwable) {
                Timber.e("==>> AD  $adKey  获取广告失败:$msg  e:${e.message}")
                // The message falls back to the exception message, and then to an empty string, so
                // it is never null.
                val vo = AdResponseVo( code = 400, message = msg?:e.message.orEmpty(), data = null)
                callback?.invoke(vo)
            }

            override fun onResult(data: JsonElement?) {
                Timber.i("==>> AD  $adKey  获取到广告数据:$data")
                // Only a JSON object is accepted. A null reply, an array or a primitive all give
                // code 300.
                if(data != null && data.isJsonObject){
                    val jsonObject = data.asJsonObject
                    val advertisementList = arrayListOf<AdvertisementVo>()
                    // If no factory is registered, or the factory rejects the object, the list
                    // stays empty. That gives code 300 rather than a failure.
                    AdvertisementManager.getAdFactor()?.createAdvertisementVo(jsonObject)?.let {
                        advertisementList.add(it)
                    }
                    if (advertisementList.isEmpty()){
                        val vo = AdResponseVo(code = 300, message = "NO DATA configKey:$adKey", data = null)
                        callback?.invoke(vo)
                    }else{
                        // Caching comes before the callback, so the cache already holds the ad
                        // when the caller is notified.
                        AdvertisementManager.cacheAd(adKey,advertisementList)
                        val vo = AdResponseVo(code = 200, message = "SUCCESS configKey:$adKey", data = advertisementList)
                        callback?.invoke(vo)
                    }
                }else{
                    val vo = AdResponseVo(code = 300, message = "NO DATA configKey:$adKey", data = null)
                    callback?.invoke(vo)
                }
            }

        })
    }


    override fun obtainAdvertisements(
        adKey: String,
        params: Map<String, Any?>?,
        callback: ((vo: AdResponseVo) -> Unit)?
    ) {
        val rawMap = params?.map { it.key to it.value.toString() }?.toMap()
        // Unlike obtainAdvertisement, this asks the client for a rule list for the key and expects
        // a JSON array back.
        JoJoConfigClient.getRuleListWithKeyNew(adKey,10,rawMap,object :
            JoJoConfigClient.OnConfigCallback<JsonElement> {
            override fun onStart() {

            }

            override fun onFail(msg: String?, e: Throwable) {
                Timber.e("==>> AD 获取广告失败:$msg  e:${e.message}")
                val vo = AdResponseVo( code = 400, message = msg?:e.message.orEmpty(), data = null)
                callback?.invoke(vo)
            }

            override fun onResult(data: JsonElement?) {
                Timber.i("==>> AD 获取到广告数据:$data")
                // Anything other than a JSON array reply gives code 300.
                if (data!=null&&data.isJsonArray){
                    val jsonArray:JsonArray = data.asJsonArray
                    val advertisementList = arrayListOf<AdvertisementVo>()
                    // Elements that aren't objects, and entries the factory rejects, are skipped
                    // silently. For example, if the array holds three elements, one a number and
                    // one missing configValue, the list ends with one ad and the code is still
                    // 200.
                    jsonArray.forEach {
                        if (it.isJsonObject){
                            (it.asJsonObject)?.let { jsonObj ->
                                AdvertisementManager.getAdFactor()?.createAdvertisementVo(jsonObj)?.let {
                                    advertisementList.add(it)
                                }
                            }
                        }
                    }

                    // Code 300 is reported only when every element was dropped or the array was
                    // empty.
                    if (advertisementList.isEmpty()){
                        val vo = AdResponseVo(
                            code = 300,
                            message = "NO DATA configKey:$adKey",
                            data = null
                        )
                        callback?.invoke(vo)
                    }else{
                        // The whole filtered list is cached under the one key, in the order the
                        // array gave it.
                        AdvertisementManager.cacheAd(adKey, advertisementList)
                        val vo = AdResponseVo(
                            code = 200,
                            message = "SUCCESS configKey:$adKey",
                            data = advertisementList
                        )
                        callback?.invoke(vo)
                    }

                }else{
                    val vo = AdResponseVo(
                        code = 300,
                        message = "NO DATA configKey:$adKey",
                        data = null
                    )
                    callback?.invoke(vo)
                }
            }

        })
    }

}
