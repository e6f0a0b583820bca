/*
 * Binds one picture-book item into the title layout: cover image, info and content texts in a font
 * loaded from assets, a VIP badge and a download progress bar. When a click callback is given, a
 * listener with its own last-click time plays a sound and reports the position and item. Taps that
 * come too soon after a handled one are dropped.
 */
package com.jaltetro.business.picbook.book.recycler

import android.graphics.Typeface
import android.os.SystemClock
import android.view.View
import com.blankj.utilcode.util.Utils
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.view.zoom
import com.jaltetro.base.imageloader.loadImage
import com.jaltetro.business.picbook.book.PicBookBooksVo
import com.jaltetro.business.picbook.databinding.ItemPicbookBookTitleBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PicBookBooksTitleViewHolder(private val binding: ItemPicbookBookTitleBinding): PicBookBooksViewHolder(binding.root) {

    /**
     * Loaded on the first bind and then reused for every later bind of this holder.
     */
    private val typeface: Typeface by lazy {
        Typeface.createFromAsset(Utils.getApp().assets, "fonts/FZKTJW.TTF")
    }

    override fun onBindData(
        item: PicBookBooksVo,
        position: Int,
        onItemClick: ((Int, PicBookBooksVo?) -> Unit)?
    ) {
        binding.clRoot.zoom(1.05f)
        // The tag joins the book id and the cover URL, so id 12 with cover "a.png" gives
        // "12a.png".
        binding.ivBookCover.tag = item.pictureBookId.toString() + item.coverUrl
        // With an empty URL no load starts, so the view keeps whatever image it held before.
        if (item.coverUrl.isNotEmpty()) {
            binding.ivBookCover.loadImage(itemView.context, item.coverUrl)
        }
        binding.tvBookTagTitle.text = item.showInfo
        binding.tvBookTagContent.text = item.showContent
        binding.tvBookTagContent.typeface = typeface

        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        binding.ivBookVip.visibility = if (item.isVip) View.VISIBLE else View.INVISIBLE
        // Progress shows only when a value is set and the book type is not 3, and visibility is
        // written only when it differs.
        if (item.downloadProgress != null && item.pictureBookType != 3) {
            if (binding.progress.visibility != View.VISIBLE) binding.progress.visibility = View.VISIBLE
            binding.progress.setProgress(item.downloadProgress!!)
        } else {
            binding.progress.visibility = View.GONE
        }

        onItemClick?.let {
            binding.clRoot.setOnClickListener(object: View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    // ignore taps within 500 ms of the last handled one
                    if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                        // Dropped taps are still reported to tracking.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                    it.invoke(position, item)
                    // The time is taken after the callback runs, so the 500 ms window starts when
                    // handling ends.
                    lastClickTime = SystemClock.elapsedRealtime()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
        }
    }
}
