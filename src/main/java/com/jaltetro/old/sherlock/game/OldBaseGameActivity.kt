/*
 * Hosts a Cocos2d-x game screen and ties it to the shared game services. In onCreate it registers
 * context holders and the shared handler, connects the AIDL data and refresh managers, and reads
 * the launch extras. It then adds a Cocos2dxView on the main thread and starts rendering.
 * Subclasses bind their loading views to gameHandlerImpl after super.onCreate returns. finish
 * undoes the setup in roughly reverse order and ends by calling Cocos2dxHelper.terminateProcess.
 */
package com.jaltetro.old.sherlock.game

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.Utils
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.old.sherlock.OldSherLockLauncher
import com.jaltetro.old.sherlock.OldSherlockCallerImpl
import com.jaltetro.old.sherlock.R
import com.jaltetro.support.game.aidl.manager.GameAidlHelper
import com.jaltetro.support.game.aidl.manager.GameDataManager
import com.jaltetro.support.game.aidl.manager.GameRefreshManager
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameManager
import com.jaltetro.support.game.core.GameModule
import com.brinovel.JoJoSherlock.VoiceDetect.VoiceDetect
import com.zenririo.common.TinBaseContextRegister
import com.brinovel.libbase.action.TinAction
import com.brinovel.libgame.TinGameController

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.cocos2dx.lib.Cocos2dxHelper
import org.cocos2dx.lib.Cocos2dxNewActivity
import org.cocos2dx.lib.Cocos2dxView
import org.cocos2dx.lib.Cocos2dxViewController

import timber.log.Timber

abstract class OldBaseGameActivity : Cocos2dxNewActivity() {
    /**
     * One handler per activity. It observes this activity's lifecycle, is registered with
     * GameManager, and is the object subclasses bind their loading views to.
     */
    val gameHandlerImpl = OldSherlockGameHandlerImpl()

    override fun bindContentViewId(): Int {
        return R.layout.activity_old_sherlock_game
    }

    /**
     * Both the search path and the writable path point at the app's internal files directory, so
     * the engine reads and writes in the same place.
     */
    override fun getControllerListener(): Cocos2dxViewController.Listener {
        return object : Cocos2dxViewController.Listener {
            override fun getCocos2dxRootSearchPath(): String {
                return filesDir.absolutePath
            }

            override fun getCocos2dxWritablePath(): String {
                return filesDir.absolutePath
            }

            override fun isTest(): Boolean {
                return false
            }

            override fun onCocosApplicationDidFinishLaunching() {
            }
        }
    }

    /**
     * The static context holders are set before super.onCreate, so they are already in place while
     * the Cocos base activity is being created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        lifecycle.addObserver(gameHandlerImpl)
        TinBaseContextRegister.setContext(Utils.getApp())
        TinBaseContextRegister.setActivity(this)
        TinGameController.setContext(this)
        VoiceDetect.setContext(this)
        super.onCreate(savedInstanceState)
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        OldSherLockLauncher.loadVersionJson()
        GameManager.registerGameHandlerImpl(gameHandlerImpl)
        // If the service returns no game data, the previous GameAidlHelper.gameData stays as it
        // is. The network cache is refreshed only when the returned ucToken is non-empty.
        val gameDataManager = GameDataManager {
            it.getGameData()?.let { data ->
                GameAidlHelper.gameData = data
                //用aidl中的token更新网络缓存
                GameAidlHelper.gameData?.ucToken?.takeIf { it.isNotEmpty() }?.let {
                    NetworkManager.updateCache(GameAidlHelper.gameData?.ucToken)
                }
            }
        }
        // Both managers are stored before binding so that finish can fetch them through
        // GameAidlHelper and unbind them.
        GameAidlHelper.putGameDataManager(gameDataManager)
        val gameRefreshManager = GameRefreshManager()
        GameAidlHelper.putGameRefreshManager(gameRefreshManager)

        // initView runs first so the caller is registered and the scene is chosen before the Cocos
        // view is created and rendering starts.
        initView()
        loadCocosView()
        gameDataManager.bindService(this)
        gameRefreshManager.bindService(this)
    }

    override fun onResume() {
        super.onResume()
        cocos2dxViewController?.onResume()
    }

    override fun onPause() {
        super.onPause()
        cocos2dxViewController?.onPause()
    }

    /**
     * The empty override swallows the system back press, so the screen closes only through an
     * explicit finish.
     */
    override fun onBackPressed() {

    }

