/*
 * Binds one benefits row by loading the ad image, with rounded corners and a placeholder, into the
 * cover view. It also attaches a click listener that plays a click sound, sends a click statistic
 * with the ad id and runs the ad's action. Each bind installs a new listener, so the debounce
 * state starts fresh for every bind.
 */
package com.brinovel.JoJoSherlock.feature.benefits.recycler

import android.os.SystemClock
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.imageloader.ImageLoader
import com.jaltetro.biz.statisitic.StatisticHelper
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.databinding.ItemBenefitsBinding
import com.brinovel.JoJoSherlock.feature.benefits.data.BenefitsVo

import org.json.JSONObject

import com.jaltetro.base.component.R as ComponentR

class BenefitsViewHolder(private val binding: ItemBenefitsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun onBindData(item: BenefitsVo) {
        val adUiVo = item.adUiVo
        ImageLoader.loadRoundImage(
            itemView.context,
            binding.ivBenefitsCover,
            adUiVo.adImgUrl,
            radius = 15f,
            placeholder = R.drawable.layer_benefits_placeholder
        )
        binding.ivBenefitsCover.setOnClickListener(object : View.OnClickListener {
            // Held per listener instance, so it is reset to 0 whenever the row is rebound.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // Ignore clicks within 500 ms of the last handled one
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                    return
                }
                AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
                StatisticHelper.trackEvent(
                    "\$AppClick",
                    JSONObject().apply {
                        put("\$screen_name", "福利中心页面")
                        put("custom_state", adUiVo.adId)
                    }
                )
                // When adAction is null, only the sound and the statistic event happen.
                item.adVo.adAction?.onAdAction()
                // Recorded after the action, so the 500 ms window counts from the end of handling.
                // For example, if handling ends at 1010, a click at 1400 is ignored and one at
                // 1600 runs.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

}
