/*
 * Base activity adding two hooks: an optional interceptor can veto requested orientation changes,
 * and registered listeners hear about every configuration change after the superclass has handled
 * it.
 */
package com.jaltetro.lib.base.app

import android.content.res.Configuration

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {

    interface OnConfigurationChangedListener {
        fun onConfigurationChanged(newConfig: Configuration)
    }

    // 屏幕旋转拦截，返回 true 时不再设置请求的方向
    interface OrientationInterceptor {
        fun onInterceptor(requestedOrientation: Int): Boolean
    }

    /**
     * Only one interceptor is held; setting a new one replaces it and null removes it.
     */
    private var mOrientationInterceptor: OrientationInterceptor? = null

    /**
     * Duplicates are allowed, so a listener added twice is called twice; remove drops one
     * occurrence.
     */
    private val mOnConfigurationChangedListenerList =
        mutableListOf<OnConfigurationChangedListener>()


    fun addOnConfigurationChangedListener(onConfigurationChangedListener: OnConfigurationChangedListener) {
        mOnConfigurationChangedListenerList.add(onConfigurationChangedListener)
    }

    fun removeOnConfigurationChangeListener(onConfigurationChangedListener: OnConfigurationChangedListener) {
        mOnConfigurationChangedListenerList.remove(onConfigurationChangedListener)
    }

    fun setOrientationInterceptor(orientationInterceptor: OrientationInterceptor?) {
        mOrientationInterceptor = orientationInterceptor
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (mOrientationInterceptor != null &&
            mOrientationInterceptor!!.onInterceptor(requestedOrientation)
        ) {
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Iterates the live list in registration order, so a listener must not add or remove
        // listeners during this call.
        mOnConfigurationChangedListenerList.forEach {
            it.onConfigurationChanged(newConfig)
        }
    }
}
