/*
 * Shows a guide screen whose image list is picked by the cached grade level, optionally ending
 * with an ad item, with an optional bottom ad banner and ad background music. onCreate calls
 * initView, which reads the top ad, sends the view event, builds the list, renders the bottom ad
 * and starts the music. Every tracked event carries adID, and each exit or ad click pauses the
 * music when a bgm URL exists.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.distinguish

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.ad.AdvertisementVo
import com.jaltetro.support.advertisement.optBoolean
import com.jaltetro.support.advertisement.optString
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.databinding.ActivityDistGuideBinding
import com.brinovel.JoJoSherlock.feature.advertisement.distinguish.adapter.DistGuideImageAdapter
import com.brinovel.JoJoSherlock.feature.advertisement.distinguish.adapter.ImageData
import com.brinovel.JoJoSherlock.feature.advertisement.show.AdShowHelper
import org.json.JSONObject
import org.libpag.PAGFile

class DistGuideActivity : SherlockActivity<ActivityDistGuideBinding>() {
    companion object {

        fun start() {
            ActivityUtils.startActivity(DistGuideActivity::class.java)
        }
    }

    private val screenName = "专属识字方法"
    /**
     * Stays empty unless the top ad passes loopAdAllowDisplay, and is sent as custom_state in
     * every event.
     */
    private var adID = ""

    /**
     * 年级匹配结果
     */
    private val gradeLevel by lazy {
        SherlockCacheManager.distinguishGradeLevel
    }

    /**
     * 广告
     */
    private val ad by lazy {
        AdvertisementManager.getAd("ShiZi3SzGuideAD")
    }

    /**
     * 广告-bgm
     */
    private val adBgm by lazy {
        // Empty when the ad or its bgm_url is missing; a blank value skips both playing and
        // pausing the music.
        ad?.adData?.optString("bgm_url").orEmpty()
    }

    /**
     * 广告-bgm-循环播放
     */
    private val loopPlayBgm by lazy {
        // Null when there is no ad and is passed on as is to playOnceByExoPlayer.
        ad?.adData?.optBoolean("is_loop_play_bgm")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        // A top ad that loopAdAllowDisplay rejects is treated as absent, so no ad item is added
        // and adID stays empty.
        val displayAd = ad?.takeIf {
            AdShowHelper.loopAdAllowDisplay(it)
        }
        displayAd?.apply {
            adID = adId
        }

        // Sent after adID is set so the view event carries the shown ad's id.
        StatisticHelper.trackEvent(
            "\$AppViewScreen", JSONObject()
                .put("\$screen_name", screenName)
                .put("custom_state", adID)
        )

        mBinding.ivBack.setOnClickListener {
            StatisticHelper.trackEvent(
                "\$AppClick", JSONObject()
                    .put("\$screen_name", screenName)
                    .put("\$element_name", "关闭按钮")
                    .put("custom_state", adID)
            )
            finish()
        }
        //设置列表
        val imageList = DistGuideImageAdapter.obtainDefaultImageList(gradeLevel)
        // Adds the ad item to the end of the list before the adapter is built.
        appendAdData(displayAd, imageList)
        mBinding.rvImage.adapter =
            DistGuideImageAdapter(imageList) { position ->
                val adapter = mBinding.rvImage.adapter
                if (adapter != null) {
                    // Only a tap on the last item counts as an ad click; with four items, position
                    // 3 gives 3 + 1 == 4.
                    if ((position + 1) == adapter.itemCount) {
                        displayAd?.apply {
                            onClickAd(this)
                        }
                    }
                }
            }
        //底图
        renderBottomAd()

        if (adBgm.isNotBlank()) {
            AudioHelper.playOnceByExoPlayer(adBgm, loopPlayBgm)
        }
    }

    /**
     * Shows the bottom ad as a PAG animation or an image; hides the area when neither is available.
     */
    private fun renderBottomAd() {
        // Fetched separately from the top ad, without the loopAdAllowDisplay check, and its id is
        // not written to adID.
        val ad = AdvertisementManager.getAd("ShiZi3SzBottomGuideAD")
        if (ad == null) {
            return
        }

        val adPagUrl = ad.adData.optString("ad_pag_url").orEmpty()
        if (adPagUrl.isEmpty() && !ad.hasAdImage()) {
            mBinding.flBottom.visibility = View.GONE
            return
        }

        mBinding.flBottom.setOnClickListener { onBottomAdClick(ad) }
        // Bottom padding keeps the last list items from sitting under the bottom ad area.
        mBinding.rvImage.setPadding(
            0,
            0,
            0,
            resources.getDimension(R.dimen.dist_guide_bottom_ad_height).toInt()
        )
        mBinding.flBottom.visibility = View.VISIBLE
        // Only one of the two views is shown, and the PAG view takes precedence over the image.
        mBinding.ivBottomAdPag.visibility = if (adPagUrl.isNotEmpty()) View.VISIBLE else View.GONE
        mBinding.ivBottomAdPng.visibility = if (adPagUrl.isNotEmpty()) View.GONE else View.VISIBLE

        if (adPagUrl.isNotEmpty()) {
            val pagFile = PAGFile.Load(adPagUrl)
            mBinding.ivBottomAdPag.composition = pagFile
            mBinding.ivBottomAdPag.repeatCount = -1
            mBinding.ivBottomAdPag.play()
        } else {
            Glide.with(this).load(ad.getImageUrl())
                .into(mBinding.ivBottomAdPng)
        }
    }

    private fun appendAdData(ad: AdvertisementVo?, imageList: MutableList<ImageData>) {
        if (ad == null) {
            return
        }

        // A PAG ad with an empty ad_pag_url adds nothing; a non-PAG ad adds a local drawable of
        // type 1 instead.
        if (ad.hasPag()) {
            val adPagUrl = ad.adData.optString("ad_pag_url").orEmpty()
            if (adPagUrl.isNotEmpty()) {
                imageList.add(ImageData(pagUrl = adPagUrl, type = 2))
            }
        } else {
            imageList.add(
                ImageData(
                    imageRes = R.drawable.ic_distin_distinguish_guide_p4,
                    type = 1
                )
            )
        }


    }

    /**
     * Runs for the back button as well, so the music stops whenever the screen closes.
     */
    override fun finish() {
        if (adBgm.isNotBlank()) {
            AudioHelper.pauseOnceExoPlayer()
        }
        super.finish()
    }

    private fun onClickAd(ad: AdvertisementVo) {
        StatisticHelper.trackEvent(
            "\$AppClick", JSONObject()
                .put("\$screen_name", screenName)
                .put("\$element_name", "广告按钮")
                .put("custom_state", adID)
        )

        // Pauses the music before the ad action runs.
        if (adBgm.isNotBlank()) {
            AudioHelper.pauseOnceExoPlayer()
        }
        ad.adAction?.onAdClick()
    }

    private fun onBottomAdClick(ad: AdvertisementVo) {
        StatisticHelper.trackEvent(
            "\$AppClick", JSONObject()
                .put("\$screen_name", screenName)
                .put("\$element_name", "吸底按钮")
                .put("custom_state", adID)
        )

        if (adBgm.isNotBlank()) {
            AudioHelper.pauseOnceExoPlayer()
        }
        ad.adAction?.onAdClick()
    }
}
