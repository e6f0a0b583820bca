/*
 * Ties a WebViewEventListener to a lifecycle: it is registered under its tag on create and removed
 * on destroy, so the helper does not keep it past its owner.
 */
package com.jaltetro.base.component.sherlock.webiew

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * WebViewEventListener 生命周期注册
 */
class WebViewListenerRegister(private val tag:String, private val listener: WebViewEventListener) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        WebViewEventHelper.registerWebViewEvent(tag, listener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        WebViewEventHelper.unregisterWebViewEvent(tag)
    }
}
