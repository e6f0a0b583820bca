/*
 * Shows WebView fullscreen video by placing the custom view in a black FrameLayout over the
 * activity content, rotated 90 degrees, and hiding the WebView until the video ends. setActivity
 * must be called first; without an activity, show and hide do nothing. Window flags that this
 * class turns on are recorded in mFlags so that hiding clears only those. The WebView is held
 * weakly and captured only in onReceivedTitle.
 */
package com.jaltetro.lib.webview.client

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.just.agentweb.WebChromeClient
import java.lang.ref.WeakReference

open class CustomChromeClient : WebChromeClient(), DefaultLifecycleObserver {
    private var mCallback: CustomViewCallback? = null
    private var mMovieParentView: ViewGroup? = null
    private var mMovieView: View? = null
    /**
     * Each entry is (flag, 0); on hide, setFlags(0, flag) clears just that bit.
     */
    private val mFlags: MutableSet<Pair<Int, Int>> = HashSet()
    private var mActivity: FragmentActivity? = null
    /**
     * Stays empty until a title arrives, and until then the WebView's visibility is left alone.
     */
    private var webViewReference: WeakReference<WebView> = WeakReference(null)

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        view?.also {
            webViewReference = WeakReference(it)
        }
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        val activity = mActivity ?: return
        if (activity.isFinishing) return
        val window = activity.window
        // A flag is recorded only if this call turned it on, so flags the activity already had
        // survive the hide.
        if (window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON == 0) {
            val pair = Pair(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 0)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
            mFlags.add(pair)
        }
        if (window.attributes.flags and WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED == 0) {
            val pair = Pair(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 0)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
            mFlags.add(pair)
        }
        if (window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == 0) {
            val pair = Pair(WindowManager.LayoutParams.FLAG_FULLSCREEN, 0)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            mFlags.add(pair)
        }
        // While a video is showing, a second view is refused at once through its own callback. Its
        // flags were already set, so nothing new is recorded.
        if (mMovieView != null) {
            callback?.onCustomViewHidden()
            return
        }
        // The container is created once and reused; after a hide it stays attached to the content
        // view, just GONE.
        if (mMovieParentView == null) {
            val parent = FrameLayout(activity)
            parent.setBackgroundColor(Color.BLACK)
            val content = activity.window.findViewById<FrameLayout>(Window.ID_ANDROID_CONTENT)
            content.addView(parent)
            mMovieParentView = parent
        }
        mCallback = callback
        mMovieView = view
        mMovieParentView?.also { parent ->
            parent.post {
                // If a hide ran before this post, the view is gone and nothing is added.
                val movieView = mMovieView ?: return@post
                parent.addView(movieView)
                val layoutParams = movieView.layoutParams as FrameLayout.LayoutParams
                // Width and height are swapped because the view is rotated to landscape
                layoutParams.height = mMovieParentView?.width ?: 0
                layoutParams.width = mMovieParentView?.height ?: 0
                layoutParams.gravity = Gravity.CENTER
                movieView.layoutParams = layoutParams
                movieView.rotation = 90.0f
                movieView.requestLayout()
                parent.visibility = View.VISIBLE
                webViewReference.get()?.visibility = View.GONE
            }
        }

    }

    override fun onHideCustomView() {
        // Without a showing view the call is ignored and the recorded flags stay.
        if (mMovieView == null) {
            return
        }
        // Without an activity it returns early, and the flags, view and callback stay as they
        // were.
        val activity = mActivity ?: return
        for (item in mFlags) {
            activity.window.setFlags(item.second, item.first)
        }
        mFlags.clear()
        mMovieView?.visibility = View.GONE
        mMovieParentView?.visibility = View.GONE
        mMovieParentView?.removeView(mMovieView)
        mMovieView = null
        mCallback?.onCustomViewHidden()
        // Brings the WebView back only if it is still alive.
        webViewReference.get()?.visibility = View.VISIBLE
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Only removes the observer; setActivity does not register it.
        super<DefaultLifecycleObserver>.onDestroy(owner)
        mActivity?.apply {
            lifecycle.removeObserver(this@CustomChromeClient)
        }
        mActivity = null
    }

    fun setActivity(activity: FragmentActivity) {
        mActivity = activity
    }
}
