/*
 * Base popup that inflates its content from a view binding supplied by the subclass and can
 * optionally cover the screen with a dimming mask window. Both overridden show methods add the
 * mask before showing the popup, and dismiss removes it before hiding. The mask therefore lives as
 * long as a popup shown through these paths. The mask is a separate view added straight to the
 * WindowManager with the anchor's window token, and it is kept in maskView until it is removed.
 */
package com.jaltetro.base.component.popwindow

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.ScreenUtils

import timber.log.Timber

abstract class BasePopupWindow<VB : ViewBinding>(val context: Context) : PopupWindow(context) {

    private var maskView: View? = null
    private val mBind: VB
    private var windowManager: WindowManager? = null

    abstract fun createViewBinding(inflater: LayoutInflater): VB

    /**
     * This runs during base construction, so createViewBinding and setDrawable are called before
     * any subclass property is initialised, and overrides must not depend on such properties.
     * mBind must be assigned before binding.root is read.
     */
    init {
        val inflater = LayoutInflater.from(context)
        mBind = createViewBinding(inflater)
        contentView = binding.root
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        animationStyle = 0 //设置动画为空
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setIsClippedToScreen(true) // 全屏
        } else {
            // Below Android Q the clipping switch is reached by reflection. If the method is
            // missing, the failure is only logged and the popup keeps its default clipping.
            try {
                val method = PopupWindow::class.java.getMethod("setClipToScreenEnabled", Boolean::class.javaPrimitiveType)
                method.invoke(this, true) // 全屏
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        setBackgroundDrawable(setDrawable())
        isOutsideTouchable = false
        isTouchable = true
    }

    open fun setDrawable(): Drawable = ColorDrawable(Color.TRANSPARENT)

    open fun needAddMask(): Boolean = false

    val binding: VB
        get() = mBind

    val resource: Resources
        get() = context.resources

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        addMask(anchor)
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        addMask(parent)
        super.showAtLocation(parent, gravity, x, y)
    }

    private fun addMask(v: View?) {
        // The mask is skipped when the subclass opts out or the popup is already showing, which
        // stops a repeated show from stacking a second mask. Both show overrides call this before
        // super, so isShowing is still false on the first show.
        if (!needAddMask() || isShowing) return
        Timber.i("addMask")
        val binder = v?.windowToken
        val params = WindowManager.LayoutParams().apply {
            width = ScreenUtils.getScreenWidth()
            height = ScreenUtils.getScreenHeight()
            format = PixelFormat.TRANSLUCENT
            type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
            // The mask uses the anchor's window token; a null anchor leaves the token null.
            token = binder
        }

        maskView = View(context).apply {
            // Re-applies the immersive flags whenever system bar visibility changes, so the mask
            // keeps hiding the bars.
            setOnSystemUiVisibilityChangeListener {
                // 系统栏状态变化时重新隐藏
                maskView!!.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            maskView?.windowInsetsController?.hide(WindowInsets.Type.systemBars() or WindowInsets.Type.mandatorySystemGestures())
        } else {
            maskView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        // ARGB value: black with alpha 0x7F, roughly half opaque.
        maskView?.setBackgroundColor(0x7F000000)

        // The back key on the mask dismisses the popup, and that dismiss also removes this mask.
        maskView?.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                true
            } else {
                false
            }
        }
        windowManager?.addView(maskView, params)
        windowLayoutType = WindowManager.LayoutParams.TYPE_APPLICATION
    }

    private fun removeMask() {
        if (maskView != null) {
            // removeViewImmediate detaches the view synchronously. maskView is then cleared, so a
            // later dismiss skips removal.
            windowManager!!.removeViewImmediate(maskView)
            maskView = null
        }
    }

    override fun dismiss() {
        removeMask()
        super.dismiss()
    }
}
