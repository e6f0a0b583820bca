/*
 * A dialog that cannot be dismissed by tapping outside it; it turns the mini-program URL stored in
 * its arguments into a QR code bitmap and shows it. After the view is created, it sets the title
 * and calls requestQrCode, which shows a loading text and then encodes the URL. An empty URL or a
 * failed encoding leaves the status text showing the failure string, and tapping that text
 * retries. The close button runs the callback given to setCallback once, then dismisses the
 * dialog.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.ui

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.jaltetro.base.common.qrcode.QrCodeEncoder
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.brinovel.JoJoSherlock.databinding.DialogFragmentMiniProgramQrCodeBinding

class MiniProgramQrCodeDialogFragment :
    SherlockDialogFragment<DialogFragmentMiniProgramQrCodeBinding>() {
    /**
     * Set through setCallback; the close button clears it after running it, so it runs at most
     * once.
     */
    private var mCallback: (() -> Unit)? = null

    companion object {
        /**
         * The URL goes under the key "MINI_PROGRAM_URL", which requestQrCode reads back. Fragment
         * arguments survive when the fragment is recreated.
         */
        fun newInstance(miniProgramUrl: String) = MiniProgramQrCodeDialogFragment().apply {
            arguments = Bundle().apply {
                putString("MINI_PROGRAM_URL", miniProgramUrl)
            }
        }
    }

    override fun initView() {
        //禁止触摸外圈消失
        isCancelable = false

        // An empty listener still makes the container clickable, so its taps are consumed here and
        // do not reach views beneath it.
        mBinding.flContainer.setOnClickListener { }
        mBinding.ibtQrCodeClose.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // 500ms 内的重复点击不处理
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                    return
                }
                AudioHelper.playOnce(R.raw.sherlock_button_click)
                mCallback?.invoke()
                // Clearing the callback stops a later close from running it again.
                mCallback = null
                dismiss()
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        mBinding.tvQrCodeStatus.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // 500ms 内的重复点击不处理
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                    return
                }
                AudioHelper.playOnce(R.raw.sherlock_button_click)
                // This retries only when the failure string is showing; a tap while loading only
                // plays the sound.
                if (mBinding.tvQrCodeStatus.text == getString(R.string.open_mini_program_fail)) {
                    requestQrCode()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.tvQrCodeTitle.text = getString(R.string.open_mini_program_title)
        requestQrCode()
    }

    /**
     * Public, so it can also be called from outside to load the code again.
     */
    fun requestQrCode() {
        showLoading()
        val url = arguments?.getString("MINI_PROGRAM_URL").orEmpty()
        initQrCode(url)
    }

    private fun initQrCode(url: String) {
        // A missing argument becomes "" through orEmpty, so it also ends here.
        if (TextUtils.isEmpty(url)) {
            showError()
            return
        }
        // The dimension is in pixels and is cut to an Int.
        val qrBitmapWidth = resources.getDimension(R.dimen.sherlock_qr_code_size).toInt()
        val qrCodeBitmap = QrCodeEncoder.encodeAsBitmap(url, qrBitmapWidth)
        if (qrCodeBitmap != null) {
            hideLoading()
            mBinding.ivQrCode.setImageBitmap(qrCodeBitmap)
        }
        // On failure the status text stays visible with the failure string, and that string
        // enables retry.
        if (qrCodeBitmap == null) {
            showError()
        }
    }

    private fun showLoading() {
        mBinding.tvQrCodeStatus.isVisible = true
        mBinding.tvQrCodeStatus.text = getString(R.string.open_mini_program_loading)
    }

    private fun hideLoading() {
        mBinding.tvQrCodeStatus.isVisible = false
    }

    private fun showError() {
        mBinding.tvQrCodeStatus.isVisible = true
        mBinding.tvQrCodeStatus.text = getString(R.string.open_mini_program_fail)
    }

    fun show(supportFragmentManager: FragmentManager) {
        super.show(supportFragmentManager, "MiniProgramQrCodeDialogFragment")
    }

    fun setCallback(callback: () -> Unit) {
        mCallback = callback
    }
}
