/*
 * Serves native phone features to pages in a WebView: each annotated method gets a JS callback and
 * answers it with a JoJoJsDataBean turned into JSON by one shared Gson. Some methods answer at
 * once from Android, the WeChat SDK or package queries. nativeLogin, openHuaweiPay and
 * tmOpenCustomer instead register the callback with JsManager under a JsEventEnum key and fire the
 * listeners stored there, leaving the reply to them. Payload maps are turned into a JSON string
 * first and put in the bean's data field, so the page receives them as a nested encoded string.
 */
package com.jaltetro.biz.webview.js

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack
import cn.ralneza.android.core.base.webview.JoJoJsInterface
import cn.ralneza.android.core.base.webview.annotation.JoJoJsCallBack
import cn.ralneza.android.core.base.webview.annotation.JoJoJsMethod
import cn.ralneza.android.core.base.webview.annotation.JoJoJsParameter
import cn.ralneza.android.core.base.webview.bean.JoJoJsDataBean

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jaltetro.biz.webview.WebViewActivity
import com.jaltetro.biz.webview.config.HuaweiPayParams
import com.jaltetro.biz.webview.config.WebViewConfigManager
import com.jaltetro.lib.info.InfoManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * All replies go through the JoJoJsAsyncCallBack passed in. No method returns a value to JS
 * directly.
 */
class BaseJsInterface: JoJoJsInterface {

    /**
     * serializeNulls keeps null entries, such as deviceName or a null channel, in the output as
     * explicit null keys instead of dropping them.
     */
    private val gson: Gson = GsonBuilder().serializeNulls().create()
    /**
     * Created on first use, by the first deviceInfo call.
     */
    private val mainScope by lazy { MainScope() }

    // 打开微信
    @JoJoJsMethod
    fun getWechatApi(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        val dataBean = JoJoJsDataBean()
        try {
            // Builds an explicit launcher intent for WeChat's main UI. FLAG_ACTIVITY_NEW_TASK is
            // needed because the intent is started from the application context, not from an
            // Activity.
            val intent = Intent(Intent.ACTION_MAIN)
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            Utils.getApp().startActivity(intent)
            dataBean.status = 200
            dataBean.msg = "success"
        }catch (e: ActivityNotFoundException){
            dataBean.status = 603
            dataBean.msg = "打开微信发生异常"
        } finally {
            callBack.result(gson.toJson(dataBean))
        }

    }

    //  获取支付宝是否安装
    @JoJoJsMethod
    fun isAlipayInstalled(@JoJoJsCallBack("jojoJsCallBack") callBack: JoJoJsAsyncCallBack) {
        val isInstalled = try {
            // getApplicationInfo throws when the package is absent, which the catch maps to false.
            // An installed but disabled app also yields false through the enabled flag.
            Utils.getApp().packageManager.getApplicationInfo("com.eg.android.AlipayGphone", 0).enabled
        } catch (e: Exception) {
            false
        }
        val jsDataBean = JoJoJsDataBean()
        jsDataBean.apply {
            // Status is 200 whether or not Alipay is installed; the answer is in data, e.g.
            // {"isInstalled":false}.
            status = 200
            msg = "success"
            data = gson.toJson(mapOf("isInstalled" to isInstalled))
        }
        callBack.result( gson.toJson(jsDataBean))  //可直接返回给JS
    }

    //  打开小程序
    @JoJoJsMethod
    fun launchMiniProgram(
        @JoJoJsParameter("userName") userName: String?,   //小程序的userName
        @JoJoJsParameter("path") path: String?,          //拉起小程序的path
        @JoJoJsParameter("miniProgramType") miniProgramType: Double, //拉起小程序的类型 0-正式版 1-测试版 2-体验版
        @JoJoJsCallBack callBack: JoJoJsAsyncCallBack,
    ) {
        val dataBean = JoJoJsDataBean()
        try {
            if (AppUtils.isAppInstalled("com.tencent.mm") == true) {
                val api =
                    WXAPIFactory.createWXAPI(Utils.getApp(), WebViewConfigManager.webViewParams?.wxAppId ?: "")
                val req = WXLaunchMiniProgram.Req()
                req.userName = userName
                req.path = path
                // JS numbers arrive as Double and are truncated here, e.g. 2.0 becomes 2.
                req.miniprogramType = miniProgramType.toInt()
                api.sendReq(req)
                // Set once sendReq has returned.
                dataBean.status = 200
                dataBean.msg = "success"
            } else {
                dataBean.status = 603
                dataBean.msg = "用户未安装微信"
            }
        } catch (e: Exception) {
            dataBean.status = 603
            dataBean.msg = "打开小程序发生异常"
        } finally {
            callBack.result(gson.toJson(dataBean))
        }
    }

    // 跳转原生登录
    @JoJoJsMethod
    fun nativeLogin(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        // The callback is registered before listeners run. This method never calls callBack
        // itself, so any reply to the page must come through JsManager.
        JsManager.registerCallback(JsEventEnum.NATIVE_LOGIN, callBack)
        JsManager.getEventListener(JsEventEnum.NATIVE_LOGIN)?.forEach {
            it.invoke("")
        }
    }
    // 华为支付
    @JoJoJsMethod
    fun openHuaweiPay(
        @JoJoJsParameter("productId")productId: String? ,
        @JoJoJsParameter("priceType")priceType: String? ,
        @JoJoJsParameter("developerPayload")developerPayload: String? ,
        @JoJoJsCallBack callBack: JoJoJsAsyncCallBack
    ) {
        // Replies with an error only when no listener list exists at all.
        if(JsManager.getEventListener(JsEventEnum.NATIVE_HUAWEI_PAY) == null){
            callBack.result(gson.toJson(jsDataError("未注册华为支付实现")))
        }else{
            JsManager.registerCallback(JsEventEnum.NATIVE_HUAWEI_PAY, callBack)
            JsManager.getEventListener(JsEventEnum.NATIVE_HUAWEI_PAY)?.forEach {
                // A null priceType becomes 0. Every listener receives the same serialized
                // HuaweiPayParams.
                val params = HuaweiPayParams(productId, priceType?.toInt() ?: 0, developerPayload)
                it.invoke(gson.toJson(params))
            }
        }
    }

