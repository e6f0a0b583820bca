/*
 * Extensions that hide and show the soft keyboard. Hiding needs a focused view's window token.
 * When the activity has nothing focused, it reuses or first adds a zero-size EditText tagged
 * keyboardTagView to the decor view and focuses it, so a token is always available.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun Activity.hideSoftKeyBoard() {
    var view = window.currentFocus
    if (view == null) {
        val decorView = window.decorView
        val viewWithTag = decorView.findViewWithTag<View>("keyboardTagView")
        if (viewWithTag == null) {
            view = EditText(window.context)
            view.tag = "keyboardTagView"
            (decorView as ViewGroup).addView(view, 0, 0)
        } else {
            view = viewWithTag
        }
        view.requestFocus()
    }
    view.hideSoftKeyBoard()
}

fun View.hideSoftKeyBoard() {
    val imm = context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        ?: return
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun EditText.showSoftKeyBoard() {
    // The focus request and show call run 500 ms later on the view's message queue, not
    // immediately.
    postDelayed({
        requestFocus()
        val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }, 500L)
}
