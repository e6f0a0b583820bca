/*
 * Shows the ad as one image with a close button. newInstance packs the ad UI data and reading
 * context into arguments under the base class keys. initView binds both views to the base click
 * handlers through a debounced listener that plays a click sound. loadAdResource loads the rounded
 * cover image.
 */
package com.jaltetro.business.ella.ad

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.telvitia.business.ella.databinding.DialogFragmentEllaPopupAdvertisementBinding
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.imageloader.ImageLoader
import com.jaltetro.support.advertisement.ui.AdvertisementUiVo
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class EllaAdPopupImageDialogFragment : EllaAdDialogFragment<DialogFragmentEllaPopupAdvertisementBinding>() {

    companion object {
        /**
         * 创建Fragment
         */
        fun newInstance(adUiVo: AdvertisementUiVo, ellaAlbumName: String, quanoZoName: String, ellaReadType: String): EllaAdPopupImageDialogFragment =
            EllaAdPopupImageDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(AD_UI_VO, adUiVo)
                    putString(AD_ELLA_ALBUM_NAME, ellaAlbumName)
                    putString(AD_ELLA_BOOK_NAME, quanoZoName)
                    putString(AD_ELLA_READ_TYPE, ellaReadType)
                }
            }
    }

    override fun initView() {
        // A 500 ms debounce with sound: taps at 0 ms and 300 ms run the action once, and a third
        // tap at 600 ms runs it again.
        mBinding.ivAdCover.click(500L, true) {
            onAdClick()
        }
        mBinding.ibtClose.click(500L, true) {
            onCloseClick()
        }
    }

    /**
     * 防抖点击，可选点击音效
     */
    private fun View.click(debounceTime: Long, isSound: Boolean, action: () -> Unit) {
        setOnClickListener(object : View.OnClickListener {
            // Each listener holds its own state, so the cover and close button debounce
            // separately. With 0, the first tap always passes, since elapsed realtime is far past
            // 500 ms.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // With zero debounce, every tap plays the sound and runs the action.
                if (debounceTime == 0L) {
                    if (isSound) {
                        AudioHelper.playOnce(R.raw.sherlock_button_click)
                    }
                    action()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // A dropped tap is still reported to the autotrack helper, but it plays no sound
                // and runs no action.
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                action()
                // The time is taken after the action returns, so the window counts from when the
                // action finished.
                lastClickTime = SystemClock.elapsedRealtime()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    override fun loadAdResource(adUiVo: AdvertisementUiVo) {
        ImageLoader.loadRoundImage(this, mBinding.ivAdCover, adUiVo.adImgUrl, true, 10f)
    }
}
