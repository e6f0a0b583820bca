/*
 * Base activity that nests each subclass's view binding inside a shared frame container and offers
 * switches for content, loading and error visibility. onCreate inflates the subclass binding,
 * places it in the container and sets the wrapper as the content view. It then calls initView and
 * loadData in that order.
 */
package com.brinovel.libbase.setting

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.brinovel.libbase.databinding.ActivityBaseBinding

abstract class BaseActivity<V : ViewBinding> : AppCompatActivity() {

    protected lateinit var mBinding: V

    private lateinit var mBaseBinding: ActivityBaseBinding

    private var mLoadingAllowCancel = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mBinding is assigned before initView and loadData run, so subclasses can use it there
        // but not any earlier.
        mBinding = viewBinding()
        mBaseBinding = ActivityBaseBinding.inflate(layoutInflater)
        mBaseBinding.flContainer.addView(mBinding.root)
        setContentView(mBaseBinding.root)
        bindStatusView()
        initView()
        loadData()
    }

    protected abstract fun viewBinding(): V

    protected abstract fun initView()

    protected abstract fun loadData()

    override fun onDestroy() {
        super.onDestroy()
    }

    open fun showContent() {
        hideLoading()
        hideError()
        mBaseBinding.flContainer.visibility = View.VISIBLE
    }

    open fun hideContent() {
        mBaseBinding.flContainer.visibility = View.GONE
    }

    open fun showLoading(allowCancel: Boolean = true) {
        hideContent()
        hideError()

        mLoadingAllowCancel = allowCancel
    }

    /**
     * Empty by default; showContent and showError call it, so subclasses override it to hide their
     * own loading view.
     */
    open fun hideLoading() {}

    open fun hideError() {}

    open fun showError() {
        hideContent()
        hideLoading()
    }

    open fun errorRetryClick() {}

    private fun bindStatusView() {
    }
}
