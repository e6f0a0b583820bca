/*
 * Shows a QR code fetched through the view model inside a host dialog, and on close checks whether
 * the park unlock happened. onAttach wires two debounced click handlers and starts the first QR
 * request at once. requestQrCode shows loading and collects the URL result, then initQrCode
 * renders a bitmap or falls back to the error text. Tapping the status text retries only while it
 * shows the failure message. Closing queries parkUnlockStatus, records the outcome in
 * JoinResultFlow, and dismisses the dialog for each emitted status.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.ui.park

import android.os.SystemClock
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.jaltetro.base.common.qrcode.QrCodeEncoder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.databinding.DialogFragmentMiniProgramQrCodeParkUnlockBinding
import com.brinovel.JoJoSherlock.feature.advertisement.AdvertisementViewModel
import com.brinovel.JoJoSherlock.feature.advertisement.server.AdParkUtils
import com.brinovel.JoJoSherlock.feature.login.JoinResultFlow

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Sets a click listener that ignores repeated clicks within [debounceTime] milliseconds.
 */
private inline fun View.click(debounceTime: Long = 500L, crossinline action: (View) -> Unit) {
    // The anonymous listener keeps its own lastClickTime, so each view debounces on its own.
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            // A zero debounceTime turns the filter off, so every click runs the action.
            if (debounceTime == 0L) {
                action(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            // With the 500 ms default, a click 300 ms after the last accepted one is dropped, but
            // it is still reported to the tracker.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            action(v)
            // The timestamp is taken after the action returns, so the window starts when the
            // action finishes.
            lastClickTime = SystemClock.elapsedRealtime()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    })
}

class ParkingDialogMiniUnlockQrcodeDisplay : AbsParkingDialogUnlockQrcodeDisplay() {

    override fun onAttach(
        attachDialog: DialogFragment,
        lifecycleOwner: LifecycleOwner,
        binding: DialogFragmentMiniProgramQrCodeParkUnlockBinding,
        advertisementViewModel: AdvertisementViewModel
    ) {
        super.onAttach(attachDialog, lifecycleOwner, binding, advertisementViewModel)
        mBinding.ibtQrCodeClose.click {
            requestParkingStatus()
        }
        mBinding.tvQrCodeStatus.click {
            // In the loading state the text is the loading string, so taps do nothing until a
            // failure is shown.
            if (mBinding.tvQrCodeStatus.text == binding.root.context.getString(R.string.ad_mini_program_qr_failure)) {
                requestQrCode()
            }
        }
        requestQrCode()
    }

    private fun requestQrCode() {
        mLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            mAdvertisementViewModel.getQrCodeUrl("AMUSEMENT_PARK").collectLatest {
                if (it.isSuccess()) {
                    hideLoading()
                    // A missing result or URL becomes an empty string, which initQrCode turns into
                    // the error state.
                    val url = it.data?.qrUrl ?: ""
                    initQrCode(url)
                } else {
                    showError()
                }
            }
        }
    }

    private fun initQrCode(content: String) {
        if (TextUtils.isEmpty(content)) {
            showError()
            return
        }
        // The dimension is in pixels and is truncated to an Int before it is passed as the bitmap
        // size.
        val size = mBinding.root.resources.getDimension(R.dimen.dialog_ad_park_qr_code_display_size).toInt()
        val result = QrCodeEncoder.encodeAsBitmap(content, size)
        if (result != null) {
            hideLoading()
            mBinding.ivQrCode.setImageBitmap(result)
        }
        if (result == null) {
            showError()
        }
    }

    private fun requestParkingStatus() {
        mLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            mAdvertisementViewModel.parkUnlockStatus().collectLatest {
                // True records the unlock and jumps to the game, while false only records that the
                // park is still locked.
                if (it) {
                    JoinResultFlow.setParkUnlock(true)
                    AdParkUtils.jumpToGame(true)
                } else {
                    JoinResultFlow.setParkUnlock(false)
                }
                // dismissAllowingStateLoss avoids an exception if the host's state is already
                // saved, and it runs after every status emission.
                mAttachDialog.dismissAllowingStateLoss()
            }
        }
    }

}
