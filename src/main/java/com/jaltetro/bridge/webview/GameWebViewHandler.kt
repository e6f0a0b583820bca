/*
 * Serves bridge endpoints that open a web page for the caller and clear web cookies, each
 * answering with a single-item Observable of a response string. showWebView parses the JSON params
 * and generates an objectId. It then hands the URL to an external viewer when the ROM name matches
 * "eebbk", launches the in-app web activity, or does neither, and returns that objectId on every
 * success.
 */
package com.jaltetro.bridge.webview

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.text.TextUtils
import android.webkit.CookieManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RomUtils
import com.jaltetro.bridge.annotation.ApiData
import com.jaltetro.bridge.annotation.ApiEndpoint
import com.jaltetro.bridge.annotation.ApiPath
import com.jaltetro.bridge.annotation.ApiReqSn
import com.jaltetro.bridge.api.BridgeApi
import com.jaltetro.bridge.core.ktx.responseErrorParams
import com.jaltetro.bridge.core.ktx.responseSuccess
import com.jaltetro.bridge.core.utils.IdGenerator
import com.jaltetro.lib.webview.utils.SystemCallbackManager
import io.reactivex.Observable
import timber.log.Timber

@ApiPath(path = "jojo://com.jaltetro.bridge.webview.GameWebViewHandler")
class GameWebViewHandler(private val callbackManager: SystemCallbackManager) : BridgeApi() {
    companion object {
        private var mCurrResumedObjectId = ""
        fun getResumedObjectId() = mCurrResumedObjectId
    }

    @ApiEndpoint
    fun showWebView(
        @ApiData
        params: String,
        @ApiReqSn
        reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  showWebView  params:$params  reqSn:$reqSn")
        // Empty or unparsable params both give null, which ends the call with an error-params
        // response before any id is generated.
        val jsData: WebViewRequestArguments? =
            if (TextUtils.isEmpty(params)) null else {
                try {
                    GsonUtils.fromJson(params, WebViewRequestArguments::class.java)
                } catch (e: Exception) {
                    null
                }
            }
        if (jsData == null) {
            return Observable.just(responseErrorParams())
        }
        val objectId: String = IdGenerator.generatorId()
        val orientation: Int =
            if (jsData.isPortrait ?: true) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        // The external path needs both the ROM check and openExternally to be exactly true. A null
        // url becomes an empty URI, and a failed launch is only logged, yet the objectId is still
        // returned.
        if (isBBG() && jsData.openExternally == true) {
            try {
                val uri = Intent(Intent.ACTION_VIEW)
                uri.data = Uri.parse(jsData.url ?: "")
                uri.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ActivityUtils.getTopActivity()?.startActivity(uri)
            } catch (_: Exception) {
                Timber.e("WebView从外部打开url失败," + jsData.url)
            }
            return Observable.just(responseSuccess(mapOf("objectId" to objectId)))
        }
        // Only an explicit false for isInteraction opens the in-app activity, with the navigation
        // bar shown unless showNavigationBar is false. True or null skip the launch and still
        // return success with the new objectId.
        if (jsData.isInteraction == false) {
            BridgeWebViewHelper.starterActivity(
                callbackManager.activity,
                jsData.url ?: "",
                jsData.title,
                orientation,
                objectId,
                jsData.showNavigationBar ?: true
            )


            return Observable.just(responseSuccess(mapOf("objectId" to objectId)))
        }
        return Observable.just(responseSuccess(mapOf("objectId" to objectId)))
    }

    @ApiEndpoint
    fun clearWebCache(): Observable<String> {
        // All cookies are removed, session ones included, and the response carries an empty
        // object.
        val cookieInstance: CookieManager? = CookieManager.getInstance()
        if (cookieInstance != null) {
            cookieInstance.setAcceptCookie(true)
            cookieInstance.removeSessionCookie()
            cookieInstance.removeAllCookie()
        }
        return Observable.just(responseSuccess(Any()))
    }

    fun isBBG(): Boolean {
        var channelInfo = RomUtils.getRomInfo()
        Timber.d("是否为步步高渠道：$channelInfo")
        return channelInfo.name.equals("eebbk", ignoreCase = true)
    }
}
