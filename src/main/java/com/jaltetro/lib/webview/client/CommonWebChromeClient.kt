/*
 * Hands each non-null page title to an optional callback after the base chrome client has handled
 * it.
 */
package com.jaltetro.lib.webview.client

import android.webkit.WebView

open class CommonWebChromeClient(private var receivedTitle: ((title: String) -> Unit)? = null) :
    CustomChromeClient() {

    fun setReceivedTitle(receivedTitle: (title: String) -> Unit) {
        // The first callback wins, whether it came from the constructor or an earlier call; later
        // ones are ignored.
        if (this.receivedTitle == null) {
            this.receivedTitle = receivedTitle
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        title?.let { receivedTitle?.invoke(it) }
    }

}
