/*
 * Binds one picture-book item into the words layout, matching the title holder except that the
 * content goes to a word view through getSafeContent, not to a text view with a custom font. Cover
 * loading is skipped for an empty URL, and the VIP badge keeps its space when hidden. Progress
 * shows only for a non-null value on a book whose type is not 3. A click listener is set only when
 * a callback is passed, and each listener keeps its own last-click time.
 */
package com.jaltetro.business.picbook.book.recycler

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.view.zoom
import com.jaltetro.base.imageloader.loadImage
import com.jaltetro.business.picbook.book.PicBookBooksVo
import com.jaltetro.business.picbook.databinding.ItemPicbookBookWordsBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PicBookBooksWordsViewHolder(private val binding: ItemPicbookBookWordsBinding): PicBookBooksViewHolder(binding.root) {

    override fun onBindData(
        item: PicBookBooksVo,
        position: Int,
        onItemClick: ((Int, PicBookBooksVo?) -> Unit)?
    ) {
        binding.clRoot.zoom(1.05f)
        // Id 7 with cover "b.png" gives the tag "7b.png".
        binding.ivBookCover.tag = item.pictureBookId.toString() + item.coverUrl
        if (item.coverUrl.isNotEmpty()) {
            binding.ivBookCover.loadImage(itemView.context, item.coverUrl)
        }
        binding.tvBookTagTitle.text = item.showInfo
        binding.vBookTagWord.setWords(item.getSafeContent)
        binding.ivBookVip.visibility = if (item.isVip) View.VISIBLE else View.INVISIBLE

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
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                    // The reported position is the one captured at bind time, not looked up at
                    // click time.
                    it.invoke(position, item)
                    lastClickTime = SystemClock.elapsedRealtime()
                    // The tap is tracked whether it is handled or dropped.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
        }
    }
}
