/*
 * Builds the mini program login guide screen once layout is done and plays the guide audio for the
 * activity's lifetime. Construction registers the helper as a lifecycle observer, looks up the
 * mask views and banner by the guide info ids, and posts a pass that picks a landscape or portrait
 * branch. Each branch sizes both masks from the content height, places a dash indicator above the
 * bottom mask and gives the banner a study adapter over the shared study config's banner list.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.player.AudioPlayer
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.MiniProgramLoginProviderGuideInfo

import com.example.wechatui.R
import com.to.aboomy.pager2banner.Banner
import com.to.aboomy.pager2banner.IndicatorView

import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream

class MiniProgramLoginGuideHelper(
    private val guideInfo: MiniProgramLoginProviderGuideInfo,
    private val activity: MiniProgramLoginActivity
) : DefaultLifecycleObserver {

    /**
     * Each view stays null when its id is missing from the activity layout, and every later use is
     * null-guarded.
     */
    private var contentView: View? = null
    private var bottomMaskView: View? = null
    internal var middleMastView: View? = null
    private var banner: Banner? = null

    init {
        // Registering first lets onCreate still reach this helper when it is built after the
        // activity was created, since the lifecycle replays earlier events to new observers.
        activity.lifecycle.addObserver(this)
        initGuideUi()
    }

    /**
     * The lookups run at once, but sizing waits for the posted runnable, because views report zero
     * width and height before the first layout.
     */
    fun initGuideUi() {
        contentView = activity.findViewById(android.R.id.content)
        bottomMaskView = activity.findViewById(guideInfo.bottomMaskViewId)
        middleMastView = activity.findViewById(guideInfo.middleMaskViewId)
        banner = activity.findViewById(guideInfo.bannerViewId)
        // 布局完成后再读取宽高
        contentView?.let { view ->
            view.post(Runnable {
                fun handleLandUI(width: Int, height: Int) {
                    // Without a study config the landscape branch returns before touching the
                    // masks, so they keep their layout height.
                    val studyConfig = AccountManager.Companion.me.accountUiConfig.studyConfig ?: return
                    // Landscape mask height is three fourteenths of the content height, e.g. 1400
                    // px gives 300 px.
                    val bottomMaskHeight = height * 3.0 / 14
                    updateMaskHeight(bottomMaskHeight)
                    val banner = banner ?: return
                    val indicatorView = IndicatorView(banner.context)
                        .setIndicatorRadius(INDICATOR_RADIUS)
                        .setIndicatorColor(ContextCompat.getColor(activity, R.color.account_white_alpha_40))
                        .setIndicatorSelectorColor(
                            ContextCompat.getColor(
                                banner.context,
                                R.color.account_white
                            )
                        )
                        .setIndicatorSelectedRatio(INDICATOR_SELECTED_RATIO)
                        .setIndicatorStyle(IndicatorView.IndicatorStyle.INDICATOR_DASH)
                    val params = indicatorView.params
                    // The indicator sits twice the mask height above the bottom, so a 300 px mask
                    // gives a 600 px margin.
                    params.bottomMargin = (2 * bottomMaskHeight).toInt()
                    indicatorView.setParams(params)
                    // A missing banner list gives an empty adapter and a banner with no pages.
                    val adapterData = studyConfig.bannerListData ?: ArrayList()
                    banner.setAutoTurningTime(studyConfig.bannerTime())
                    banner.setIndicator(indicatorView)
                    this.banner?.setAdapter(
                        MiniProgramLoginStudyAdapter(
                            adapterData,
                            false,
                            width,
                            height
                        )
                    )
                }

                fun handlePortraitUI(width: Int, height: Int) {
                    // Portrait mask height is one sixth of the content height, e.g. 1800 px gives
                    // 300 px; here the masks are resized even when no study config exists.
                    val bottomMaskHeight = height / 6.0
                    updateMaskHeight(bottomMaskHeight)
                    val banner = banner ?: return
                    val studyConfig = AccountManager.Companion.me.accountUiConfig.studyConfig ?: return
                    val indicatorView = IndicatorView(banner.context)
                        .setIndicatorRadius(INDICATOR_RADIUS)
                        .setIndicatorColor(ContextCompat.getColor(activity, R.color.account_white_alpha_40))
                        .setIndicatorSelectorColor(
                            ContextCompat.getColor(
                                banner.context,
                                R.color.account_white
                            )
                        )
                        .setIndicatorSelectedRatio(INDICATOR_SELECTED_RATIO)
                        .setIndicatorStyle(IndicatorView.IndicatorStyle.INDICATOR_DASH)
                    val adapterData = studyConfig.bannerListData ?: ArrayList()
                    banner.setAutoTurningTime(studyConfig.bannerTime())
                    val params = indicatorView.params
                    // Portrait adds a dimension resource to twice the mask height, so 300 px gives
                    // 600 px plus that value.
                    params.bottomMargin =
                        (2 * bottomMaskHeight + activity.resources.getDimension(R.dimen.base_sw_dp_30)).toInt()
                    indicatorView.setParams(params)
                    banner.setIndicator(indicatorView)
                    this.banner?.setAdapter(
                        MiniProgramLoginStudyAdapter(
                            adapterData,
                            true,
                            width,
                            height
                        )
                    )
                }

                // An orientation from the activity wins: only SCREEN_ORIENTATION_PORTRAIT selects
                // portrait and any other value landscape; with none, only ORIENTATION_LANDSCAPE in
                // the configuration selects landscape.
                if (activity.getOrientation() != null) {
                    activity.getOrientation().let {
                        if (it != null && it == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            handlePortraitUI(view.width, view.height)
                        } else {
                            handleLandUI(view.width, view.height)
                        }
                    }
                } else {
                    if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        handleLandUI(view.width, view.height)
                    } else {
                        handlePortraitUI(view.width, view.height)
                    }
                }
            })
        }
    }

    /**
     * Audio starts only here, once per activity instance, so resuming after a pause does not
     * restart it; nothing plays without a study config.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        val studyConfig = AccountManager.Companion.me.accountUiConfig.studyConfig
        if (studyConfig != null) {
            AudioPlayer
                .play(
                    activity.application,
                    studyConfig.audioId(),
                    getFileDescriptorFromFile(studyConfig.audioFile())
                )
        }
    }

    /**
     * Returns null for a null file or when opening the stream throws, after logging the error.
     */
    private fun getFileDescriptorFromFile(file: File?): FileDescriptor? {
        file ?: return null
        var fileDescriptor: FileDescriptor? = null
        try {
            val fileInStream = FileInputStream(file)
            fileDescriptor = fileInStream.fd
        } catch (error: Throwable) {
            AccountLogger.e("微信小程序登录页面", "引导音频文件异常 ${error.message}")
        }
        return fileDescriptor
    }

    /**
     * Both masks get the same truncated height; assigning layoutParams back makes each view lay
     * out again.
     */
    private fun updateMaskHeight(maskHeight: Double) {
        bottomMaskView?.let {
            val layoutParams = it.layoutParams.also {
                it.height = maskHeight.toInt()
            }
            it.layoutParams = layoutParams
        }
        middleMastView?.let {
            val layoutParams = it.layoutParams.also {
                it.height = maskHeight.toInt()
            }
            it.layoutParams = layoutParams
        }
    }


    /**
     * Playback stops as soon as the activity pauses; onStop below issues the same stop again.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        AudioPlayer.stopPlayer()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        AudioPlayer.stopPlayer()
    }

    companion object {

        /**
         * False whenever no study config is set, otherwise whatever the config reports.
         */
        fun isStudyDevice(): Boolean {
            val config = AccountManager.Companion.me.accountUiConfig.studyConfig
            if (config != null && config.isStudyDevice()) {
                return true
            }
            return false
        }

        fun isMainlyByMiniProgram(): Boolean {
            return AccountCoreManager.me.coreConfig.mainlyByMiniProgram.enable
        }


        /**
         * Shared by both orientation branches, so landscape and portrait indicators look the same.
         */
        const val INDICATOR_RADIUS = 2.5F
        const val INDICATOR_SELECTED_RATIO = 2f
    }
}
