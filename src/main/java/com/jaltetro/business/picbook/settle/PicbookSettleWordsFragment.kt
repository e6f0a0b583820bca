/*
 * Builds a picture-book settle screen with a cover image, an optional read-count label and a
 * five-column grid holding one cell per character of the book's word string. newInstance packs a
 * PicbookSettleVo into the fragment arguments under a key that setData reads back. setData stores
 * it in mPicbookSettle, which the click tracking also reads for its event fields. initView wires
 * the grid and two buttons whose clicks are debounced, play a sound and send an event before
 * running their action.
 */
package com.jaltetro.business.picbook.settle

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.imageloader.ImageLoader
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.picbook.R as PicbookR
import com.jaltetro.business.picbook.databinding.FragmentPicbookSettleWordsBinding
import com.jaltetro.business.picbook.entry.PicbookSettleVo
import com.jaltetro.business.picbook.settle.recycler.PicbookSettleWordsAdapter
import android.os.SystemClock
import org.json.JSONObject

class PicbookSettleWordsFragment : APicbookSettleFragment<FragmentPicbookSettleWordsBinding>() {


    companion object {
        /**
         * The "PicbookSettleVo" key must match the one setData reads, because setData does nothing
         * when that value is absent.
         */
        fun newInstance(picbookSettle: PicbookSettleVo): PicbookSettleWordsFragment {
            val args = Bundle()
            args.putParcelable("PicbookSettleVo", picbookSettle)
            val fragment = PicbookSettleWordsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Lazy, so initView and setData share the same adapter instance.
     */
    private val mAdapter: PicbookSettleWordsAdapter by lazy {
        PicbookSettleWordsAdapter()
    }

    override fun initView() {
        val rvSettleReviewWords = mBinding.rvSettleReviewWords
        rvSettleReviewWords.layoutManager = GridLayoutManager(requireActivity(), 5)
        rvSettleReviewWords.adapter = mAdapter
        rvSettleReviewWords.setHasFixedSize(true)

        mBinding.ibtBack.clickTracked("\u8fd4\u56de") {
            requireActivity().finish()
        }

        mBinding.ibtTryAgain.clickTracked("\u518d\u770b\u4e00\u904d") {
            onTryAgain()
        }
    }

    // Debounced (500 ms) click that plays the button sound and reports a $AppClick event before running the action
    private fun View.clickTracked(elementName: String, action: () -> Unit) {
        // Each view calling clickTracked keeps its own timestamp, so the buttons debounce
        // independently; starting at 0 lets the first click through.
        var lastClickTime = 0L
        setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                return@setOnClickListener
            }
            AudioHelper.playOnce(R.raw.sherlock_button_click)
            val json = JSONObject()
                .put("\$screen_name", screenName)
                .put("\$element_name", elementName)
            // Without a settle object both fields are sent as empty strings, so the event is still
            // sent.
            json.put("album_name", mPicbookSettle?.picbookAlbumName ?: "")
            json.put("story_name", mPicbookSettle?.picbookName ?: "")
            StatisticHelper.trackEvent("\$AppClick", json)
            action()
            // Set after action(), so the 500 ms window counts from when the action finishes.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    override fun setData() {
        arguments?.let {
            val picbookSettle: PicbookSettleVo? = it.getParcelable("PicbookSettleVo")
            picbookSettle?.let {
                mPicbookSettle = it
                ImageLoader.loadRoundImage(
                    this,
                    mBinding.ivSettleCover,
                    mPicbookSettle!!.picbookCover,
                    radius = 20F
                )
                // A null or zero count leaves the label at the visibility set by the layout.
                if ((mPicbookSettle?.picbookReadNum ?: 0) > 0) {
                    mBinding.tvSettleNumber.visibility = View.VISIBLE
                    mBinding.tvSettleNumber.text =
                        getString(
                            PicbookR.string.picbook_settle_already_read,
                            mPicbookSettle?.picbookReadNum ?: 0
                        )
                }

                // Each character becomes one grid cell, so "cat" gives ["c", "a", "t"] and an
                // empty string gives no cells.
                val words = mPicbookSettle!!.picbookWords.toCharArray().map { it.toString() }.toMutableList()
                mAdapter.putData(words)
            }
        }
    }
}
