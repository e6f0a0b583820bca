/*
 * Stacks WebViewContainer overlays at full size on the activity's content view. The stack and the
 * root stay in step whether a container closes itself through its dismiss listener or dismiss()
 * closes the top one.
 */
package com.jaltetro.bridge.webview.web

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.jaltetro.lib.webview.WebViewContainer
import java.util.Stack

class WebViewComponent(private val activity: Activity) {
    private val root = activity.findViewById<ViewGroup>(android.R.id.content)

    private val viewStack = Stack<View>()

    fun show(view: WebViewContainer) {
        view.setDismissListener {
            detachView(it)
            true
        }
        root.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        viewStack.push(view)
    }

    fun dismiss() {
        if (viewStack.isEmpty()) return
        val view = viewStack.pop()
        // The view was already popped, so doPop is false to skip a second stack removal.
        detachView(view,false)
    }

    /**
     * The cast holds because show() is the only place views are pushed, and it takes a
     * WebViewContainer.
     */
    fun getTopObjectId() = if (viewStack.isNotEmpty()) (viewStack.peek() as WebViewContainer).getObjectId() else null


    private fun detachView(view: View, doPop: Boolean = true) {
        if (doPop) {
            viewStack.remove(view)
        }
        root.removeView(view)
    }


    /**
     * True while any container is still shown.
     */
    fun isBack() = viewStack.isNotEmpty()
}
