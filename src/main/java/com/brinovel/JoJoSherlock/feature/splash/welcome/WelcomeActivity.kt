/*
 * Runs the splash screen: it loops a bundled launch video, pulses an entrance button and opens
 * MainActivity once the user taps that button or a deeplink is waiting. onCreate wires everything
 * up. It collects login, ad and error flows, observes WelcomeViewModel's LiveData, and starts
 * background checks for common resources, the database, game preload assets and storage. The video
 * starts only when the ad chain ends: the age-test ad, then any queued screen ads, or straight
 * away if none apply. The ViewModel collects readiness flags (video, ad, auto-login, resources)
 * and reports back through enterPrepareVo and dbVersion. onPause and onResume share mExoPaused so
 * playback resumes only when this activity itself paused it.
 */
package com.brinovel.JoJoSherlock.feature.splash.welcome

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SDCardUtils
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.base.component.dialog.networkerror.NetErrorDialog
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.base.push.PushUtil
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.old.sherlock.OldSherLockLauncher
import com.jaltetro.resources.autosize.DeviceAutoUtils
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.privilege.repository.PrivilegeFlow
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.game.core.GameSherlockCache
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.common.util.HwHelper
import com.brinovel.JoJoSherlock.databinding.ActivityWelcomeBinding
import com.brinovel.JoJoSherlock.feature.advertisement.distinguish.DistinguishAgeResultFragment
import com.brinovel.JoJoSherlock.feature.advertisement.distinguish.DistinguishAgeTestFragment
import com.brinovel.JoJoSherlock.feature.advertisement.show.AdShowHelper
import com.brinovel.JoJoSherlock.feature.initialize.InitializeHelper
import com.brinovel.JoJoSherlock.feature.login.JoinResultFlow
import com.brinovel.JoJoSherlock.feature.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

/**
 * A splash screen.
 */
