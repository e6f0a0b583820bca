/*
 * Shows a web container as a full-screen dialog, built by a parcelable builder taken from the
 * arguments Bundle, which also receives the view's load, resume, pause and close callbacks. An
 * optional listener can stop a close request from dismissing the dialog. On resume the dialog
 * applies the orientation given in the arguments, and on stop it restores the orientation the
 * activity had before. show and dismiss only log a message once the manager's state is saved.
 */
package com.jaltetro.lib.webview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.jaltetro.lib.webview.config.IWebContainerBuilder
import com.jaltetro.lib.webview.config.IWebListenerBuilder
import com.jaltetro.lib.webview.interceptor.DownloadInterceptorImpl
import com.jaltetro.lib.webview.interceptor.PaymentInterceptorImpl
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import timber.log.Timber

open class WebViewDialogFragment : AppCompatDialogFragment() {

    /**
     * Read on first use in onResume or onStop. requestOrientation reads it before changing
     * anything, so it holds the activity's earlier orientation, which onStop puts back.
     */
    private val activityOrientation by lazy {
        requireActivity().requestedOrientation
    }
    private val webContainerBuilder by lazy {
        arguments?.getParcelable<IWebContainerBuilder>("webViewContainerBuilder")
    }
    private val webListenerBuilder by lazy {
        arguments?.getParcelable<IWebListenerBuilder>("webViewContainerListener")
    }
    /**
     * Set in onCreateView. Lifecycle callbacks reached before that would throw on access.
     */
    protected lateinit var mWebViewContainer: WebViewContainer

    companion object {
        fun newInstance(
            arguments: Bundle,
            builder: IWebContainerBuilder,
            listener: IWebListenerBuilder? = null
        ): WebViewDialogFragment {
            // The builder and the optional listener go into the arguments Bundle under the keys
            // the lazy properties read back. With a null listener that key is absent, so
            // webListenerBuilder resolves to null.
            return WebViewDialogFragment().apply {
                this.arguments = arguments
                this.arguments?.putParcelable("webViewContainerBuilder", builder)
                listener?.let {
                    this.arguments?.putParcelable("webViewContainerListener", listener)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        mWebViewContainer = createWebViewContainer()
        mWebViewContainer.apply {
            // Returns true in both branches. The dialog is dismissed only when there is no
            // listener or its interceptorWebClose does not return true.
            setDismissListener {
                if (webListenerBuilder?.interceptorWebClose() != true) {
                    this@WebViewDialogFragment.dismiss()
                }
                true
            }
        }
        return mWebViewContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initDialog()
        // Each builder callback gets the url argument, or an empty string if it is missing, and
        // the arguments, or an empty Bundle.
        webContainerBuilder?.onWebViewLoaded(mWebViewContainer, arguments?.getString("url", "") ?: "", arguments ?: Bundle())
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        requestOrientation()
        webContainerBuilder?.onWebViewResume(mWebViewContainer, arguments?.getString("url", "") ?: "", arguments ?: Bundle())
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onPause() {
        super.onPause()
        webContainerBuilder?.onWebViewPause(mWebViewContainer, arguments?.getString("url", "") ?: "", arguments ?: Bundle())
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onStop() {
        super.onStop()
        if (requireActivity().requestedOrientation != activityOrientation) {
            requireActivity().requestedOrientation = activityOrientation
        }
    }

    override fun onDestroyView() {
        webContainerBuilder?.onWebViewClosed(mWebViewContainer, arguments?.getString("url", "") ?: "", arguments ?: Bundle())
        super.onDestroyView()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A fragment commit after onSaveInstanceState would throw, so the call is logged and
        // dropped. It is also dropped when a fragment with this tag exists or this instance is
        // already added, so repeated calls do not stack dialogs.
        if (manager.isStateSaved) {
            Timber.d("WebViewDialogFragment onSaveInstance 已经保存状态了，not show")
        } else if (manager.findFragmentByTag(tag) == null && !isAdded) {
            super.show(manager, tag)
        } else {
            Timber.d("WebViewDialogFragment $tag 已经添加了")
        }
    }

    private fun requestOrientation() {
        // A screenOrientation argument takes priority. Without it the activity's own orientation
        // is used, so nothing changes.
        val requestOrientation = arguments?.getInt("screenOrientation", activityOrientation) ?: activityOrientation
        if (requestOrientation != requireActivity().requestedOrientation) {
            requireActivity().requestedOrientation = requestOrientation
        }
    }

    override fun dismiss() {
        if (isStateSaved) {
            Timber.d("WebViewDialogFragment onSaveInstance 已经保存状态了，not dismiss")
        } else {
            super.dismiss()
        }
    }

    private fun initDialog() {
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(Gravity.CENTER)
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            // Every system UI visibility change reapplies the immersive flags, which hides the
            // bars again. The flags are distinct bits, so xor gives the same value as or.
            window.decorView.setOnSystemUiVisibilityChangeListener {
                val uiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION xor
                        View.SYSTEM_UI_FLAG_FULLSCREEN xor
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE xor
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION xor
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN xor
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                window.decorView.systemUiVisibility = uiVisibility
            }
        }
    }

    open fun createWebViewContainer(): WebViewContainer {
        // Both checks only log a message. requireArguments still throws if no arguments were set
        // at all.
        if (!requireArguments().containsKey("url")) {
            Timber.e("WebView Error:WebViewContainer arguments must be contains url")
        }
        if (webContainerBuilder == null) {
            Timber.e("WebView Error:WebViewContainer arguments must be contains WebViewContainer builder")
        }

        // Without a builder, the default container gets the arguments and has the download and
        // payment URL interceptors added in that order.
        val container = webContainerBuilder?.createWebViewContainer(requireActivity(), requireArguments())
            ?: WebViewContainer.Builder(requireActivity())
                .putArguments(requireArguments())
                .setUrlInterceptor(DownloadInterceptorImpl())
                .setUrlInterceptor(PaymentInterceptorImpl())
                .build()
        webListenerBuilder?.registerJsInterface(container)
        container.apply {
            // Returns true when the listener takes over the close, and false after dismissing.
            // onCreateView sets a dismiss listener again on the returned container.
            setDismissListener {
                if (webListenerBuilder?.interceptorWebClose() == true) {
                    true
                } else {
                    this@WebViewDialogFragment.dismiss()
                    false
                }
            }
        }
        return container
    }

    fun show(fragmentManager: FragmentManager) {
        // With a fixed tag, the duplicate check in show allows one such dialog per manager at a
        // time.
        show(fragmentManager, "WebViewDialogFragment")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