    /**
     * Teardown happens here rather than in onDestroy. It releases the handler, unregisters the
     * Cocos caller, clears and unbinds both AIDL services, and nulls every context registered in
     * onCreate, before the final process termination call.
     */
    override fun finish() {
        Timber.i("OldSherlockGameActivity  finish  ${System.currentTimeMillis()}")
        gameHandlerImpl.release()
        lifecycle.removeObserver(gameHandlerImpl)
        GameManager.unregisterGameCaller(GameEngine.Cocos)
        GameAidlHelper.putGameDataService()
        GameAidlHelper.putGameRefreshService()
        GameAidlHelper.getGameDataManager()?.unbindService(this)
        GameAidlHelper.getGameRefreshManager()?.unbindService(this)
        TinBaseContextRegister.setContext(null)
        TinBaseContextRegister.setActivity(null)
        TinGameController.setContext(null)
        VoiceDetect.setContext(null)
        super.finish()
        // Passing zero for both animations makes the close happen with no transition.
        overridePendingTransition(0, 0)
        Cocos2dxHelper.terminateProcess()
    }

    override fun onStop() {
        super.onStop()
        Timber.i("OldSherlockGameActivity  onStop  ${System.currentTimeMillis()}")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are also forwarded to TinAction, which handles any requests made from
        // its side.
        TinAction.onRequestPermissionResults(requestCode, permissions, grantResults)
    }

    /**
     * 展示cocos的内容
     */
    private fun showCocosView() {
        // The GL surface is shown only when the controller already holds a view.
        val ctrl = cocos2dxViewController
        if (null != ctrl.view) {
            ctrl.view.showGLSurfaceView()
        }
    }

    fun initView() {
        GameManager.registerGameCaller(GameEngine.Cocos, OldSherlockCallerImpl())
        //进入场景
        intent.getStringExtra("GAME_MODULE")?.let {
            GameManager.getGameImpl(GameEngine.Cocos)?.setCurrentGameScenes(GameModule.valueOf(it))
        }
        //初始化参数
        intent.getStringExtra("INIT_DATA")?.let {
            gameHandlerImpl.setInitData(it)
        }

        //是否清除游戏记录
        gameHandlerImpl.isClearStudyRecord(
            intent.getBooleanExtra(
                "CLEAR_STUDY_RECORD",
                false
            )
        )
    }

    private fun loadCocosView() {
        // Dispatchers.Main posts this block, so it runs after onCreate, including the subclass's
        // onCreate, has returned. The block is cancelled if the lifecycle is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            val cocos2dxView = Cocos2dxView(this@OldBaseGameActivity)
            cocos2dxView.id = org.cocos2dx.lib.R.id.cocos_view
            // With setZOrderOnTop false, the GL surface stays beneath the window's views, so
            // loading overlays in the layout can be drawn above the game.
            cocos2dxView.getGLSurfaceView()?.setZOrderOnTop(false)
            val flGame = findViewById<FrameLayout>(R.id.fl_game)
            // If fl_game is missing, the view is never attached, but rendering is still started.
            flGame?.run {
                setBackgroundColor(Color.BLACK)
                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                addView(cocos2dxView, layoutParams)
            }
            startRenderGame()
            //展示cocos
            showCocosView()
            // The controller is resumed again here because the activity's own onResume can already
            // have run before this coroutine executes.
            this@OldBaseGameActivity.cocos2dxViewController?.onResume()
        }
    }
}
