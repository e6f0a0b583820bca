/*
 * Handles the book-introduction button. It may play a click sound, logs an analytics click event
 * with the album name, and then shows PicBookIntroduceFragment with the album's introduction URL
 * and name. A nonzero debounceTime ignores clicks within that many milliseconds of the last
 * handled one. With zero, every click shows the fragment.
 */
package com.jaltetro.business.picbook.book

import android.os.SystemClock
import android.view.View

import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.picbook.album.PicBookIntroduceFragment

import org.json.JSONObject

class IntroduceClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val activity: PicBookBooksActivity
) : View.OnClickListener {
    /**
     * Set only after a debounced click is handled, so the zero-debounce path never updates it.
     */
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            StatisticHelper.trackEvent(
                "\$AppClick",
                JSONObject()
                    .put("\$screen_name", "绘本馆专辑页面")
                    .put("\$element_name", "绘本介绍")
                    .apply {
                        put("album_name", activity.albumName)
                    }
            )
            // albumIntroduceUrl must be set before this runs. If it is null, the !! throws
            // NullPointerException, after the analytics event has already been logged.
            PicBookIntroduceFragment.show(
                activity.supportFragmentManager,
                2,
                activity.albumIntroduceUrl!!,
                activity.albumName
            )
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return
        }
        if (isSound) {
            AudioHelper.playOnce(R.raw.sherlock_button_click)
        }
        StatisticHelper.trackEvent(
            "\$AppClick",
            JSONObject()
                .put("\$screen_name", "绘本馆专辑页面")
                .put("\$element_name", "绘本介绍")
                .apply {
                    put("album_name", activity.albumName)
                }
        )
        PicBookIntroduceFragment.show(
            activity.supportFragmentManager,
            2,
            activity.albumIntroduceUrl!!,
            activity.albumName
        )
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
