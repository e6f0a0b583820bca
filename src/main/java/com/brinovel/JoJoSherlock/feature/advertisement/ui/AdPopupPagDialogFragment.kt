/*
 * Shows a popup advertisement as a looping PAG animation on top of the shared ad dialog base. The
 * base class reads the arguments that newInstance sets and calls loadAdResource from
 * onViewCreated. This subclass fills the PAG view, wires the image and close button to the base
 * click handlers, and plays or stops the animation with the fragment's resume and pause.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.ui

import android.os.Bundle
import android.os.SystemClock
import android.view.View

import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.support.advertisement.ui.AdvertisementUiVo
import com.brinovel.JoJoSherlock.databinding.DialogFragmentPopupAdvertisementPagBinding

import org.libpag.PAGFile

/**
 * 弹窗PAG广告
 */
class AdPopupPagDialogFragment : AdvertisementDialogFragment<DialogFragmentPopupAdvertisementPagBinding>() {

    override fun initView() {
        mBinding.ivAdPag.debounceClick {
            onAdClick()
        }
        mBinding.ibtClose.debounceClick {
            onCloseClick()
        }
    }

    override fun loadAdResource(adUiVo: AdvertisementUiVo) {
        mBinding.ivAdPag.composition = PAGFile.Load(adUiVo.adPagUrl)
        // A repeat count of 0 makes the PAG view loop the animation until it is stopped.
        mBinding.ivAdPag.setRepeatCount(0)
    }

    override fun onResume() {
        super.onResume()
        mBinding.ivAdPag.play()
    }

    override fun onPause() {
        super.onPause()
        mBinding.ivAdPag.stop()
    }

    companion object {
        fun newInstance(adUiVo: AdvertisementUiVo): AdPopupPagDialogFragment {
            val bundle = Bundle()
            // The ad is stored under the base class key AD_UI_VO, which adUiVo reads lazily.
            bundle.putParcelable(AD_UI_VO, adUiVo)
            return AdPopupPagDialogFragment().apply {
                arguments = bundle
            }
        }
    }
}

/**
 * Click listener that plays the button sound and ignores clicks arriving
 * within [debounceTime] ms of the last handled one (0 disables the debounce).
 */
private fun View.debounceClick(
    debounceTime: Long = 500L,
    isSound: Boolean = true,
    action: () -> Unit
) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            if (debounceTime == 0L) {
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                action()
                return
            }
            // lastClickTime lives in this listener object, so each view debounces on its own. With
            // the default 500 ms, a click at 1300 ms after one handled at 1000 ms is dropped, and
            // one at 1600 ms passes.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                return
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            action()
            // The time is stamped after action runs, so the window starts when the handler
            // finishes.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}