    // 关闭网页
    @JoJoJsMethod
    fun tmCloseWeb(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        Timber.d("JoJoJsMethod  >>>  tmCloseWeb")
        val topActivity = ActivityUtils.getTopActivity()
        // Only a WebViewActivity on top is closed, but success is reported either way.
        if(topActivity is WebViewActivity){
            topActivity.finish()
        }
        callBack.result(gson.toJson(jsDataSuccess()))
    }

    // 渠道信息
    @JoJoJsMethod
    fun getAppChannel(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        // A null channel still appears as "value":null because of serializeNulls.
        val data = mutableMapOf<String, String?>(
            "value" to WebViewConfigManager.getAppChannel(),
        )
        callBack.result(gson.toJson(jsDataSuccess(gson.toJson(data))))
    }

    @JoJoJsMethod
    fun tmOpenCustomer(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        // Same pattern as nativeLogin: the reply is left to the NATIVE_ONLINE_SERVER listeners.
        JsManager.registerCallback(JsEventEnum.NATIVE_ONLINE_SERVER, callBack)
        JsManager.getEventListener(JsEventEnum.NATIVE_ONLINE_SERVER)?.forEach {
            it.invoke("")
        }
    }

    //  应用信息
    @JoJoJsMethod
    fun appInfo(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        val resultMap = mutableMapOf<String, String?>()
        // If any step throws, resultMap keeps the keys set so far plus an "error" entry. The reply
        // is still wrapped by jsDataSuccess.
        try {
            val pm = Utils.getApp().packageManager
            val bundleID = Utils.getApp().packageName
            resultMap["bundleID"] = bundleID
            val packInfo = pm.getPackageInfo(bundleID, PackageManager.GET_META_DATA)
            val labelRes = packInfo.applicationInfo.labelRes
            // getString needs a string resource. An app label given as literal text has labelRes
            // 0, which makes this throw, and the catch handles it.
            val appName = Utils.getApp().getString(labelRes)
            resultMap["appName"] = appName
            resultMap["version"] = packInfo.versionName ?: ""
            resultMap["build"] = packInfo.versionCode.toString()
            resultMap["channel"] = WebViewConfigManager.getAppChannel()
            // jointOperationsChannel is added only when both webViewParams and the value are
            // non-null.
            WebViewConfigManager.webViewParams?.jointOperationsChannel?.apply {
                resultMap["jointOperationsChannel"] = this
            }
        } catch (e: Exception) {
            Timber.e("获取AppInfo失败:${e}")
            resultMap["error"]= "获取AppInfo失败:${e}"
        }finally {
            callBack.result(gson.toJson(jsDataSuccess(gson.toJson(resultMap))))
        }
    }

    //  设备信息
    @JoJoJsMethod
    fun deviceInfo(@JoJoJsCallBack("jojoJsCallBack") callBack: JoJoJsAsyncCallBack) {

        // getUUID is a suspend function, so the work runs in a coroutine on the main dispatcher.
        mainScope.launch(Dispatchers.Main) {
            val resultMap = HashMap<String, Any?>()
            val jojoJsDataBean = JoJoJsDataBean()
                try {
                    val isPad = try {
                        Utils.getApp().resources.configuration.run {
                            // `and` binds tighter than `>=`, so the masked size class is compared.
                            // LARGE or XLARGE screens give true; NORMAL or SMALL give false.
                            screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                    val version = "Android ${Build.VERSION.RELEASE ?: ""}"
                    val brand = Build.MANUFACTURER ?: ""
                    val model = Build.MODEL ?: ""
                    val productName = Build.PRODUCT ?: ""
                    val uuid = getUUID()
                    resultMap["platform"] = "Android"
                    resultMap["os"] = "Android"
                    resultMap["osVersion"] = version
                    resultMap["deviceBrand"] = brand
                    resultMap["deviceModel"] = model
                    resultMap["product"] = productName
                    resultMap["UUID"] = uuid
                    resultMap["deviceName"] = null
                    resultMap["isPad"] = isPad
                    jojoJsDataBean.data = gson.toJson(resultMap)
                    jojoJsDataBean.msg = "success"
                    jojoJsDataBean.status = 200
                } catch (e: Exception) {
                    Timber.e("获取DeviceInfo失败:${e}")
                    jojoJsDataBean.msg = "获取DeviceInfo失败:${e}"
                    jojoJsDataBean.status = 603
                }finally {
                    callBack.result(gson.toJson(jojoJsDataBean))
                }
        }
    }

    // 获取UUid：优先使用配置的deviceId，为空时取设备ID中"="之后的部分
    private suspend fun getUUID(): String =
        (WebViewConfigManager.webViewParams?.deviceId ?: "")
            .let {
                // A non-local return from the inline let, so a non-empty configured deviceId is
                // returned as is.
                if (it.isNotEmpty()) return it
                // For "id=abc123" this yields "abc123". A value without "=" is returned whole.
                InfoManager.getDeviceId().substringAfter("=")
            }

}
