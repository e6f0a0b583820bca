/*
 * Shows a dialog that cannot be cancelled and displays a QR code for the "LEARN_REPORT" case.
 * Loading starts in onViewCreated: AdvertisementViewModel supplies a URL, which is encoded into a
 * bitmap. The status text cycles between a loading message, hidden, and an error message. Tapping
 * the status text while it shows the error message fetches the code again. The close button awaits
 * ParentCenterViewModel's Wx bind status request before dismissing.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.ui

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jaltetro.base.common.qrcode.QrCodeEncoder
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.business.parentcenter.ParentCenterViewModel
import com.brinovel.JoJoSherlock.databinding.DialogFragmentMiniProgramQrCodeLearnRepostBinding
import com.brinovel.JoJoSherlock.feature.advertisement.AdvertisementViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class LearnReportUnlockQrDialogFragment : SherlockDialogFragment<DialogFragmentMiniProgramQrCodeLearnRepostBinding>() {

    private val advertisementViewModel: AdvertisementViewModel by viewModels()
    private val parentViewModel: ParentCenterViewModel by viewModels()

    override fun initView() {
        // With this off, back presses and outside taps do nothing, so requestWxBindStatus is the
        // only path here that dismisses.
        isCancelable = false
        // Swallow clicks on the container so they don't fall through
        mBinding.flContainer.setOnClickListener { }
        mBinding.ibtQrCodeClose.click {
            requestWxBindStatus()
        }
        mBinding.tvQrCodeStatus.click {
            // Comparing against the error string means taps during loading, or while the text is
            // hidden, never start a second request.
            if (mBinding.tvQrCodeStatus.text == getString(R.string.component_sh_app_qr_code_error)) {
                requestQrCode()
            }
        }
    }

    // Debounced click that plays the button sound before running the action
    private inline fun View.click(
        debounceTime: Long = 500L,
        isSound: Boolean = true,
        crossinline action: () -> Unit
    ) {
        setOnClickListener(object : View.OnClickListener {
            // This is kept per listener and starts at 0, so the first tap always passes, since
            // elapsedRealtime counts from boot.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (debounceTime == 0L) {
                    if (isSound) {
                        AudioHelper.playOnce(R.raw.sherlock_button_click)
                    }
                    action()
                    return
                }
                // With 500 ms, a tap 300 ms after the last accepted one is dropped, and a tap at
                // 600 ms runs.
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                action()
                // This is recorded after the action, so the window is measured from when the
                // action returns.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requestQrCode()
    }

    private fun initQrCode(url: String) {
        // An empty URL, including the "" fallback from a missing qrUrl, goes straight to the error
        // state.
        if (TextUtils.isEmpty(url)) {
            showError()
            return
        }
        // getDimension returns pixels as a float, which is truncated to an Int size for the
        // encoder.
        val qrCodeSize = resources.getDimension(R.dimen.component_sh_qr_code_size).toInt()
        val qrCodeBitmap = QrCodeEncoder.encodeAsBitmap(url, qrCodeSize)
        if (qrCodeBitmap != null) {
            hideLoading()
            mBinding.ivQrCode.setImageBitmap(qrCodeBitmap)
        }
        if (qrCodeBitmap == null) {
            showError()
        }
    }

    private fun showLoading() {
        mBinding.tvQrCodeStatus.visibility = View.VISIBLE
        mBinding.tvQrCodeStatus.text = getString(R.string.component_sh_app_qr_code_loading)
    }

    private fun hideLoading() {
        mBinding.tvQrCodeStatus.visibility = View.GONE
    }

    private fun showError() {
        mBinding.tvQrCodeStatus.visibility = View.VISIBLE
        mBinding.tvQrCodeStatus.text = getString(R.string.component_sh_app_qr_code_error)
    }

    fun show(supportFragmentManager: FragmentManager) {
        show(supportFragmentManager, "LearnReportUnlockQrDialogFragment")
    }

    private fun requestQrCode() {
        // This is tied to the view lifecycle, so collection stops when the dialog's view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            val qrCodeUrl = advertisementViewModel.getQrCodeUrl("LEARN_REPORT")

            // Each emission replaces the status; a new value cancels handling of the previous one.
            qrCodeUrl.collectLatest {
                if (it.isSuccess()) {
                    hideLoading()
                    initQrCode(it.data?.qrUrl ?: "")
                } else {
                    showError()
                }
            }
        }
    }

    private fun requestWxBindStatus() {
        // This uses the fragment's own scope, and dismiss runs only after requestWxBindStatus
        // returns.
        lifecycleScope.launch {
            parentViewModel.requestWxBindStatus()
            dismiss()
        }
    }
}
