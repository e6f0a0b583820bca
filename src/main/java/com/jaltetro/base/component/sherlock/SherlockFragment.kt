/*
 * Base fragment that forwards loading calls to a delegate bound to the host activity's content
 * frame, ignoring them while the fragment is not added.
 */
package com.jaltetro.base.component.sherlock

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.jaltetro.base.component.app.BaseFragment

abstract class SherlockFragment<V : ViewBinding> : BaseFragment<V>() {

    /**
     * requireActivity throws before attach, so creation waits for the first call that passes the
     * isAdded check.
     */
    private val mDelegate by lazy { SherlockFragmentDelegate(this, requireActivity().findViewById<FrameLayout>(android.R.id.content)!!) }

    fun isLoadingShowing() = if (isAdded) mDelegate.isLoadingShowing() else false

    fun showLoading(isAllowDismiss: Boolean = true) {
        if (!isAdded) return
        mDelegate.showLoading(isAllowDismiss)
    }

    fun hideLoading() {
        if (!isAdded) return
        mDelegate.hideLoading()
    }

}