class WelcomeActivity : SherlockActivity<ActivityWelcomeBinding>() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Adds no flags to the Intent, so a non-activity Context would need the caller to
            // supply a task.
            context.startActivity(Intent(context, WelcomeActivity::class.java))
        }
    }

    private val welcomeViewModel by viewModels<WelcomeViewModel>()
    /**
     * Created on first access, which is videoPrepare during onCreate. Asynchronous MediaCodec
     * queueing is forced off for this player only.
     */
    private val mExoPlayer by lazy {
        val renderersFactory = DefaultRenderersFactory(this)
        renderersFactory.forceDisableMediaCodecAsynchronousQueueing()
        ExoPlayer.Builder(this, renderersFactory).build()
    }
    /**
     * Set only by onPause and cleared by onResume once playback restarts, so the first onResume
     * never starts the video.
     */
    private var mExoPaused: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super@WelcomeActivity.onCreate(savedInstanceState)
        // 平板机，入口按钮位置调整
        if (DeviceAutoUtils.isPad()) {
            // The params object is changed in place during onCreate, before the first layout pass,
            // so the new margin applies without a separate layout request.
            val layoutParams = mBinding.ivbSherlockEntrance.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = resources.getDimension(com.jaltetro.resources.R.dimen.auto_dp_100).toInt()
        }

        // Acts only on true. With a cached deeplink it skips the button and jumps to main;
        // otherwise the entrance button is made visible here.
        welcomeViewModel.enterPrepareVo.observe(this, Observer {
            Timber.i("welcomeViewModel >> enterPrepareVo >>> ${it}")
            if (it) {
                if (PushUtil.hasDeeplinkCache()) {
                    toMain()
                } else {
                    mBinding.ivbSherlockEntrance.visibility = View.VISIBLE
                }
            }
        })

        // Refreshes the version line once the database is ready, so the change count from
        // GameSherlockCache is current.
        welcomeViewModel.dbVersion.observe(this, Observer {
            if (it) {
                setVersionInfo() // 设置版本信息
            }
        })

        mBinding.ivbSherlockEntrance.setOnClickListener(object : View.OnClickListener {
            // Held per listener instance, so the debounce lasts as long as this activity.
            private var lastClickTime: Long = 0L

            override fun onClick(v: View) {
                // 2 秒内的重复点击不处理
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000L) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                toMain()
                // The timestamp is recorded only after an accepted click, so rejected taps do not
                // extend the window.
                lastClickTime = SystemClock.elapsedRealtime()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        lifecycleScope.launch {
            // 里面处理用户登录是否failed
            AccountHelper.loginStateFlow().collectLatest {
                // A login state that is logged in and from auto-login but failed blocks progress
                // behind a retry dialog; every other state marks auto-login ready.
                if (it.isFormSceneAutoLogin() && it.isFail() && it.isLogin()) {
                    showLoginFailTips()    //展示自动登录失败提示框
                } else {
                    welcomeViewModel.setAutoLoginPrepareTure()
                }
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            JoinResultFlow.userAd().collectLatest {
                Timber.i("广告获取结果 collectLatest >>> ${it}")
                // Every ad result emitted here runs mainADProcess. For a logged-out user,
                // requestMainAd also calls it directly.
                mainADProcess()
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            welcomeViewModel.checkCommonRes()
        }
        // 分龄测评结果为 true 时，播放入场动画
        lifecycleScope.launch {
            welcomeViewModel.distinguishFlow.collectLatest {
                // False values are ignored; play is only ever started from here, never stopped.
                if (it) mExoPlayer.play()
            }
        }
        // 错误弹窗消息响应
        lifecycleScope.launch {
            welcomeViewModel.getShowNetErrorDialogFlow().collectLatest {
                showNetErrorDialog(it)
            }
        }


        // Fills the version line right away; the dbVersion observer fills it again later with the
        // updated count.
        setVersionInfo() // 设置版本信息

        buriedReport()

        checkAppUpdate()
        videoPrepare()
        startEntranceAnimator()

        checkGamePreResource()
        // A logged-out user has nothing to auto-login, so that readiness flag is set here and the
        // main ad is fetched without waiting on the login flow.
        if (!AccountHelper.isUserLogin()) {   //未登录时 立即请求广告 跳过自动登录过程
            welcomeViewModel.setAutoLoginPrepareTure()
            requestMainAd()
        }

        // 判断存储空间
        lifecycleScope.launch (Dispatchers.IO) {
            val dataSize = SDCardUtils.getInternalAvailableSize() + SDCardUtils.getExternalAvailableSize()
            // 50 * 1024 * 1024 = 52,428,800 bytes, summed over internal and external free space;
            // falling below it only logs an error.
            if (dataSize < 50 * 1024 * 1024L) {
                Timber.e("存储空间不足 50M")
            }
        }
    }

    /**
     * 展示错误弹窗
     */
    private fun showNetErrorDialog(reason: String) {
        Timber.w("showNetErrorDialog, reason: $reason")
        // Waits until the activity is resumed before touching the fragment manager. The dialog
        // cannot be closed, and its action retries dbFileInfo on the IO dispatcher.
        lifecycleScope.launchWhenResumed {
            NetErrorDialog.show(
                supportFragmentManager, "WelcomeVmDownloadDb",
                errorInfo = reason,
                canClose = false,
            ) {
                lifecycleScope.launch (Dispatchers.IO) {
                    welcomeViewModel.dbFileInfo()
                }
            }
        }
    }

    /**
     * 登录失败提示框
     */
    private fun showLoginFailTips() {
        // The dialog cannot be closed; its action re-runs auto-login on IO, and the login flow
        // collector above then sees the new state.
        NetErrorDialog.show(
            supportFragmentManager, tag = "LoginFailTips", errorInfo = getString(R.string.auto_login_fail_desc),
            canClose = false
        ) {
            lifecycleScope.launch(Dispatchers.IO) {
                InitializeHelper.instance.autoLogin()
            }
        }
    }

    /**
     * 主广告的流程
     */
    private fun mainADProcess() {
        // Marks the ad step ready first, then loads database file info off the main thread.
        welcomeViewModel.setAdPrepareTrue()
        lifecycleScope.launch(Dispatchers.IO) {
            welcomeViewModel.dbFileInfo()
        }
    }

    /**
     * 请求主广告
     */
    private fun requestMainAd() {
        lifecycleScope.launch(Dispatchers.IO) {
            welcomeViewModel.requestMainAd()
            // Hops back to the main dispatcher so mainADProcess runs on the same thread as the
            // flow-driven path.
            launch(Dispatchers.Main) {
                mainADProcess()
            }
        }
    }

    /**
     * 设置版本信息
     */
    private fun setVersionInfo() {
        // The format takes five arguments: two fixed literals, the database change count, then
        // login and VIP as 0 or 1 each.
        val tagLogin = if (AccountHelper.isUserLogin()) 1 else 0
        val tagVip = if (PrivilegeFlow.instance.isVip()) 1 else 0
        mBinding.tvVersionInfo.text = getString(R.string.splash_version_info,
        "42",
        GameSherlockCache.getDbChangeContentNumber().toString(),
        "3.104.0"
        , tagLogin, tagVip
        )
    }

    private fun videoPrepare() {
        // With repeat-all on a single item, each loop back to the start reports an automatic
        // transition, so VideoPlayFinish is tracked once per completed loop.
        mExoPlayer.repeatMode = Player.REPEAT_MODE_ALL
        mExoPlayer.addListener(
            object : Player.Listener {
                override fun onPositionDiscontinuity(
                    oldPosition: Player.PositionInfo,
                    newPosition: Player.PositionInfo,
                    reason: Int
                ) {
                    super.onPositionDiscontinuity(oldPosition, newPosition, reason)
                    if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                        StatisticHelper.trackEvent("VideoPlayFinish", JSONObject().apply {
                            put("\$screen_name", "欢迎动画页面")
                            put("video_name", "欢迎动画")
                        })
                    }
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        ExoPlayer.STATE_IDLE -> Timber.i("WELCOME_ANIM STATE_IDLE 播放器初始状态")
                        ExoPlayer.STATE_BUFFERING -> Timber.i("WELCOME_ANIM STATE_BUFFERING 播放器缓冲中")
                        ExoPlayer.STATE_READY -> {
                            Timber.i("WELCOME_ANIM STATE_READY 播放器准备就绪")
                            // READY can be reached again after rebuffering, so the prepared flag
                            // and VideoPlayStart may be reported more than once.
                            welcomeViewModel.setVideoPrepareTrue()

                            StatisticHelper.trackEvent("VideoPlayStart", JSONObject().apply {
                                put("\$screen_name", "欢迎动画页面")
                                put("video_name", "欢迎动画")
                            })
                        }
                        ExoPlayer.STATE_ENDED -> Timber.i("WELCOME_ANIM STATE_ENDED 播放结束")
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    Timber.e("WELCOME_ANIM 播放错误:$error")
                    // A playback error sets the same prepared flag as READY, so the readiness
                    // check does not wait on a video that failed.
                    welcomeViewModel.setVideoPrepareTrue()
                }

            }
        )

        mBinding.vExoPlayer.player = mExoPlayer
        val mediaItem = MediaItem.fromUri(Uri.parse("android.resource://$packageName/${R.raw.sherlock_launch_video}"))
        mExoPlayer.addMediaItem(mediaItem)
        mExoPlayer.prepare()
        // With a cached deeplink all splash ads are skipped and the video plays at once.
        if (!PushUtil.hasDeeplinkCache()) {
            // 分龄测评广告
            displayDistinguishAd()
        } else {
            mExoPlayer.play()
        }
    }

    /**
     * 分龄测评广告
     */
    private fun displayDistinguishAd() {
        val adVo = AdvertisementManager.getAd("ShiZi3AgeDivisionAD")
        // The ad is shown only if the age test has not already finished, the ad exists, and
        // AdShowHelper allows it. Closing it starts the video.
        if (!SherlockCacheManager.distinguishFinished && adVo != null && AdShowHelper.loopAdAllowDisplay(adVo)) {
            adVo.adCloseInterceptor = {
                mExoPlayer.play()
                true
            }
            adVo.display()
        } else {
            Timber.i("分龄测评广告 >>>  不满足显示条件")
            // 开屏广告逻辑
            if (AdShowHelper.screenAdVoAllowShow()) {
                displayScreenAd()
            } else {
                mExoPlayer.play()
            }
        }
    }

    /**
     * 开屏广告逻辑
     */
    private fun displayScreenAd() {
        // Takes ads off a queue one at a time. For example, with ads A and B queued: A is shown,
        // and closing it pops B; B is the last, so closing B plays the video.
        val adVo = AdShowHelper.popScreenAdVo()
        adVo?.let {
            if (AdShowHelper.hasScreenAdVo()) {
                adVo.adCloseInterceptor = {
                    displayScreenAd()
                    true
                }
            } else {
                adVo.adCloseInterceptor = {
                    mExoPlayer.play()
                    true
                }
            }
            adVo.display()
        }
        // An empty queue plays the video at once, so playback is never left waiting on a missing
        // ad.
        if (adVo == null) {
            mExoPlayer.play()
        }
    }

    /**
     * Public, and reached from both the enterPrepareVo observer and the entrance click. Finishing
     * the activity keeps the splash out of the back stack.
     */
    fun toMain() {
        StatisticHelper.trackEvent("\$AppClick", JSONObject().apply{
            put("\$screen_name", "欢迎动画页面")
            put("\$element_name", "开始识字")
        })
        startActivity(Intent(this, MainActivity::class.java))
        this.finish()
    }

    private fun buriedReport() {
        // If initialisation has not finished, the same page-view event is queued as a callback, so
        // it is tracked once init succeeds rather than lost.
        if (InitializeHelper.isInitSuccess()) {
            StatisticHelper.trackEvent("\$AppViewScreen", JSONObject().apply{
                put("\$screen_name", "欢迎动画页面")
            })
        } else {
            InitializeHelper.setOnInitSuccessStatistic {
                StatisticHelper.trackEvent("\$AppViewScreen", JSONObject().apply{
                    put("\$screen_name", "欢迎动画页面")
                })
            }
        }
    }

    private fun checkAppUpdate() {
        // Only the Hw channel gets its extra init; the upgrade check runs for every channel.
        if (HwHelper.isHwChannel()) {
            HwHelper.hwJointOperationsAppInit(this)
        }
        lifecycleScope.launch {
            // 升级处理
            WelcomeUpGrade.checkUpgrade(this@WelcomeActivity)
        }
    }

    // 动画
    private var mEntranceAnimator: AnimatorSet? = null

    private fun startEntranceAnimator() {
        // Each axis goes 1 → 1.1 → 1 over 1200 ms and repeats forever; both axes run together as
        // one pulse.
        val scaleXAnimator = ObjectAnimator.ofFloat(mBinding.ivbSherlockEntrance, "scaleX", 1f, 1.1f, 1f).apply {
            duration = 1200
            repeatCount = ObjectAnimator.INFINITE
        }
        val scaleYAnimator = ObjectAnimator.ofFloat(mBinding.ivbSherlockEntrance, "scaleY", 1f, 1.1f, 1f).apply {
            duration = 1200
            repeatCount = ObjectAnimator.INFINITE
        }
        // Kept in a field so onDestroy can cancel the endless animation.
        mEntranceAnimator = AnimatorSet().apply {
            play(scaleXAnimator).with(scaleYAnimator)
            start()
        }
    }

    /**
     * 检查老玩法资源加载情况，未完成时再次加载
     */
    private fun checkGamePreResource() {
        lifecycleScope.launch {
            // A matching stored preload version still re-extracts if the resources are not ready.
            // A different version first deletes the old preload directory and then extracts again.
            if (SherlockCacheManager.gamePreloadVersion == "3.104.0") {
                if (OldSherLockLauncher.checkResourceIsReady()) {
                    welcomeViewModel.setResourcePrepareTrue()
                } else {
                    welcomeViewModel.unzipPreload(assets)
                }
            } else {
                OldSherLockLauncher.deletePreloadDir()
                welcomeViewModel.unzipPreload(assets)
            }
            // 获取并保存远端版本
            welcomeViewModel.getAndSaveRemoteVersion()
        }
    }

    /**
     * 分龄测评广告窗口是否展示中
     */
    private fun getDistinguishFragmentIsShow(): Boolean {
        return DistinguishAgeResultFragment.isShow(this) || DistinguishAgeTestFragment.isShow(this)
    }

    override fun onResume() {
        super.onResume()
        // Returns early while an ad dialog is open and leaves mExoPaused true, so a later resume
        // can still restart the video.
        if (AdShowHelper.isAdDialogFragmentShow(supportFragmentManager)) return    // 广告弹窗是否展示中
        // The video stays paused while either age-test fragment is on screen.
        if (mExoPaused && !getDistinguishFragmentIsShow()) {
            mExoPaused = false
            mExoPlayer.play()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes the back key so the default finish does not run. Only the major button exits
        // the whole app.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Timber.i("==>> 按下了返回键")
            val commonDialog = SherlockCommonDialogFragment.Builder()
                .setSherlockTitle(this.getString(R.string.backpress_title))
                .setSherlockContent(this.getString(R.string.backpress_content))
                .setMinorButton(this.getString(R.string.no))
                .setMajorButton(this.getString(R.string.yes))
                .setConfigCloseEnable(false)
                .create()
            commonDialog.setSherlockDialogListener(object : SherlockCommonDialogFragment.SherlockDialogListener {
                override fun onMajorClick(): Boolean {
                    AppUtils.exitApp()
                    return true
                }
            })
            commonDialog.show(this.supportFragmentManager, WelcomeActivity::class.java.simpleName)
            return true
        }
        // Every other key keeps the default handling.
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Pauses on every onPause, including while ads or dialogs cover the screen; onResume
        // decides whether to play again.
        mExoPlayer.pause()
        mExoPaused = true
    }

    override fun onDestroy() {
        // The animator and player are torn down before super.onDestroy. After release this player
        // instance cannot be used again.
        mEntranceAnimator?.cancel()
        mEntranceAnimator = null
        mExoPlayer.stop()
        mExoPlayer.release()
        super.onDestroy()
    }

}
