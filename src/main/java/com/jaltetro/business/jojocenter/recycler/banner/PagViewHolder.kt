/*
 * Binds one carousel banner to a PAG animation view. Each bind stops any playback still running in
 * the view and loads the item's banner string as a PAG file. It then plays that file in zoom mode
 * and sets a click listener. The listener ignores fast repeat taps, plays a click sound, reports a
 * click event carrying the ad id, and runs the item's ad action when one is set.
 */
package com.jaltetro.business.jojocenter.recycler.banner

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.jojocenter.databinding.ItemBannerPagBinding
import com.jaltetro.business.jojocenter.vo.JoJoCenterBanner
import com.zhpan.bannerview.BaseViewHolder
import org.json.JSONObject
import org.libpag.PAGFile
import org.libpag.PAGScaleMode

class PagViewHolder(val binding: ItemBannerPagBinding) : BaseViewHolder<JoJoCenterBanner>(binding.root) {

    fun bindData(item: JoJoCenterBanner) {
        binding.vBanner.run {
            // A recycled holder may still be playing the previous item, so playback is stopped
            // before the composition is swapped.
            if (isPlaying) stop()
            composition = PAGFile.Load(item.banner)
            setScaleMode(PAGScaleMode.Zoom)
            // In libpag, a repeat count of 0 makes the animation loop forever.
            setRepeatCount(0)
            visibility = View.VISIBLE
            play()
            setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    // Ignore clicks within 500 ms of the last handled one
                    if (SystemClock.elapsedRealtime() - lastClickTime < 500L) return
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                    val params = JSONObject()
                        .put("\$screen_name", "叫叫学院模块首页页面")
                        .put("\$element_name", "banner")
                    params.put("custom_state", item.ad.adId)
                    StatisticHelper.trackEvent("\$AppClick", params)
                    item.ad.adAction?.onAdClick()
                    // The stamp is taken after the handlers run, so the 500 ms window starts when
                    // the last click ends. Each bind installs a fresh listener, which resets this
                    // timer.
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })
        }
    }
}
