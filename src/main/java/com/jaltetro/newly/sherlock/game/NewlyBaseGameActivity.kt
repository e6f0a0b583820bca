/*
 * Hosts a Unity game screen. onCreate registers one shared handler with the lifecycle and with
 * GameManager, starts the speech SDK, and reads the launch extras (scene, clear-record flag, init
 * data) into the game implementation and the handler. It also lays a full-screen loading animation
 * view over the content root and binds two AIDL service managers. While loading is shown, the
 * handler's notAllowBackPress flag is what dispatchKeyEvent reads to swallow key events. finish
 * releases the handler, unregisters the caller and unbinds both managers before calling super.
 */
package com.jaltetro.newly.sherlock.game

import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import com.blankj.utilcode.util.ActivityUtils
import com.iflytek.cloud.Setting
import com.iflytek.cloud.SpeechUtility
import com.jaltetro.bridge.handle.UnityHandler
import com.jaltetro.bridge.webview.GameWebViewHandler
import com.jaltetro.lib.webview.utils.SystemCallbackManager
import com.jaltetro.newly.sherlock.NewlySherlockCallerImpl
import com.jaltetro.newly.sherlock.R
import com.jaltetro.newly.sherlock.unity.UnityPlayerActivity
import com.jaltetro.support.game.aidl.manager.GameAidlHelper
import com.jaltetro.support.game.aidl.manager.GameDataManager
import com.jaltetro.support.game.aidl.manager.GameRefreshManager
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameManager
import com.jaltetro.support.game.core.GameModule
import com.jaltetro.support.game.utils.LoadingUtils
import org.libpag.PAGFile
import org.libpag.PAGScaleMode
import org.libpag.PAGView
import timber.log.Timber

/**
 * 游戏进入的统一入口
 */
abstract class NewlyBaseGameActivity : UnityPlayerActivity() {
    /**
     * There is one instance per activity. It is both a lifecycle observer and a GameManager
     * handler, so the loading state and back-press flag live here.
     */
    private val gameHandlerImpl = NewlySherlockGameHandlerImpl()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //保持屏幕常亮
        mUnityPlayer.keepScreenOn = true
        // Observing the lifecycle makes the handler release itself in onDestroy, even when finish
        // was not the path out.
        lifecycle.addObserver(gameHandlerImpl)
        GameManager.registerGameHandlerImpl(gameHandlerImpl)
        // 语音测评初始化，设置应用的APPID
        SpeechUtility.createUtility(applicationContext, "appid=YOUR_APP_ID,force_login=true");
        Setting.setLocationEnable(false);
        //开启日志
        Setting.setShowLog(true);
        // This must run after registerGameHandlerImpl, because initView ends by calling
        // showLoading on every registered handler, and this handler has to be among them.
        initView()
        //添加Hybrid调用支持android的方法
        UnityHandler.me()?.hybrid?.registerApi(GameWebViewHandler(
            SystemCallbackManager(ActivityUtils.getTopActivity())
        ))
        // The callback copies game data into GameAidlHelper only when it is non-null, so a null
        // result keeps the previous value.
        val gameDataManager = GameDataManager {
            val gameData = it.getGameData()
            if (gameData != null) GameAidlHelper.gameData = gameData
        }
        // Both managers are stored in GameAidlHelper before binding, so finish can fetch them
        // again to unbind.
        GameAidlHelper.putGameDataManager(gameDataManager)
        val gameRefreshManager = GameRefreshManager()
        GameAidlHelper.putGameRefreshManager(gameRefreshManager)
        gameDataManager.bindService(this)
        gameRefreshManager.bindService(this)
    }

    private fun initView() {
        // The caller is registered here so that onGameResPrepare can later reach it through
        // getGameCaller.
        GameManager.registerGameCaller(GameEngine.Unity, NewlySherlockCallerImpl())
        // GameModule.valueOf throws if the extra is not an exact enum constant name. A missing
        // extra leaves the current scene unset, so onGameResPrepare launches nothing.
        intent.getStringExtra("GAME_MODULE")?.let {
            GameManager.getGameImpl(GameEngine.Unity)?.setCurrentGameScenes(
                GameModule.valueOf(it)
            )
        }
        //是否清除学习记录
        gameHandlerImpl.isClearStudyRecord(
            intent.getBooleanExtra(
                "CLEAR_STUDY_RECORD",
                false
            )
        )
        //设置初始化数据
        intent.getStringExtra("INIT_DATA")?.let {
            // A missing INIT_DATA extra leaves the handler's initData as it was.
            gameHandlerImpl.setInitData(it)
        }
        //绑定游戏界面所需要处理转场的view
        val rootView = findViewById<FrameLayout>(android.R.id.content)
        // The view gets id v_loading_page so bindGameView can find it. A composition is set only
        // when showScreenBg is false, because otherwise showLoading uses the screenshot dialog;
        // repeatCount 0 makes libpag loop the animation.
        rootView?.let {
            val pagView = PAGView(this)
            pagView.id = R.id.v_loading_page
            if (!LoadingUtils.showScreenBg) {
                pagView.composition = PAGFile.Load(assets, "pag/full_loading.pag")
                pagView.repeatCount = 0
                pagView.scaleMode = PAGScaleMode.Zoom
            }
            it.addView(
                pagView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            // Binding happens after addView so that findViewById inside bindGameView finds the new
            // view.
            gameHandlerImpl.bindGameView(it)
        }
        // This shows the loading state at once, before the game reports that its resources are
        // ready.
        GameManager.obtainGameHandlerImpl().forEach {
            it.showLoading() //通知界面即将跳转
        }
    }

    /**
     * While the flag is true, every key event is consumed, not only Back.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        Timber.i("dispatchTouchEvent >> notAllowBackPress ${gameHandlerImpl.notAllowBackPress}")
        return if (gameHandlerImpl.notAllowBackPress) {
            true //拦截
        } else super.dispatchKeyEvent(event)
    }

    /**
     * Release comes first, while this activity is still on top, so the screenshot dialog can be
     * found and hidden. Unbinding is skipped for any manager that was never stored.
     */
    override fun finish() {
        gameHandlerImpl.release()
        lifecycle.removeObserver(gameHandlerImpl)
        GameManager.unregisterGameCaller(GameEngine.Unity)
        GameAidlHelper.putGameDataService()
        GameAidlHelper.putGameRefreshService()
        GameAidlHelper.getGameDataManager()?.unbindService(this)
        GameAidlHelper.getGameRefreshManager()?.unbindService(this)
        super.finish()
    }

    /**
     * This override is empty, so Back never closes the screen through the default path.
     */
    override fun onBackPressed() {}
}
