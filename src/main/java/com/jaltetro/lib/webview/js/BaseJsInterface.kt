/*
 * Provides native methods that web pages call through the JoJo JS bridge: launching WeChat or a
 * mini program, checking for Alipay, closing the web screen, and reporting app, channel and device
 * data. Most methods answer at once through their JoJoJsAsyncCallBack with JSON, using status 200
 * or 603 where they set it. Login, Huawei pay and customer-service requests are not answered here.
 * Their callback is stored in JsManager under a JsEventEnum and the registered listeners are
 * invoked, leaving the reply to them.
 */
package com.jaltetro.lib.webview.js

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
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.lib.webview.WebViewActivity
import com.jaltetro.lib.webview.config.HuaweiPayParams
import com.jaltetro.lib.webview.config.WebViewConfigManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import timber.log.Timber

class BaseJsInterface : JoJoJsInterface {

    /** 打开微信 */
    @JoJoJsMethod
    fun getWechatApi(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        // The reply is sent in finally, so the page gets one answer whether the launch succeeds or
        // throws ActivityNotFoundException. Any other exception still gets a reply but then
        // propagates.
        val jsDataBean = JoJoJsDataBean()
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // NEW_TASK is required because the launch goes through the application context rather
            // than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            Utils.getApp().startActivity(intent)
            jsDataBean.status = 200
            jsDataBean.msg = "success"
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            jsDataBean.status = 603
            jsDataBean.msg = "打开微信发生异常"
        } finally {
            callBack.result(GsonUtils.toJson(jsDataBean))
        }
    }

    /**
     * 判断支付宝是否已安装
     */
    @JoJoJsMethod
    fun isAlipayInstalled(@JoJoJsCallBack("jojoJsCallBack") callBack: JoJoJsAsyncCallBack) {
        // A package that is installed but disabled counts as not installed, and a missing package
        // throws and also yields false. The answer is always status 200, with isInstalled carried
        // as a JSON string inside data.
        val isInstalled = try {
            val pkgManager: PackageManager = Utils.getApp().packageManager
            val appInfo = pkgManager.getApplicationInfo("com.eg.android.AlipayGphone", 0)
            appInfo.enabled
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
        val jsDataBean = JoJoJsDataBean()
        jsDataBean.status = 200
        jsDataBean.msg = "success"
        jsDataBean.data = GsonUtils.toJson(
            mapOf(
                "isInstalled" to isInstalled
            )
        )
        callBack.result(GsonUtils.toJson(jsDataBean))
    }


    @JoJoJsMethod
    fun launchMiniProgram(
        @JoJoJsParameter("userName") userName: String?,
        @JoJoJsParameter("path") path: String?,
        @JoJoJsParameter("miniProgramType") miniProgramType: Double,
        @JoJoJsCallBack callBack: JoJoJsAsyncCallBack
    ) {
        val jsDataBean = JoJoJsDataBean()
        try {
            // Without WeChat installed, no request is sent and the page gets 603. An empty app id
            // is used when no WebViewParams are configured.
            if (AppUtils.isAppInstalled("com.tencent.mm")) {
                val iwxapi = WXAPIFactory.createWXAPI(
                    Utils.getApp(),
                    WebViewConfigManager.webViewParams?.wxAppId ?: ""
                )
                val req = WXLaunchMiniProgram.Req()
                req.userName = userName
                req.path = path
                // The JS number arrives as a Double and is truncated, so 1.0 becomes 1 and 2.7
                // becomes 2.
                req.miniprogramType = miniProgramType.toInt()
                // The boolean returned by sendReq is not checked, so status 200 only means the
                // request was handed to the SDK.
                iwxapi.sendReq(req)
                jsDataBean.status = 200
                jsDataBean.msg = "success"
            } else {
                jsDataBean.status = 603
                jsDataBean.msg = "用户未安装微信"
            }
        } catch (e: Exception) {
            Timber.e(e)
            jsDataBean.status = 603
            jsDataBean.msg = "打开小程序发生异常"
        } finally {
            callBack.result(GsonUtils.toJson(jsDataBean))
        }
    }

    /**
     * 登录授权
     */
    @JoJoJsMethod
    fun nativeLogin(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        // The callback is stored before listeners run. If no listener is registered, nothing
        // answers the page here.
        JsManager.registerCallback(JsEventEnum.NATIVE_LOGIN, callBack)
        JsManager.getEventListener(JsEventEnum.NATIVE_LOGIN)?.forEach { listener ->
            listener.invoke("")
        }
    }

    @JoJoJsMethod
    fun openHuaweiPay(
        @JoJoJsParameter("productId") productId: String?,
        @JoJoJsParameter("priceType") priceType: String?,
        @JoJoJsParameter("developerPayload") developerPayload: String?,
        @JoJoJsCallBack callBack: JoJoJsAsyncCallBack
    ) {
        // The callback is stored only when listeners exist; otherwise the page gets an error reply
        // at once. priceType must be an integer string, and null maps to 0.
        if (JsManager.getEventListener(JsEventEnum.NATIVE_HUAWEI_PAY) != null) {
            JsManager.registerCallback(JsEventEnum.NATIVE_HUAWEI_PAY, callBack)
            JsManager.getEventListener(JsEventEnum.NATIVE_HUAWEI_PAY)?.forEach { listener ->
                listener.invoke(
                    GsonUtils.toJson(
                        HuaweiPayParams(
                            productId,
                            priceType?.toInt() ?: 0,
                            developerPayload
                        )
                    )
                )
            }
        } else {
            callBack.result(GsonUtils.toJson("未注册华为支付实现".jsDataError()))
        }
    }

    @JoJoJsMethod
    fun tmCloseWeb(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        Timber.d("JoJoJsMethod  >>>  tmCloseWeb")
        // Only a WebViewActivity on top is finished. Any other top activity stays open, yet the
        // reply is still success.
        val webActivity = ActivityUtils.getTopActivity()
        if (webActivity is WebViewActivity) {
            webActivity.finish()
        }
        callBack.result(GsonUtils.toJson(null.jsDataSuccess()))
    }

    /**
     * Behaves exactly like tmCloseWeb under a second bridge name.
     */
    @JoJoJsMethod
    fun H5closeWebController(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        tmCloseWeb(callBack)
    }

    @JoJoJsMethod
    fun getAppChannel(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        // The map is serialized twice: first into the data string, then inside the wrapped reply.
        callBack.result(
            GsonUtils.toJson(
                GsonUtils.toJson(mapOf("value" to WebViewConfigManager.getAppChannel())).jsDataSuccess()
            )
        )
    }

    @JoJoJsMethod
    fun tmOpenCustomer(
        @JoJoJsParameter("customerServiceChannel") customerServiceChannel: String?,
        @JoJoJsCallBack callBack: JoJoJsAsyncCallBack
    ) {
        // Listeners receive the channel string, or "Android" when the page sent none.
        JsManager.registerCallback(JsEventEnum.NATIVE_ONLINE_SERVER, callBack)
        JsManager.getEventListener(JsEventEnum.NATIVE_ONLINE_SERVER)?.forEach { listener ->
            listener.invoke(customerServiceChannel ?: "Android")
        }
    }

    @JoJoJsMethod
    fun appInfo(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        val appInfoMap = mutableMapOf<String, String?>()
        try {
            val pkgManager = Utils.getApp().packageManager
            val packageName = Utils.getApp().packageName
            appInfoMap["bundleID"] = packageName
            // The app name comes from labelRes. When the label is a literal string, labelRes is 0
            // and getString throws, leaving only bundleID plus an error entry.
            val packageInfo = pkgManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            val resourceName = packageInfo.applicationInfo.labelRes
            val appName = Utils.getApp().getString(resourceName)
            appInfoMap["appName"] = appName
            appInfoMap["version"] = packageInfo.versionName ?: ""
            appInfoMap["build"] = packageInfo.versionCode.toString()
            appInfoMap["channel"] = WebViewConfigManager.getAppChannel()
            WebViewConfigManager.webViewParams?.jointOperationsChannel?.let { jointOperationsChannel ->
                appInfoMap["jointOperationsChannel"] = jointOperationsChannel
            }
        } catch (e: Exception) {
            Timber.e("获取AppInfo失败:$e")
            appInfoMap["error"] = "获取AppInfo失败:$e"
        } finally {
            // The reply is always wrapped as success, even after a failure, which shows only as
            // the error key.
            callBack.result(GsonUtils.toJson(GsonUtils.toJson(appInfoMap).jsDataSuccess()))
        }
    }

    @JoJoJsMethod
    fun deviceInfo(@JoJoJsCallBack("jojoJsCallBack") callBack: JoJoJsAsyncCallBack) {
        val deviceInfoMap = hashMapOf<String, Any?>()
        val jsDataBean = JoJoJsDataBean()
        // Large and xlarge size classes count as tablet, because the masked size value is compared
        // against SCREENLAYOUT_SIZE_LARGE.
        val isTablet = try {
            Utils.getApp().resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >=
                Configuration.SCREENLAYOUT_SIZE_LARGE
        } catch (e: Exception) {
            Timber.e(e)
            false
        }

        try {
            // Build fields are null-guarded, so osVersion reads like "Android 13" and the other
            // values fall back to empty strings.
            val os = "Android " + (Build.VERSION.RELEASE ?: "")
            val deviceBrand = Build.MANUFACTURER ?: ""
            val deviceModel = Build.MODEL ?: ""
            val product = Build.PRODUCT ?: ""
            // UUID is the configured deviceId, or empty when no params are set; deviceName is
            // always put as null.
            val currentDeviceId = WebViewConfigManager.webViewParams?.deviceId ?: ""
            deviceInfoMap["platform"] = "Android"
            deviceInfoMap["os"] = "Android"
            deviceInfoMap["osVersion"] = os
            deviceInfoMap["deviceBrand"] = deviceBrand
            deviceInfoMap["deviceModel"] = deviceModel
            deviceInfoMap["product"] = product
            deviceInfoMap["UUID"] = currentDeviceId
            deviceInfoMap["deviceName"] = null
            deviceInfoMap["isPad"] = isTablet
            jsDataBean.data = GsonUtils.toJson(deviceInfoMap)
            jsDataBean.msg = "success"
            jsDataBean.status = 200
        } catch (e: Exception) {
            Timber.e("获取DeviceInfo失败:$e")
            jsDataBean.msg = "获取DeviceInfo失败:$e"
            jsDataBean.status = 603
        } finally {
            // The reply is sent in finally with status 200 or 603, so a failure while building the
            // map still answers the page.
            callBack.result(GsonUtils.toJson(jsDataBean))
        }
    }
}
