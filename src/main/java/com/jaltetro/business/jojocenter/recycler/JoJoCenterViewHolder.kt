/*
 * Serves as the base for every row holder that `JoJoCenterAdapter` creates. Subclasses implement
 * `onBindData`. Two shared helpers are available: one reports a screen-view event for an ad id,
 * and one wires a throttled click that plays a sound, records a click event and runs the ad
 * action.
 */
package com.jaltetro.business.jojocenter.recycler

import android.os.SystemClock
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.jojocenter.vo.IJoJoCenterVo
import com.jaltetro.support.advertisement.ad.action.IAdAction

import org.json.JSONObject

abstract class JoJoCenterViewHolder(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    abstract fun onBindData(item: IJoJoCenterVo)

    fun reportAppViewScreen(adId: String) {
        // An empty ad id sends no event at all.
        if (adId.isEmpty()) return
        StatisticHelper.trackEvent(
            "\$AppViewScreen",
            JSONObject()
                .put("\$screen_name", "叫叫学院模块首页页面")
                .put("custom_state", adId)
        )
    }

    /**
     * Each call installs a new listener in place of any earlier one, so the throttle state belongs
     * to that listener and restarts whenever the row is rebound.
     */
    fun View.bindClick(adAction: IAdAction?, elementName: String, adId: String) {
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
                        .put("\$element_name", elementName)
                        .put("custom_state", adId)
                )
                // A null action still plays the sound and records the click.
                adAction?.onAdClick()
                // Stamped after handling. If a click is handled at 1000 ms, a click at 1400 ms is
                // ignored and one at 1600 ms goes through.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }
}
