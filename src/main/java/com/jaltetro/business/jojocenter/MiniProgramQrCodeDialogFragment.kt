/*
 * Shows a dialog that cannot be cancelled from outside and displays a QR code encoded from the URL
 * passed to newInstance. onViewCreated sets the title and calls requestQrCode, which shows the
 * loading text and then encodes the code; the status text switches to the error message when the
 * URL is empty or encoding returns null. Tapping the status text while it shows the error runs the
 * request again. The close button runs the optional callback, clears it and dismisses; both
 * buttons use a debounced listener that plays a click sound.
 */
package com.jaltetro.business.jojocenter

import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import com.jaltetro.base.common.qrcode.QrCodeEncoder
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.business.jojocenter.databinding.DialogFragmentJojoCenterMiniProgramQrCodeBinding
import com.jaltetro.resources.R

open class MiniProgramQrCodeDialogFragment : SherlockDialogFragment<DialogFragmentJojoCenterMiniProgramQrCodeBinding>() {

    companion object {
        /**
         * The argument key must match the one read in requestQrCode.
         */
        fun newInstance(miniProgramUrl: String): MiniProgramQrCodeDialogFragment {
            val bundle = Bundle()
            bundle.putString("MINI_PROGRAM_URL", miniProgramUrl)
            val fragment = MiniProgramQrCodeDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set through setCallback; it is cleared after it first runs, so repeated closes cannot invoke
     * it twice.
     */
    var mCallback: (() -> Unit)? = null

    override fun initView() {
        // 设置dialog外不消失
        setCancelable(false)
        mBinding.flContainer.setOnClickListener {
            // 防止点击到外部
        }
        // 绑定关闭事件
        mBinding.ibtQrCodeClose.click {
            mCallback?.invoke()
            mCallback = null
            this@MiniProgramQrCodeDialogFragment.dismiss()
        }
        mBinding.tvQrCodeStatus.click {
            // A retry happens only in the error state; taps while loading do nothing.
            if (mBinding.tvQrCodeStatus.text == getString(R.string.qr_code_error)) {
                requestQrCode()
            }
        }
    }

    // 防抖点击，可选播放按钮音效
    private inline fun View.click(
        debounceTime: Long = 500L,
        isSound: Boolean = true,
        crossinline action: () -> Unit
    ) {
        setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own timestamp, so each view is debounced on its own.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // A debounceTime of 0 turns debouncing off; otherwise, with 500 ms, a tap 300 ms
                // after the previous accepted one is dropped.
                if (debounceTime != 0L && SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }
                if (isSound) {
                    AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                }
                action()
                if (debounceTime != 0L) {
                    // The timestamp is taken after the action returns, so the window starts when
                    // the action ends.
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.tvQrCodeTitle.text = getString(R.string.qr_code_title)
        requestQrCode()
    }

    fun requestQrCode() {
        showLoading()
        // A missing argument becomes an empty string, which initQrCode shows as an error.
        val url : String = arguments?.getString("MINI_PROGRAM_URL")?:""
        initQrCode(url)
    }

    private fun initQrCode(url: String) {
        if (TextUtils.isEmpty(url)) {
            showError()
            return
        }
        // The pixel edge of the square bitmap comes from a dimension resource, truncated to Int.
        val size = resources.getDimension(R.dimen.auto_dp_180).toInt()
        // Encoding runs on the calling thread, so the loading text is replaced before this call
        // returns.
        val bitmap: Bitmap? = QrCodeEncoder.encodeAsBitmap(url, size)
        if (bitmap != null) {
            hideLoading()
            mBinding.ivQrCode.setImageBitmap(bitmap)
        }
        if (bitmap == null) {
            showError()
        }
    }


    private fun showLoading() {
        mBinding.tvQrCodeStatus.visibility = View.VISIBLE
        mBinding.tvQrCodeStatus.text = getString(R.string.qr_code_loading)
    }

    private fun hideLoading() {
        mBinding.tvQrCodeStatus.visibility = View.GONE
    }
    private fun showError() {
        mBinding.tvQrCodeStatus.visibility = View.VISIBLE
        mBinding.tvQrCodeStatus.text = getString(R.string.qr_code_error)
    }

    /**
     * Uses a fixed tag.
     */
    fun show(supportFragmentManager: FragmentManager) {
        show(supportFragmentManager, "MiniProgramQrCodeDialogFragment")
    }

    fun setCallback(callback: (() -> Unit)) {
        this.mCallback = callback
    }
}
