/*
 * Adds a loading dialog and an optional error view to BaseActivity: initView hides the error view,
 * wires its click to onLoadErrorClick and shows the loading dialog, which stays until
 * disMissLoading is called.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.base

import android.os.Bundle
import android.view.View

import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

abstract class BaseLoadingActivity<UI : UIProvider> : BaseActivity<UI>() {

    var loading: CommonLoadingDialog? = null
    var errorView: View? = null
    override fun initView(savedInstanceState: Bundle?) {
        // The error view is only looked up when the provider returns an id; with null, every error
        // method does nothing.
        uiProvider.getErrorId()?.let {
            errorView = findViewById(it)
        }
        errorView?.visibility = View.GONE
        errorView?.setOnSingleClickListener {
            onLoadErrorClick()
        }
        showLoading()
    }

    open fun onLoadErrorClick() {

    }

    /**
     * Dismisses any dialog still showing first, so repeated calls, such as initView running again
     * after a rotation, keep only one dialog.
     */
    fun showLoading() {
        loading?.dismiss()
        loading = CommonLoadingDialog.showLoadingDialog(supportFragmentManager)
    }

    fun disMissLoading() {
        loading?.dismiss()
        loading = null
    }
    fun showLoadError() {
        errorView?.visibility = View.VISIBLE
    }
    fun disMissLoadError() {
        errorView?.visibility = View.GONE
    }
}
