/*
 * Exposes one JavaScript-callable method, nativeCallUnity, which forwards the page's raw payload
 * and async callback to GameWebViewCaller. The page does not name its web view; the target is
 * taken from GameWebViewHandler's currently resumed objectId.
 */
package com.jaltetro.bridge.webview.web

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack
import cn.ralneza.android.core.base.webview.JoJoJsInterface
import cn.ralneza.android.core.base.webview.annotation.JoJoJsCallBack
import cn.ralneza.android.core.base.webview.annotation.JoJoJsMethod
import cn.ralneza.android.core.base.webview.annotation.JoJoJsParameter

import com.jaltetro.bridge.webview.GameWebViewCaller
import com.jaltetro.bridge.webview.GameWebViewHandler

import timber.log.Timber

object UnityJsInterface : JoJoJsInterface {

    @JoJoJsMethod
    fun nativeCallUnity(
        @JoJoJsParameter("originalData") originalData: String,
        @JoJoJsCallBack("joJoJsCallBack") callBack: JoJoJsAsyncCallBack
    ) {
        Timber.d("JoJo  >>>  nativeCallUnity")
        // Routing depends on which web view is resumed at the moment of the call.
        GameWebViewCaller.handleJavascriptMethod(
            GameWebViewHandler.getResumedObjectId(),
            originalData,
            callBack
        )
    }

}
