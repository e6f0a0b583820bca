/*
 * Shows a popup image ad: initView wires the image and close button to debounced listeners that
 * call back into this fragment, and loadAdResource loads the ad image into the cover view.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.ui

import android.os.Bundle
import com.jaltetro.base.imageloader.ImageLoader
import com.jaltetro.support.advertisement.ui.AdvertisementUiVo
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.databinding.DialogFragmentPopupAdvertisementBinding

class AdPopupImageDialogFragment :
    AdvertisementDialogFragment<DialogFragmentPopupAdvertisementBinding>() {

    override fun initView() {
        mBinding.ivAdCover.setOnClickListener(AdPopupImageCoverClickListener(500L, true, this))
        mBinding.ibtClose.setOnClickListener(AdPopupImageCloseClickListener(500L, true, this))
    }

    override fun loadAdResource(adUiVo: AdvertisementUiVo) {
        // Unlike the full-image ad, this call also passes 10f and a placeholder layer drawable.
        ImageLoader.loadRoundImage(
            this,
            mBinding.ivAdCover,
            adUiVo.adImgUrl,
            true,
            10f,
            R.drawable.layer_ad_popup_placeholder
        )
    }

    companion object {
        /**
         * Arguments rather than constructor parameters carry the ad, since a recreated fragment
         * gets its arguments back.
         */
        fun newInstance(adUiVo: AdvertisementUiVo): AdPopupImageDialogFragment {
            val bundle = Bundle().apply {
                putParcelable("AD_UI_VO", adUiVo)
            }
            return AdPopupImageDialogFragment().apply {
                arguments = bundle
            }
        }
    }

}
