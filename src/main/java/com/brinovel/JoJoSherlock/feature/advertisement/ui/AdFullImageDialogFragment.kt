/*
 * Shows a full-screen image ad: initView wires the cover and give-up button to debounced listeners
 * that call back into this fragment, and loadAdResource draws the ad image into the cover view.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.ui

import android.os.Bundle
import com.jaltetro.base.imageloader.ImageLoader
import com.jaltetro.support.advertisement.ui.AdvertisementUiVo
import com.brinovel.JoJoSherlock.databinding.DialogFragmentFullAdvertisementBinding

class AdFullImageDialogFragment :
    AdvertisementDialogFragment<DialogFragmentFullAdvertisementBinding>() {

    override fun initView() {
        // Both listeners use a 500 ms debounce with the click sound.
        mBinding.ivAdCover.setOnClickListener(AdFullImageCoverClickListener(500L, true, this))
        mBinding.ibtGiveUp.setOnClickListener(AdFullImageGiveUpClickListener(500L, true, this))
    }

    override fun loadAdResource(adUiVo: AdvertisementUiVo) {
        ImageLoader.loadRoundImage(
            this,
            mBinding.ivAdCover,
            adUiVo.adImgUrl,
            true
        )
    }

    override fun enableShowAnim(): Boolean = false

    companion object {
        /**
         * The ad travels in the fragment arguments rather than a constructor, because Android
         * recreates fragments through the no-argument constructor and restores their arguments.
         */
        fun newInstance(adUiVo: AdvertisementUiVo): AdFullImageDialogFragment {
            val bundle = Bundle().apply {
                putParcelable("AD_UI_VO", adUiVo)
            }
            return AdFullImageDialogFragment().apply {
                arguments = bundle
            }
        }
    }

}
