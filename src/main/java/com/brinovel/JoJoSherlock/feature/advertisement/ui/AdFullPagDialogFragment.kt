/*
 * Shows a full-screen PAG animation ad: initView wires the animation view and give-up button to
 * debounced listeners, loadAdResource loads the PAG file from the ad's URL, and onResume and
 * onPause start and stop playback.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.ui

import android.os.Bundle
import com.jaltetro.support.advertisement.ui.AdvertisementUiVo
import com.brinovel.JoJoSherlock.databinding.DialogFragmentFullAdvertisementPagBinding
import org.libpag.PAGFile

class AdFullPagDialogFragment :
    AdvertisementDialogFragment<DialogFragmentFullAdvertisementPagBinding>() {

    override fun initView() {
        mBinding.ivAdPag.setOnClickListener(AdFullPagCoverClickListener(500L, true, this))
        mBinding.ibtGiveUp.setOnClickListener(AdFullPagGiveUpClickListener(500L, true, this))
    }

    override fun loadAdResource(adUiVo: AdvertisementUiVo) {
        mBinding.ivAdPag.setComposition(PAGFile.Load(adUiVo.adPagUrl))
        // In libpag a repeat count of 0 loops the animation without end.
        mBinding.ivAdPag.setRepeatCount(0)
    }

    override fun onResume() {
        super.onResume()
        // Playback follows the fragment's resumed state, so the animation does not run while the
        // fragment is paused.
        mBinding.ivAdPag.play()
    }

    override fun onPause() {
        super.onPause()
        mBinding.ivAdPag.stop()
    }

    override fun enableShowAnim(): Boolean = false

    companion object {
        fun newInstance(adUiVo: AdvertisementUiVo): AdFullPagDialogFragment {
            val bundle = Bundle().apply {
                putParcelable("AD_UI_VO", adUiVo)
            }
            return AdFullPagDialogFragment().apply {
                arguments = bundle
            }
        }
    }

}
