/*
 * Keeps WebView event listeners in a process-wide map keyed by tag. A repeated tag replaces its
 * listener, and the live map itself is exposed.
 */
package com.jaltetro.base.component.sherlock.webiew

object WebViewEventHelper {

    private val listeners = mutableMapOf<String, WebViewEventListener>()

    fun registerWebViewEvent(tag:String, listener: WebViewEventListener) {
        listeners[tag] = listener
    }

    fun unregisterWebViewEvent(tag:String) {
        if (listeners.containsKey(tag)) {
            listeners.remove(tag)
        }
    }

    fun webViewEventListener() = listeners
}
