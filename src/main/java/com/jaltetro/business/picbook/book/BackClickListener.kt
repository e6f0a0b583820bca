/*
 * Handles the back button on the book list screen. It may play a click sound, then logs an
 * analytics click event that carries the album name. When the activity's source is 1 it reopens
 * the album screen, and in every case it finishes the activity. A nonzero debounceTime drops
 * clicks that arrive too soon after the last handled one, and zero turns that check off.
 */
package com.jaltetro.business.picbook.book

import android.os.SystemClock
import android.view.View

import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.picbook.album.PicBookAlbumActivity

import org.json.JSONObject

class BackClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val activity: PicBookBooksActivity
) : View.OnClickListener {
    /**
     * Elapsed-realtime stamp of the last handled click. Because it starts at 0, the first click
     * passes once device uptime exceeds debounceTime.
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
                    .put("\$element_name", "返回按钮")
                    .apply {
                        put("album_name", activity.albumName)
                    }
            )

            if (activity.source == 1) {
                PicBookAlbumActivity.starter(activity)
            }
            activity.finish()
            return
        }
        // Example: with debounceTime 500, a last click at 10000 ms and a new click at 10300 ms,
        // the gap is 300, which is under 500, so the click is ignored.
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
                .put("\$element_name", "返回按钮")
                .apply {
                    put("album_name", activity.albumName)
                }
        )
        if (activity.source == 1) {
            PicBookAlbumActivity.starter(activity)
        }
        activity.finish()
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
