/*
 * Displays an image banner page. Each bind loads `item.banner` as a rounded image into `ivBanner`
 * and sets a click listener. The listener ignores repeat clicks within 500 ms, plays a button
 * sound, records a click event with element "banner" and the item's ad id, and then runs the ad
 * action if there is one.
 */
package com.jaltetro.business.jojocenter.recycler.banner

import android.os.SystemClock
import android.view.View

import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.imageloader.ImageLoader
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.jojocenter.databinding.ItemBannerImageBinding
import com.jaltetro.business.jojocenter.vo.JoJoCenterBanner
import com.zhpan.bannerview.BaseViewHolder

import org.json.JSONObject

class ImageViewHolder(val binding: ItemBannerImageBinding) : BaseViewHolder<JoJoCenterBanner>(binding.root) {

    fun bindData(item: JoJoCenterBanner) {
        with(binding.ivBanner) {
            ImageLoader.loadRoundImage(context, this, item.banner)
            // A new listener replaces the old one on every bind, so clicks always use the current
            // item and the 500 ms window starts fresh.
            setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    // Ignore clicks within 500 ms of the last handled one
                    if (SystemClock.elapsedRealtime() - lastClickTime < 500L) return
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                    StatisticHelper.trackEvent(
                        "\$AppClick",
                        JSONObject()
                            .put("\$screen_name", "叫叫学院模块首页页面")
                            .put("\$element_name", "banner")
                            .put("custom_state", item.ad.adId)
                    )
                    // With no action, the sound and the click event still happen.
                    item.ad.adAction?.onAdClick()
                    // Stamped after the handled click, so the 500 ms window runs from the last
                    // accepted click, not from the last ignored one.
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })
        }
    }
}
