/*
 * Base activity that hides the navigation bar before the parent onCreate runs and keeps the screen
 * on. It logs each lifecycle callback with the concrete subclass name. Loading-overlay calls go to
 * a SherlockActivityDelegate that is built on first use, so showLoading and the related calls
 * should come after onCreate has set up the content view.
 */
package com.jaltetro.base.component.sherlock

import android.os.Bundle
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.jaltetro.base.component.app.BaseActivity
import com.jaltetro.base.component.utils.NavigationBarUtil
import timber.log.Timber

open class SherlockActivity<V : ViewBinding> : BaseActivity<V>() {

    /**
     * Built lazily on the first loading call, so the content view lookup and the lifecycle
     * registration happen after the activity is set up rather than during construction.
     */
    private val mDelegate by lazy { SherlockActivityDelegate(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the navigation bar is hidden before the base class setup
        // runs; subclasses opt out by overriding hideSystemUIEnable.
        if (hideSystemUIEnable()) {
            hideSystemUI()
        }
        super.onCreate(savedInstanceState)
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        Timber.i("==>> ${this::class.simpleName} onCreate")
    }

    override fun onStart() {
        super.onStart()
        Timber.i("==>> ${this::class.simpleName} onStart")
    }

    override fun onRestart() {
        super.onRestart()
        Timber.i("==>> ${this::class.simpleName} onRestart")
    }

    override fun onResume() {
        super.onResume()
        Timber.i("==>> ${this::class.simpleName} onResume")
    }

    override fun onPause() {
        super.onPause()
        Timber.i("==>> ${this::class.simpleName} onPause")
    }

    override fun onStop() {
        super.onStop()
        Timber.i("==>> ${this::class.simpleName} onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.i("==>> ${this::class.simpleName} onDestroy")
    }

    fun isLoadingShowing() = mDelegate.isLoadingShowing()

    fun showLoading(isAllowDismiss: Boolean = true) {
        mDelegate.showLoading(isAllowDismiss)
    }

    fun hideLoading() {
        mDelegate.hideLoading()
    }

    open fun hideSystemUI() {
        NavigationBarUtil.hideNavigationBar(window)
    }

    open fun hideSystemUIEnable() = true
}
