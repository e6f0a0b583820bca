/*
 * Plain settlement dialog showing the book cover and, when positive, the read count, with back and
 * try-again buttons. newInstance stores the settlement object in the arguments for the base class
 * to read. The base class then calls initView to wire the buttons and setData to fill the views.
 */
package com.jaltetro.business.picbook.settle

import android.os.SystemClock
import android.view.View
import androidx.core.os.bundleOf
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.imageloader.ImageLoader
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.picbook.R
import com.jaltetro.business.picbook.databinding.FragmentPicbookSettleBinding
import com.jaltetro.business.picbook.entry.PicbookSettleVo
import org.json.JSONObject
import com.jaltetro.base.component.R as ComponentR

class PicbookSettleFragment : APicbookSettleFragment<FragmentPicbookSettleBinding>() {

    companion object {
        fun newInstance(picbookSettle: PicbookSettleVo): PicbookSettleFragment {
            return PicbookSettleFragment().apply {
                arguments = bundleOf(
                    "PicbookSettleVo" to picbookSettle
                )
            }
        }
    }

    override fun initView() {
        // Back finishes the whole hosting activity, not just this dialog.
        mBinding.ibtBack.setSettleClickListener("返回") {
            requireActivity().finish()
        }
        mBinding.ibtTryAgain.setSettleClickListener("再看一遍") {
            onTryAgain()
        }
    }

    // Debounced (500 ms) click: plays the button sound, reports the click, then runs the action
    private fun View.setSettleClickListener(elementName: String, action: () -> Unit) {
        // Each view gets its own timestamp captured in this closure; starting at 0 lets the first
        // click through.
        var lastClickTime = 0L
        setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime < 500L) return@setOnClickListener
            AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
            StatisticHelper.trackEvent("\$AppClick", JSONObject().apply {
                put("\$screen_name", screenName)
                put("\$element_name", elementName)
                put("album_name", mPicbookSettle?.picbookAlbumName ?: "")
                put("story_name", mPicbookSettle?.picbookName ?: "")
            })
            action()
            // The time is recorded after the action runs, so the 500 ms window is counted from
            // when the action finished.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    override fun setData() {
        ImageLoader.loadRoundImage(this, mBinding.ivSettleCover, mPicbookSettle!!.picbookCover, radius = 20f)
        // A null or zero count leaves the count view's visibility untouched.
        if ((mPicbookSettle?.picbookReadNum ?: 0) > 0) {
            mBinding.tvSettleNumber.visibility = View.VISIBLE
            mBinding.tvSettleNumber.text = getString(R.string.picbook_settle_already_read, mPicbookSettle?.picbookReadNum ?: 0)
        }
    }

}
