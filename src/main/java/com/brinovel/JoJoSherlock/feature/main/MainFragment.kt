/*
 * Drives the home screen. On view creation it reads the current study stage, sets the matching
 * arrow and selector icons, and swaps a matching phase child fragment into fc_container. It then
 * keeps that in sync by collecting the stage flow. initView sets up the market animation, routes
 * every button through the single onClick, and fills the age-match icon and the homepage ad slot,
 * which takes the benefits button's place when a loop ad may be shown. The phase arrows only write
 * a new stage to GameManager; in this class the theme is changed only by the initial call and the
 * flow collector, and initPhase records the last stage applied. Clicks report $AppClick events
 * under the same screen name.
 */
package com.brinovel.JoJoSherlock.feature.main

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import cn.ralneza.build.jservice.JServiceManager
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.component.R as ComponentR
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.dialog.verify.ParentVerifyDialogFragment
import com.jaltetro.base.component.sherlock.SherlockFragment
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.component.view.setVisible
import com.jaltetro.base.imageloader.ImageLoader
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.ella.EllaHelper
import com.jaltetro.business.parentcenter.api.IParentCenterService
import com.jaltetro.business.wordslib.api.IWordsLibService
import com.jaltetro.resources.R as ResourcesR
import com.jaltetro.support.account.privilege.repository.PrivilegeFlow
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.ad.AdvertisementVo
import com.jaltetro.support.advertisement.optString
import com.jaltetro.support.game.core.GameManager
import com.jaltetro.support.market.MarketHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.databinding.FragmentMainBinding
import com.brinovel.JoJoSherlock.feature.advertisement.distinguish.DistGuideActivity
import com.brinovel.JoJoSherlock.feature.advertisement.distinguish.DistinguishAgeTestFragment
import com.brinovel.JoJoSherlock.feature.advertisement.show.AdShowHelper
import com.brinovel.JoJoSherlock.feature.benefits.BenefitsCenterActivity
import com.brinovel.JoJoSherlock.feature.main.stage.SelectStageFragment
import com.brinovel.JoJoSherlock.feature.main.theme.MainPhaseBaseFragment
import com.brinovel.JoJoSherlock.feature.main.theme.MainPhaseFirstFragment
import com.brinovel.JoJoSherlock.feature.main.theme.MainPhaseSecondFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.libpag.PAGFile
import timber.log.Timber

class MainFragment : SherlockFragment<FragmentMainBinding>(), View.OnClickListener {

    /**
     * Stage whose theme is currently shown; compared with each stage-flow emission and used by the
     * arrow buttons to compute the next stage.
     */
    private var initPhase: Int = 0
    /**
     * Scoped to the host activity, so the same MainViewModel and its distinguishFlow are shared
     * with other fragments of that activity.
     */
    private val mainView: MainViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before the collectors start, so an emission equal to the current stage does not
        // rebuild the child fragment.
        initPhase = GameManager.studyStage
        lifecycleScope.launch(Dispatchers.Main) {
            // The notice is shown only when a non-null value reports a pending privilege; a null
            // emission hides it.
            PrivilegeFlow.instance.pendingPrivilegeFlow().collectLatest {
                mBinding.ivPrivilegeActiveNotice.setVisible(it != null && it.existPendingPrivilege())
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            GameManager.studyStageFlow.collectLatest {
                // Example: initPhase 0 and the flow emits 0, so nothing happens; it emits 1, so
                // the stage-two theme is applied and initPhase becomes 1.
                if (initPhase != it) {
                    changePhaseTheme(it)
                    initPhase = it
                }
            }
        }
        initView()
        // Applied directly because the collector skips a value equal to initPhase, so the first
        // theme would otherwise never be set.
        changePhaseTheme(initPhase)

    }

    private fun initView() {
        // Only one of the two market animations is visible. Both get the click listener, so
        // onClick handles either id.
        if (EllaHelper.ellaActConfig()) {
            mBinding.pagEllaMarket.visibility = View.VISIBLE
            mBinding.pagMarket.visibility = View.GONE
            mBinding.pagEllaMarket.composition = PAGFile.Load(requireActivity().assets, "pag/ella/ella_market.pag")
            // In PAG a repeat count of 0 loops the animation indefinitely.
            mBinding.pagEllaMarket.repeatCount = 0
            mBinding.pagEllaMarket.play()
        } else {
            mBinding.pagMarket.visibility = View.VISIBLE
            mBinding.pagEllaMarket.visibility = View.GONE
            mBinding.pagMarket.composition = PAGFile.Load(requireActivity().assets, "pag/main_market.pag")
            mBinding.pagMarket.repeatCount = 0
            mBinding.pagMarket.play()
        }
        mBinding.pagMarket.setOnClickListener(this)
        mBinding.pagEllaMarket.setOnClickListener(this)
        mBinding.ibtBenefits.setOnClickListener(this)
        mBinding.ibtParentCenter.setOnClickListener(this)
        mBinding.ibtWordsLib.setOnClickListener(this)
        mBinding.ibtStageSelect.setOnClickListener(this)
        mBinding.btPhaseLeft.setOnClickListener(this)
        mBinding.btPhaseRight.setOnClickListener(this)
        mBinding.ibtAgeMatch.setOnClickListener(this)
        setDistinguishIcon()
        setHomeAdIcon()
        // Collection is suspended while the fragment is not resumed. Only true values refresh the
        // icon; false is ignored, so this never hides it.
        lifecycleScope.launchWhenResumed {
            mainView.distinguishFlow.collectLatest { openWiki ->
                if (openWiki) {
                    setDistinguishIcon()
                }
            }
        }

        // The animator is registered as a lifecycle observer, so it receives this fragment's
        // lifecycle events from here on.
        lifecycle.addObserver(MainFragmentAnimator(mBinding))
    }

