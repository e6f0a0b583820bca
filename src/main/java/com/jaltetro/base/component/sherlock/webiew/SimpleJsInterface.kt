/*
 * Serves native actions to web page JavaScript through the JoJoJsInterface bridge, where each
 * @JoJoJsMethod receives named parameters plus a JoJoJsAsyncCallBack and answers by passing a JSON
 * string to result. Most methods build that JSON with getJsRespDataMessage, while
 * launchMiniProgram serializes its own local response class of the same status, data and msg
 * shape. Numbers from JavaScript arrive as Double and are truncated with toInt before use.
 * shareToWX is the one method that answers asynchronously, after a coroutine has decoded the image
 * and handed it to WeChatHelper. tmStopMusic is the one method that leaves state behind, a boolean
 * extra on the top WebViewActivity's intent under KEY_STOP_BACK_MUSIC_PLAYED.
 */
package com.jaltetro.base.component.sherlock.webiew

import android.content.Context
import android.content.pm.ActivityInfo
import android.util.Base64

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
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.dialog.jumpWechatThirdAppDialog
import com.jaltetro.base.component.utils.OpenUtils
import com.jaltetro.biz.wechat.WeChatHelper
import com.jaltetro.lib.webview.WebViewActivity
import com.jaltetro.lib.webview.config.WebViewConfigManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.Serializable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class SimpleJsInterface : JoJoJsInterface {

    /**
     * 跳转微信小程序
     */
    @JoJoJsMethod
    fun launchMiniProgram(
        @JoJoJsParameter("userName") userName: String,
        @JoJoJsParameter("path") path: String,
        @JoJoJsParameter("miniProgramType") miniProgramType: Double,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack,
    ) {
        // Declared inside the method, so only launchMiniProgram can use it; Gson turns it into the
        // JSON that goes back to JavaScript.
        data class CallCocosMethodResponse(
            var status: Int,
            var data: String,
            var msg: String?
        ) : Serializable

        // The try expression yields the response object, so every path, the exception path
        // included, produces exactly one value for the single callback at the end.
        val response = try {
            if (AppUtils.isAppInstalled("com.tencent.mm")) {
                jumpWechatThirdAppDialog {
                    val context: Context = Utils.getApp()
                    val webViewParams = WebViewConfigManager.webViewParams
                    // With no webViewParams or no wxAppId, the API is created with an empty app id
                    // rather than failing here.
                    val appId = webViewParams?.wxAppId ?: ""
                    val api = WXAPIFactory.createWXAPI(context, appId)
                    val req = WXLaunchMiniProgram.Req().apply {
                        this.userName = userName
                        this.path = path
                        // Truncation: 2.0 becomes 2, and 1.9 becomes 1.
                        this.miniprogramType = miniProgramType.toInt()
                    }
                    // The value returned by sendReq is not read, so the status below does not
                    // depend on it.
                    api.sendReq(req)
                }
                CallCocosMethodResponse(200, "", "success")
            } else {
                CallCocosMethodResponse(603, "", "用户未安装微信")
            }
        } catch (e: Exception) {
            // Any exception is logged and answered with the same 603 status and message as the
            // not-installed branch.
            Timber.e(e)
            CallCocosMethodResponse(603, "", "用户未安装微信")
        }
        jojoJsCallBack.result(GsonUtils.toJson(response))
    }

    @JoJoJsMethod
    fun tmStopMusic(@JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack) {
        // Music is paused only if it is playing; the intent flag below is set either way.
        if (AudioHelper.isPlaying()) {
            AudioHelper.pause()
        }
        (ActivityUtils.getTopActivity() as? WebViewActivity)?.intent?.putExtra(
            KEY_STOP_BACK_MUSIC_PLAYED,
            true
        )
        // Success is reported even when the top activity is not a WebViewActivity and no flag was
        // written.
        jojoJsCallBack.result(getJsRespDataMessage(200, "success"))
    }

    /**
     * 跳转到书城
     */
    @JoJoJsMethod
    fun tmGotoNewShopPage(
        @JoJoJsParameter("referrer") referrer: String,
        @JoJoJsCallBack jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // Each listener registered for NATIVE_NEW_SHOP receives the referrer; with no listeners
        // nothing runs, and success is still reported.
        JsEventNotify.getEventListener(AppJsEventEnum.NATIVE_NEW_SHOP)?.forEach {
            it.invoke(referrer)
        }
        jojoJsCallBack.result(getJsRespDataMessage(200, "success"))
    }

    /**
     * 分享到微信
     */
    @JoJoJsMethod
    fun shareToWX(
        @JoJoJsParameter("scene") scene: Double,//分享场景(0为分享给好友，1为分享到朋友圈)
        @JoJoJsParameter("shareType") shareType: Double,//分享类型
        @JoJoJsParameter("title") title: String,
        @JoJoJsParameter("desc") desc: String,
        @JoJoJsParameter("image") image: String,//图片的base64数据
        @JoJoJsParameter("url") url: String,//当shareType=0时对应的是跳转url
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // A web share (type 0) needs title, desc and url; image is not checked here and may be
        // empty.
        if (shareType.toInt() == 0 && (title.isBlank() || desc.isBlank() || url.isBlank())) {
            //error，标题或描述为空
            jojoJsCallBack.result(
                getJsRespDataMessage(
                    1003,
                    "error，标题或描述为空"
                )
            )
            return
        }
        // An image share (type 1) needs only image; any other shareType passes both checks, shares
        // nothing and still gets 200.
        if (shareType.toInt() == 1 && image.isBlank()) {
            //error，image为空
            jojoJsCallBack.result(
                getJsRespDataMessage(
                    1003,
                    "error，image为空"
                )
            )
            return
        }
        //image:base64字符串
        MainScope().launch {
            val bitmap = withContext(Dispatchers.IO) {
                // substringAfter(",") drops a data-URI prefix such as "data:image/png;base64,";
                // when there is no comma the whole string is decoded. The result is raw bytes
                // despite the name bitmap.
                val imageByteArray = Base64.decode(image.substringAfter(","), Base64.DEFAULT)
                imageByteArray
            }
            // This runs back on the main thread, since MainScope dispatches on Dispatchers.Main.
            if (shareType.toInt() == 0) {
                //分享网页
                WeChatHelper.getInstance().shareWeb(
                    url, // 网页地址
                    title, // 标题
                    desc, // 描述
                    bitmap, // 图标
                    scene.toInt() // 场景 0会话，1朋友圈
                )
            } else if (shareType.toInt() == 1) {
                //分享图片
                WeChatHelper.getInstance().shareImage(
                    bitmap,
                    title,
                    desc,
                    scene.toInt()
                )
            }
            // The answer is sent only after the coroutine finishes, so JavaScript waits for the
            // decode.
            jojoJsCallBack.result(getJsRespDataMessage(200, "success"))
        }
    }

    @JoJoJsMethod
    fun tmOpenUrl(
        @JoJoJsParameter("url") url: String,
        @JoJoJsParameter("needNavigation") needNavigation: Double,//是否需要显示导航栏
        @JoJoJsParameter("orientation") orientation: Double,//0是竖屏，1是横屏
        @JoJoJsParameter("title") title: String,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // Any value that truncates to nonzero shows the bar, e.g. 2.0; 0.5 truncates to 0 and
        // hides it.
        val webViewNavigation = (needNavigation.toInt() != 0)
        // Only a value truncating to 1 gives landscape; 0, 2 or anything else gives portrait.
        val webViewOrientation = if (orientation.toInt() == 1)
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The top activity is used when there is one; otherwise the application context is passed.
        SherlockWebViewHelper.launch(
            context = ActivityUtils.getTopActivity() ?: Utils.getApp(),
            url = url,
            title = title,
            showNavigationBar = webViewNavigation,
            orientation = webViewOrientation
        )
        jojoJsCallBack.result(getJsRespDataMessage(200, "success"))
    }

    @JoJoJsMethod
    fun openOtherAppBySchemeUri(
        @JoJoJsParameter("appName") appName: String,
        @JoJoJsParameter("schemeUri") schemeUri: String,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        OpenUtils.openAppBySchemeUri(appName, schemeUri)
        jojoJsCallBack.result(getJsRespDataMessage(200, "success"))
    }

    //组装回调给JS的响应数据
    private fun getJsRespDataMessage(status: Int, msg: String, data: String/*json*/ = ""): String {
        // data defaults to an empty string and is stored as text, so a JSON payload is embedded as
        // a string, not as a nested object.
        return GsonUtils.toJson(
            JoJoJsDataBean().apply {
                this.status = status
                this.msg = msg
                this.data = data
            }
        )
    }

    /**
     * KEY_STOP_BACK_MUSIC_PLAYED is the intent extra key that tmStopMusic sets to true.
     */
    companion object {
        /**
         * 标记JS已停止背景音乐
         */
        const val KEY_STOP_BACK_MUSIC_PLAYED = "key_stop_back_music_played"
    }
}
