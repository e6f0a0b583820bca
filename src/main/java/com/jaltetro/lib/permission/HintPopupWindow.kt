/*
 * Shows a full-screen hint popup with a title and description above an activity or its top dialog.
 * Touch and back-key handling depend on flag. While flag is false, every touch and back press is
 * swallowed and the popup stays. After updateFlag(true), the same input dismisses it. show must be
 * called after construction to fill in the texts and place the popup.
 */
package com.jaltetro.lib.permission

import android.os.Build
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ScreenUtils
import com.jaltetro.lib.privacy.R
import timber.log.Timber

class HintPopupWindow(val context: FragmentActivity) : PopupWindow() {

    private var flag: Boolean = false

    init {
        val popView = LayoutInflater.from(context).inflate(R.layout.privacy_permission_hint_layout, null)
        contentView = popView
        width = ScreenUtils.getAppScreenWidth()
        height = ScreenUtils.getAppScreenHeight()
        animationStyle = 0

        // Keeps the full-screen popup inside the screen bounds. Below Q the setter is reached by
        // reflection, and a failure is only logged, leaving the default clipping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setIsClippedToScreen(true)
        } else {
            try {
                val method = PopupWindow::class.java.getMethod(
                    "setClipToScreenEnabled",
                    Boolean::class.javaPrimitiveType
                )
                method.invoke(this, true)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        isOutsideTouchable = false
        isTouchable = true
        isFocusable = true
        // Returning true consumes every touch, so nothing reaches the views underneath, whether or
        // not the popup is dismissed.
        setTouchInterceptor { _, _ ->
            if (flag){
                dismiss()
            }
            true
        }
        contentView.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (flag){
                    dismiss()
                }
                true
            } else {
                false
            }
        }
    }

    fun updateFlag(flag: Boolean){
        this.flag = flag
    }

    fun show(title: String, desc: String) {
        val tvTitle = contentView.findViewById<TextView>(R.id.tvTitle)
        val tvDesc = contentView.findViewById<TextView>(R.id.tvDesc)
        val vRoot = contentView.findViewById<View>(R.id.vRoot)

        tvTitle.text = title
        tvDesc.text = desc

        // Landscape uses smaller text and a different top-margin dimen. The margin is applied to
        // vRoot, whose parent must be a FrameLayout for the cast below.
        val topMob : Float = if (ScreenUtils.isLandscape()){
            tvTitle.setTextSize(17f)
            tvDesc.setTextSize(14f)
            context.resources.getDimension(R.dimen.privacy_permission_top_pad)
        }else{
            context.resources.getDimension(R.dimen.privacy_permission_top_mob)
        }

        // Skips showing on a finishing or destroyed activity; the texts set above are kept.
        if (context.isFinishing || context.isDestroyed) {
            Timber.w("页面已经被销毁")
            return
        }
        val fManager = context.supportFragmentManager
        val dialog = fManager.fragments.lastOrNull()

        val layoutParam : FrameLayout.LayoutParams = vRoot.layoutParams as FrameLayout.LayoutParams
        layoutParam.topMargin = topMob.toInt()

        // When the top fragment is a DialogFragment, the popup is anchored to its view (or its
        // dialog window when it has no view) so it appears above the dialog.
        showAtLocation(
            if (dialog is DialogFragment) {
                dialog.view ?: dialog.dialog?.window?.decorView ?: context.window.decorView
            } else {
                context.window.decorView
            }, Gravity.TOP, 0, 0
        )
    }

}