    private fun setHomeAdIcon() {
        // No ad, or an ad that may not be shown, leaves the benefits button visible. An allowed ad
        // hides and disables it, then a PAG ad is preferred over an image ad.
        AdvertisementManager.getAd("PermanentADHomepage")?.let { vo ->
            if (AdShowHelper.loopAdAllowDisplay(vo)) {
                mBinding.ibtBenefits.setVisibility(View.INVISIBLE)
                mBinding.ibtBenefits.setEnabled(false)
                if (vo.hasPag()) {
                    val url = vo.adData.optString("ad_pag_url") ?: ""
                    // Returning here keeps the benefits button hidden and disabled while no ad
                    // view is shown.
                    if (url.isEmpty()) return
                    mBinding.ivAdPag.setVisibility(View.VISIBLE)
                    mBinding.ivAdPag.setComposition(PAGFile.Load(url))
                    mBinding.ivAdPag.setRepeatCount(0)
                    // Debounced listener. Example: a click accepted at 10000 ms, then a tap at
                    // 10300 ms only records the tracking event, while a tap at 10600 ms plays the
                    // sound and opens the ad.
                    mBinding.ivAdPag.setOnClickListener(object : View.OnClickListener {
                        private var lastClickTime: Long = 0
                        private val debounceTime: Long = 500
                        private val isSound: Boolean = true

                        override fun onClick(v: View) {
                            if (debounceTime == 0L) {
                                if (isSound) {
                                    AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
                                }
                                onClickAd(vo)
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                return
                            }
                            // elapsedRealtime is monotonic, so wall-clock changes cannot shorten
                            // or stretch the 500 ms window.
                            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                return
                            }
                            if (isSound) {
                                AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
                            }
                            onClickAd(vo)
                            // Updated only for accepted clicks, so the window is measured from the
                            // last click that opened the ad, not from the last tap.
                            lastClickTime = SystemClock.elapsedRealtime()
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }

                    })
                    mBinding.ivAdPag.play()
                } else if (vo.hasAdImage()) {
                    val imageUrl = vo.adData.optString("ad_image_url") ?: ""
                    if (imageUrl.isEmpty()) return
                    ImageLoader.loadRoundImage(
                        this@MainFragment,
                        mBinding.ivAdPic,
                        imageUrl,
                        true
                    )
                    mBinding.ivAdPic.setVisibility(View.VISIBLE)
                    // Same 500 ms debounce and tracking as the PAG ad listener above.
                    mBinding.ivAdPic.setOnClickListener(object : View.OnClickListener {
                        private var lastClickTime: Long = 0
                        private val debounceTime: Long = 500
                        private val isSound: Boolean = true

                        override fun onClick(v: View) {
                            if (debounceTime == 0L) {
                                if (isSound) {
                                    AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
                                }
                                onClickAd(vo)
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                return
                            }
                            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                return
                            }
                            if (isSound) {
                                AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
                            }
                            onClickAd(vo)
                            lastClickTime = SystemClock.elapsedRealtime()
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }

                    })
                }
            } else {
                mBinding.ibtBenefits.setVisibility(View.VISIBLE)
            }
        } ?: run {
            mBinding.ibtBenefits.setVisibility(View.VISIBLE)
        }
    }

    /**
     * The statistic is sent even when the ad has no action, with the ad id as custom_state to tell
     * ads apart.
     */
    private fun onClickAd(ad: AdvertisementVo) {
        ad.adAction?.onAdClick()
        StatisticHelper.trackEvent(
            "\$AppClick",
            JSONObject().apply {
                put("\$screen_name", "主页面")
                put("\$element_name", "首页常驻广告")
                put("custom_state", ad.adId)
            }
        )
    }

    /**
     * 设置识字方法icon
     */
    fun setDistinguishIcon() {
        // Finished users get the "your method" icon. Otherwise the icon is shown only while the
        // age-division ad exists; without it, visibility is left as the layout set it.
        if (SherlockCacheManager.distinguishFinished) {
            mBinding.ibtAgeMatch.setVisibility(View.VISIBLE)
            mBinding.ibtAgeMatch.setImageResource(R.drawable.ic_distinguish_your)
        } else {
            AdvertisementManager.getAd("ShiZi3AgeDivisionAD")?.let {
                mBinding.ibtAgeMatch.setVisibility(View.VISIBLE)
                mBinding.ibtAgeMatch.setImageResource(R.drawable.ic_distinguish_match)
            }
        }
    }

    override fun onClick(v: View) {
        // The sound plays for every click before dispatch, and the tracking call at the end also
        // runs for ids no branch matches.
        AudioHelper.playOnce()
        when (v.id) {
            R.id.ibt_age_match -> {
                val isFinished = SherlockCacheManager.distinguishFinished
                appClickStatistic(if (isFinished) "专属识字方法" else "生成识字方法")
                // Mirrors the icon choice in setDistinguishIcon. If the age-division ad is gone
                // when tapped, only the statistic is sent.
                if (isFinished) {
                    DistGuideActivity.start()
                } else {
                    AdvertisementManager.getAd("ShiZi3AgeDivisionAD")?.let { ad ->
                        DistinguishAgeTestFragment.show(adId = ad.adId)
                    }
                }
            }

            R.id.ibt_benefits -> {
                appClickStatistic("福利")
                startActivity(Intent(requireActivity(), BenefitsCenterActivity::class.java))
            }

            R.id.ibt_parent_center -> {
                appClickStatistic("家长中心")
                // The parent center opens only from the verify dialog's callback, and nothing
                // opens if the service lookup returns null.
                val dialog = ParentVerifyDialogFragment.newInstance {
                    JServiceManager.instance.getService(IParentCenterService::class.java)
                        ?.openParentCenter(requireActivity() as AppCompatActivity)
                }
                dialog.show(childFragmentManager, "ParentVerifyDialogFragment")
            }

            R.id.ibt_words_lib -> {
                appClickStatistic("字库")
                JServiceManager.instance.getService(IWordsLibService::class.java)?.openWordsLib(requireContext())
            }

            R.id.pag_market, R.id.pag_ella_market -> {
                appClickStatistic("商城")
                // The failure callback receives a code and a message, shown as a warning toast and
                // logged.
                MarketHelper.getMarket().openMarket { i, s ->
                    Toast.showWarning("打开商城失败 code:" + i + "  message:" + s)
                    Timber.e("打开商城失败 code:" + i + "  message:" + s)
                }
            }

            R.id.ibt_stage_select -> {
                appClickStatistic("阶段选择")
                SelectStageFragment.newInstance(GameManager.studyStage).show(requireActivity().supportFragmentManager)
            }

            R.id.bt_phase_left -> {
                // Stages wrap within 0..1: from 0 this gives 1, and from 1 it gives 0. The right
                // arrow gives 1 from 0 and 0 from 1, so both arrows toggle the stage.
                GameManager.setStudyStage(if (initPhase - 1 >= 0) initPhase - 1 else 1)
            }

            R.id.bt_phase_right -> {
                GameManager.setStudyStage(if (initPhase + 1 <= 1) initPhase + 1 else 0)
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     *  主页面统计
     */
    private fun appClickStatistic(appClickContent : String) {
        StatisticHelper.trackEvent(
            "\$AppClick",
            JSONObject().apply {
                put("\$screen_name", "主页面")
                put("\$element_name", appClickContent)
            }
        )
    }

    private fun changePhaseTheme(style: Int) {
        // Any style other than 1, including unexpected values, uses the stage-one assets and
        // MainPhaseFirstFragment.
        val (leftRes, rightRes, centerRes) = if (style == 1) {
            Triple(
                R.drawable.ic_phase_two_left,
                R.drawable.ic_phase_two_right,
                R.drawable.ic_phase_select_two
            )
        } else {
            Triple(
                R.drawable.ic_phase_one_left,
                R.drawable.ic_phase_one_right,
                R.drawable.ic_phase_select_one
            )
        }
        mBinding.btPhaseLeft.setImageResource(leftRes)
        mBinding.btPhaseRight.setImageResource(rightRes)
        mBinding.ibtStageSelect.setImageResource(centerRes)

        // A new instance is created on every call; replace removes whichever phase fragment was in
        // fc_container.
        val fragment: MainPhaseBaseFragment<*> = if (style == 1) {
            MainPhaseSecondFragment()
        } else MainPhaseFirstFragment()
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            ResourcesR.anim.anim_dialog_fragment_enter,
            ResourcesR.anim.anim_dialog_fragment_exit
        )
        fragmentTransaction.replace(R.id.fc_container, fragment, fragment.javaClass.name)
        // Allows the commit after the state has been saved, for example on a stage emission while
        // stopped, but the change may be lost if the state is restored.
        fragmentTransaction.commitAllowingStateLoss()
    }
}
