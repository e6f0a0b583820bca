/*
 * Opens with an ad position key, looks up the ad through AdvertisementManager, and either displays
 * it or runs its click action. It finishes itself when there is no key or no ad. When the ad
 * closes, the activity is finished as well.
 */
package com.jaltetro.support.advertisement.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.jaltetro.support.advertisement.AdvertisementManager

/**
 * 广告引导页
 * */
class EmptyAdvertisementActivity : AppCompatActivity() {
    companion object {
        /*广告位 key 标识*/
        private const val AD_POSITION_KEY = "AD_POSITION_KEY"

        /**
         * 启动广告页
         * */
        @JvmStatic
        fun start(context: Context, adPositionKey: String) {
            val intent = Intent(context, EmptyAdvertisementActivity::class.java)
                .putExtra(AD_POSITION_KEY, adPositionKey)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adPositionKey = intent.getStringExtra(AD_POSITION_KEY)
        adPositionKey?.let {
            val vo = AdvertisementManager.getAd(adPositionKey)
            // Runs when the ad is closed: it finishes this activity and returns false to the ad
            // object.
            vo?.adCloseInterceptor = {
                finish()
                false
            }
            if (vo == null) {
                finish()
            } else if (vo.hasPag() || vo.hasAdImage()) {
                vo.display()
            } else {
                vo.adAction?.onAdClick { finish() }
            }
        }
        // A null key skips the lookup above. Both a null key and an empty key finish the activity
        // here.
        if (TextUtils.isEmpty(adPositionKey)) {
            finish()
        }
    }
}
