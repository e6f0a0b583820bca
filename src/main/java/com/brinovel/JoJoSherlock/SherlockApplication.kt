/*
 * Boots the app process: attachBaseContext installs MultiDex, then onCreate sets up logging,
 * shared caches, services and environment in every process. It then hands PrivacyHelper a token
 * supplier and a callback that runs the main-process or sub-process initialization. Screen
 * adaptation is configured only in the main process. A process-wide lifecycle observer pauses any
 * playing audio when the app goes to the background. Through the shared mResumeFromBackground
 * flag, it asks InitializeHelper to refresh the join flow on the next return to the foreground
 * while a user is logged in.
 */
package com.brinovel.JoJoSherlock

import android.app.Application
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import cn.ralneza.android.common.coverage.Jococo
import cn.ralneza.build.jservice.JServiceManager
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.common.SherlockConstant
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.privacy.PrivacyHelper
import com.jaltetro.globalclick.GlobalClick
import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.info.InfoManager
import com.jaltetro.resources.autosize.DeviceAutoUtils
import com.jaltetro.resources.autosize.SherLockAutoAdaptStrategy
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.game.core.GameSherlockCache
import com.brinovel.JoJoSherlock.feature.initialize.InitializeHelper
import com.brinovel.JoJoSherlock.feature.initialize.SherlockDebugTree
import com.brinovel.JoJoSherlock.feature.initialize.WebViewProcessUtils
import com.brinovel.JoJoSherlock.feature.splash.SplashActivity
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import timber.log.Timber

class SherlockApplication : MultiDexApplication() {
    // 默认从后台回到前台做的未登录逻辑处理
    private var mResumeFromBackground = false
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Runs first in onCreate so coverage starts before the rest of initialization; it only
        // acts in the process whose name equals the package name.
        initAccuracyTestCoverage(this)
        // 初始化日志
        Timber.plant(SherlockDebugTree())
        Utils.init(this)

        // 主子进程初始化
        SherlockCacheManager.init(this)
        JServiceManager.instance.init(this)
        GlobalClick.initCompatMultiProcess(this)
        EnvironmentManager.init(this)

        // 新用户安装
        SherlockCacheManager.isNewInstallUser()
        // The token supplier yields an empty string when there is no user info or token; the last
        // callback splits work by process, and sub-processes also set up the game cache and
        // WebView directory before their own initialization.
        PrivacyHelper.init(
            this,
            "3.104.0",
            SherlockConstant.PRODUCT_KEY,
            InfoManager.getAppInfo().channel,
            SplashActivity::class.java.name,
            { UserHelper.getUserInfo()?.token ?: "" }, {
                if (ProcessUtils.isMainProcess()) {
                    InitializeHelper.instance.initialize()
                } else {
                    GameSherlockCache.init(this@SherlockApplication)
                    WebViewProcessUtils.handleWebViewDir(this@SherlockApplication)
                    InitializeHelper.instance.initializeSubProgress()
                }
            })

        if (ProcessUtils.isMainProcess()) {
            initAutoSize()
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                if (mResumeFromBackground && AccountHelper.isUserLogin()) {
                    mResumeFromBackground = false
                    // 重新请求加入流程
                    InitializeHelper.instance.refreshJoin()
                }
            }

            override fun onPause(owner: LifecycleOwner) {
                mResumeFromBackground = true
                // 进入后台时暂停正在播放的音频
                if (AudioHelper.isPlaying()) {
                    AudioHelper.pause()

                }
            }
        })
    }

    // 全局适配
    private fun initAutoSize() {
        AutoSize.checkAndInit(this)
        // Width and height are swapped between pad and other devices, and with
        // setBaseOnWidth(false) scaling follows the design height: 768 dp on a pad, 375 dp
        // otherwise.
        val designWidth = if (DeviceAutoUtils.isPad()) 1024 else 812
        val designHeight = if (DeviceAutoUtils.isPad()) 768 else 375
        AutoSizeConfig.getInstance().setDesignWidthInDp(designWidth)
            .setDesignHeightInDp(designHeight).setBaseOnWidth(false)
            .setExcludeFontScale(true).setLog(false).setUseDeviceSize(true)
            .setAutoAdaptStrategy(SherLockAutoAdaptStrategy())
    }

    private fun initAccuracyTestCoverage(context: Application) {
        val mainProcessName = context.packageName
        val currentProcessName = ProcessUtils.getCurrentProcessName()
        if (currentProcessName == mainProcessName) {
            Jococo.init(context, true)
        }
    }
}
