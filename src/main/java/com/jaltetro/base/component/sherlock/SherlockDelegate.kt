/*
 * Shows and hides one full-screen loading overlay inside a given root view, tied to a lifecycle.
 * On the first showLoading the overlay is found by id or created and added, then reused by later
 * calls; onDestroy hides it and drops the reference.
 */
package com.jaltetro.base.component.sherlock

import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import timber.log.Timber

open class SherlockDelegate(private val lifecycle: Lifecycle, private val rootView: ViewGroup) :
    DefaultLifecycleObserver {

    private var mLoadingView: SherlockLoadingView? = null

    init {
        lifecycle.addObserver(this)
    }

    /**
     * False when no overlay has been found or made yet; otherwise it follows the view's
     * visibility.
     */
    fun isLoadingShowing() = mLoadingView != null && mLoadingView!!.isShowing()

    fun showLoading(isAllowDismiss: Boolean) {
        try {
            // Reuses an overlay already in the root, such as one added by another delegate sharing
            // the same content view, before creating a new one.
            if (mLoadingView == null) {
                mLoadingView =
                    rootView.findViewById(R.id.v_part_loading)
                if (mLoadingView == null) {
                    SherlockLoadingView(rootView.context)
                        .apply {
                            mLoadingView = this
                            id = R.id.v_part_loading
                            // Making the overlay clickable swallows touches, so views beneath it
                            // get none; isAllowDismiss is fixed by the call that creates the view,
                            // and later calls don't change it.
                            setOnClickListener(object : View.OnClickListener {
                                private var lastClickTime = 0L

                                override fun onClick(v: View) {
                                    // Ignore taps repeated within 500 ms
                                    if (SystemClock.elapsedRealtime() - lastClickTime < 500L) return
                                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                                    if (isAllowDismiss) {
                                        visibility = View.GONE
                                    }
                                    // Time is stored only for accepted taps, so with taps at 0,
                                    // 300 and 600 ms the 300 tap is ignored and the 600 tap is
                                    // accepted.
                                    lastClickTime = SystemClock.elapsedRealtime()
                                }
                            })
                            // Match-parent size makes the overlay cover the whole root, and being
                            // added last it draws above the root's existing children.
                            this@SherlockDelegate.rootView.addView(
                                this,
                                FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                ).apply {
                                    gravity = Gravity.CENTER
                                })
                        }
                }
            }
        } catch (e: Exception) {
            // Errors are logged, not thrown; show below still runs on whatever view was assigned,
            // if any.
            Timber.e(e)
        }
        mLoadingView?.show()
    }

    fun hideLoading() {
        if (mLoadingView != null && mLoadingView?.isShowing() == true) {
            mLoadingView?.hide()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        lifecycle.addObserver(this)
    }

    /**
     * The view stays attached to the root, so after the reference is cleared a later showLoading
     * finds it again by id.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        mLoadingView?.hide()
        mLoadingView = null
    }

}
