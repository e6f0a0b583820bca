/*
 * Shows a promotion dialog that plays a PAG animation once alongside a one-shot sound, then closes
 * itself. initView loads the asset into the bound PAGView and attaches a listener. onViewCreated
 * starts the animation and the audio together. When the animation ends, the listener dismisses the
 * dialog, and onDestroyView detaches that listener.
 */
package com.jaltetro.business.picbook.album

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager

import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.pag.PagViewListenerImpl
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.business.picbook.R
import com.jaltetro.business.picbook.databinding.DialogFragmentEllaEventPromotionBinding

import org.libpag.PAGFile
import org.libpag.PAGScaleMode
import org.libpag.PAGView

class EllaEventPromotionDialogFragment :
    SherlockDialogFragment<DialogFragmentEllaEventPromotionBinding>() {

    override fun initView() {
        mBinding.vEllaEventPromotion.apply {
            val file = PAGFile.Load(requireActivity().assets, "pag/ella_event_promotion.pag")
            setComposition(file)
            // A repeat count of one makes onAnimationEnd fire after a single pass, which triggers
            // dismissal.
            setRepeatCount(1)
            scaleMode = PAGScaleMode.Zoom
            addListener(pagListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.vEllaEventPromotion.play()
        AudioHelper.playOnce(R.raw.ella_event_promotion)
    }

    override fun onDestroyView() {
        // Detaching first keeps a late animation-end callback from calling dismiss after the view
        // is gone.
        mBinding.vEllaEventPromotion.removeListener(pagListener)
        super.onDestroyView()
    }

    // Closes the dialog once the promotion animation has finished
    private val pagListener = object : PagViewListenerImpl {
        override fun onAnimationEnd(pagView: PAGView) {
            dismiss()
        }
    }

    fun show(fragmentManager: FragmentManager) {
        // Uses a fixed tag to register the dialog with the fragment manager.
        show(fragmentManager, "EllaEventPromotionDialogFragment")
    }

    companion object {
        fun newInstance(): EllaEventPromotionDialogFragment {
            return EllaEventPromotionDialogFragment()
        }
    }
}
