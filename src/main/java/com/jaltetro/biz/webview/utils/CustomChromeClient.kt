/*
 * Shows a page's fullscreen custom view over the activity content, rotated 90 degrees, and undoes
 * the change on hide. onReceivedTitle captures the WebView weakly so it can be hidden while the
 * custom view is up. onShowCustomView turns on the keep-screen-on, hardware-acceleration and
 * fullscreen window flags only where they were off, and records each one in mFlags.
 * onHideCustomView then clears just those flags. A black FrameLayout is created once inside the
 * content view and reused as the container.
 */
package com.jaltetro.biz.webview.utils

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebView
import android.widget.FrameLayout
import com.just.agentweb.WebChromeClient
import java.lang.ref.WeakReference

open class CustomChromeClient(activity: Activity) : WebChromeClient() {
    /**
     * Weak references keep this client from holding a finished activity or WebView alive.
     */
    private val activityReference: WeakReference<Activity> = WeakReference(activity)
    private var mCallback: CustomViewCallback? = null
    private var mMovieView: View? = null
    /**
     * Starts empty and is set only by onReceivedTitle, so if no title has arrived the WebView is
     * not hidden.
     */
    private var webViewReference: WeakReference<WebView?> = WeakReference(null)
    private var mMovieParentView: ViewGroup? = null
    /**
     * Each entry is Pair(flag, 0), and hiding calls setFlags(0, flag) to clear exactly that bit.
     * For example, setFlags(0, FLAG_FULLSCREEN) turns fullscreen off.
     */
    private val mFlags: HashSet<Pair<Int, Int>> = HashSet()

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        view?.let {
            webViewReference = WeakReference(it)
        }
    }


    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        val activity = activityReference.get() ?: return
        if (activity.isFinishing) { // 当前activity已死 不应该继续执行
            return
        }
        val window = activity.window
        // 保持屏幕常亮
        if (!window.attributes.flags.let { it and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0 }) {
            val flag = Pair(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 0)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            )
            mFlags.add(flag)
        }
        // 硬件加速
        if (!window.attributes.flags.let { it and WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED != 0 }) {
            val flag = Pair(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 0)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            )
            mFlags.add(flag)
        }

        // 全屏
        if (!window.attributes.flags.let { it and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0 }) {
            val flag = Pair(WindowManager.LayoutParams.FLAG_FULLSCREEN, 0)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
            )
            mFlags.add(flag)
        }

        // While a custom view is already shown, a new one is refused by telling its callback it
        // was hidden.
        if (this.mMovieView != null) {
            callback?.onCustomViewHidden()
            return
        }
        // Created on the first show only; later shows reuse the same container.
        if (this.mMovieParentView == null) {
            val decorView = activity.window
                .findViewById<View>(android.R.id.content) as FrameLayout
            this.mMovieParentView = FrameLayout(activity)
            this.mMovieParentView!!.setBackgroundColor(Color.BLACK)
            decorView.addView(this.mMovieParentView)
        }

        this.mCallback = callback
        this.mMovieView = view

        mMovieParentView?.let { parentView ->
            parentView.post {
                mMovieView?.let { movieView ->
                    parentView.addView(movieView)
                    // 宽高互换并旋转90度，横屏显示视频
                    val lp = movieView.layoutParams as FrameLayout.LayoutParams
                    // The view gets the container's size with the sides swapped. A 1080x2340
                    // portrait container gives a view 2340 wide and 1080 tall, which fills the
                    // screen after the rotation.
                    lp.height = mMovieParentView?.width ?: 0
                    lp.width = mMovieParentView?.height ?: 0
                    lp.gravity = Gravity.CENTER
                    movieView.layoutParams = lp
                    movieView.rotation = 90f
                    movieView.requestLayout()
                    parentView.visibility = View.VISIBLE
                    webViewReference.get()?.visibility = View.GONE
                }
            }
        }
    }

    override fun onHideCustomView() {
        // Only acts while a custom view from onShowCustomView is showing.
        if (this.mMovieView == null) { // 不是视频播放的全屏
            return
        }
        val activity = activityReference.get() ?: return
        mFlags.forEach { pair ->
            activity.window.setFlags(pair.second, pair.first)
        }
        mFlags.clear()
        this.mMovieView?.visibility = View.GONE
        this.mMovieParentView?.visibility = View.GONE
        // The container stays in the hierarchy, hidden, for the next show.
        this.mMovieParentView?.removeView(this.mMovieView)
        this.mMovieView = null
        this.mCallback?.onCustomViewHidden()
        webViewReference.get()?.visibility = View.VISIBLE
    }
}
