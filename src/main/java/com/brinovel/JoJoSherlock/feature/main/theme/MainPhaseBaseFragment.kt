/*
 * Base for the main-screen phase fragments: it calls the subclass's initView once the view exists
 * and routes clicks on the four PAG entry views. Each click plays a sound, logs an app-click event
 * with the entry's name, then opens the matching feature. The first entry is handed to the
 * subclass through onClickStartSherlock. On every resume it tells the fragment-scoped
 * MainViewModel that the user came back from WeChat.
 */
package com.brinovel.JoJoSherlock.feature.main.theme

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import cn.ralneza.build.jservice.JServiceManager
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.buried.BuriedManager
import com.jaltetro.base.component.sherlock.SherlockFragment
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.api.IJoJoCenterService
import com.jaltetro.business.picbook.api.IPicBookService
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameManager
import com.jaltetro.support.game.core.GameModule
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.feature.advertisement.show.AdShowHelper
import com.brinovel.JoJoSherlock.feature.main.MainViewModel
import org.json.JSONObject

/**
 * 当前所属阶段通用 base
 */
abstract class MainPhaseBaseFragment<V : ViewBinding> : SherlockFragment<V>(), View.OnClickListener {

    /**
     * Scoped to this fragment, so each subclass instance gets its own view model.
     */
    private val mainViewModel by viewModels<MainViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.backFromWechat()
    }

    /**
     * Runs on every onViewCreated, so again each time the fragment's view is recreated.
     */
    abstract fun initView()

    abstract fun onClickStartSherlock()

    /**
     * If no game implementation exists for the engine, nothing launches, but background audio is
     * still paused.
     */
    fun startGame(engine: GameEngine, module: GameModule, isClearStudyRecord: Boolean = false) {
        GameManager.getGameImpl(engine)?.launchGame(module, isClearStudyRecord)
        AudioHelper.pause()
    }

    /**
     * Sends an "$AppClick" event with a fixed screen name; the backslash stops Kotlin from reading
     * $ as a template.
     */
    private fun appClickStatistic(elementName: String) {
        with(BuriedManager) {
            StatisticHelper.trackEvent(
                "\$AppClick",
                JSONObject().also {
                    it.put("\$screen_name", "主页面")
                    it.put("\$element_name", elementName)
                }
            )
        }
    }

    override fun onClick(v: View) {

        // 通用点击音效处理
        AudioHelper.playOnce()

        when (v.id) {
            // Only these four ids are handled; other clicks just get the sound and the tracking
            // call.
            R.id.v_pag_1 -> {

                appClickStatistic("开始识字")

                onClickStartSherlock()
            }
            R.id.v_pag_2 -> {

                appClickStatistic("绘本馆")

                // 绘本馆
                JServiceManager.instance.getService(IPicBookService::class.java)?.openPicBookAlbum(requireActivity())
            }
            R.id.v_pag_3 -> {

                appClickStatistic("游乐园")

                // 游乐园
                mainViewModel.onParkClick()
            }
            R.id.v_pag_4 -> {

                appClickStatistic("叫叫学院")

                // 叫叫学院
                val ad = AdvertisementManager.getAd("ShiZi3JOJOAD")

                // A configured ad is used only when the frequency rules allow it to show now.
                if (ad != null && AdShowHelper.adAllowDisplayByFrequency(ad.adId, ad.adData)) {

                    // With a PAG or an image, the ad is displayed through adShow, or a toast
                    // appears if no handler is set; otherwise its click action runs directly.
                    if (ad.hasPag() || ad.hasAdImage()) {

                        if (ad.adShow == null) {
                            Toast.show("敬请期待")
                        } else {
                            ad.adShow?.onAdShow()
                        }

                    } else {
                        ad.adAction?.onAdClick()
                    }

                } else {
                    // Fallback: the center opens only if banner ads exist and the service is
                    // available; otherwise a placeholder toast is shown.
                    val list = AdvertisementManager.getAds("ShiZi3JJCBanner")
                    val jjc = JServiceManager.instance.getService(IJoJoCenterService::class.java)
                    if (!list.isNullOrEmpty() && jjc != null) {
                        jjc.openJoJoCenter()
                    } else {
                        Toast.show("敬请期待")
                    }
                }
            }
        }
        // Reached for every click, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
