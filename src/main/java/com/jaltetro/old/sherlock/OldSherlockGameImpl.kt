/*
 * Runs the lifecycle of a Cocos2d-x game behind a common game interface. Launching first checks
 * that bundled resources are ready, unpacking them asynchronously if not, then opens one of two
 * game activities depending on the module. launchOldSherlock binds a new refresh manager to the
 * top activity, marks the game running and emits a scene-show event. Later scene switches go
 * through goGame, which sends a deeplink carrying the module name and init data. closeGame undoes
 * this: it clears the running flag, notifies the data service, drops all registered handlers and
 * finishes the top activity.
 */
package com.jaltetro.old.sherlock

import android.app.Application

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.bridge.base.MediatorInterface
import com.jaltetro.mediator.base.AndroidMediator
import com.jaltetro.old.sherlock.game.OldSherlockGameActivity
import com.jaltetro.old.sherlock.game.OldSherlockGameHandlerImpl
import com.jaltetro.old.sherlock.game.OldSherlockWordGameActivity
import com.jaltetro.support.game.aidl.manager.GameAidlHelper
import com.jaltetro.support.game.aidl.manager.GameRefreshManager
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameManager
import com.jaltetro.support.game.core.GameModule
import com.jaltetro.support.game.interfaces.IGameCommonInterface
import com.jaltetro.support.game.utils.LoadingUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import timber.log.Timber

class OldSherlockGameImpl : IGameCommonInterface {
    private var mGameRunning = false
    private var mCurrentGameScene: GameModule = GameModule.UnKnow
    /**
     * The scope is created only on the first launch that needs unpacking, and it runs on the main
     * dispatcher, so activity starts stay on the UI thread.
     */
    private val mainScope: CoroutineScope by lazy { MainScope() }

    /**
     * No setup is done, and the callback fires at once, on the caller's thread.
     */
    override fun initGame(context: Application, callback: (() -> Unit)?) {
        callback?.invoke()
    }

    override fun launchGame(module: GameModule, isClearStudyRecord: Boolean, initData: String?) {
        if (module == GameModule.UnKnow) {
            Timber.e("启动了非法游戏模块，$module")
            return
        }
        // The module is stored before the resource check because launchOldSherlock passes
        // mCurrentGameScene, not module, as the scene name, including after the asynchronous
        // unpack.
        this.setCurrentGameScenes(module)
        if (OldSherLockLauncher.checkResourceIsReady()) {
            launchOldSherlock(isClearStudyRecord, initData, module)
        } else {
            // 内部进行异步解压处理
            mainScope.launch {
                val pair = OldSherLockLauncher.preparePreloadResource(Utils.getApp().assets)
                // A first value of 200 is treated as success. Any other value aborts the launch
                // and shows the second value to the user as the error detail.
                if (pair.first == 200) {
                    launchOldSherlock(isClearStudyRecord, initData, module)
                } else {
                    Timber.e("游戏资源解压失败,${pair.second}")
                    Toast.showError("游戏资源解压失败，请重试(${pair.second})")
                }
            }
        }
    }

    override fun launchGameScenes(scenes: GameModule) {
        goGame(scenes)
    }

    override fun setCurrentGameScenes(scenes: GameModule) {
        this.mCurrentGameScene = scenes
    }

    override fun currentGameScenes(): GameModule {
        return mCurrentGameScene
    }

    override fun unloadGame() {
    }

    override fun closeGame() {
        // Handlers are removed from a toList copy, so the removal does not change the collection
        // being iterated.
        setGameRunning(false)
        // 发送通知，退出老识字游戏
        GameAidlHelper.getGameDataService()?.onGameClose(GameEngine.Cocos.toString())
        // 清空老识字游戏数据
        GameManager.obtainGameHandlerImpl().toList().forEach { GameManager.removeGameHandlerImpl(it) }
        // If there is no top activity, or it is not an AppCompatActivity, the code throws here;
        // the error is only logged and nothing is finished.
        try {
            val activity = ActivityUtils.getTopActivity() as AppCompatActivity
            activity.finish()

        } catch (e: Exception) {
            Timber.e("老识字游戏退出异常 >> ${e.message}")
        }
    }

    override fun isGameRunning(): Boolean {
        return mGameRunning
    }


    override fun setGameRunning(isGameRunning: Boolean) {
        Timber.i("老识字游戏运行状态：$isGameRunning")
        this.mGameRunning = isGameRunning
    }

    private fun goGame(gameModule: GameModule) {
        val moduleName = gameModule.value
        Timber.i("showCocosGame.moduleName: $moduleName")
        // The data comes from the first registered OldSherlockGameHandlerImpl. If none is
        // registered or it returns null, an empty string is sent instead, giving a JSON such as
        // module_name set to the module value with an empty data field.
        val initData = (GameManager.obtainGameHandlerImpl().firstOrNull { imp ->
            imp is OldSherlockGameHandlerImpl
        } as? OldSherlockGameHandlerImpl)?.getInitData()
        val params: MutableMap<String, String?> = HashMap()
        params["module_name"] = moduleName
        params["data"] = initData ?: ""
        try {
            val toJson = Gson().toJson(params)
            Timber.i("gotoModule 传递给老识字绘本馆数据  >>> $toJson")
            AndroidMediator.getInstance()
                .nativeInvokeGame(
                    MediatorInterface.GameEngineType.eGameCocos2dx,
                    "jojo://com.jaltetro.bridge.DeeplinkManager/getInstance/gotoModule",
                    toJson,
                    null
                )
        } catch (e: Exception) {
            Timber.e("goGame  showCocosGame >>> ${e.message}")
        }
    }

    private fun launchOldSherlock(
        isClearStudyRecord: Boolean,
        initData: String? = null,
        module: GameModule,
    ) {
        val cur = ActivityUtils.getTopActivity() as AppCompatActivity
        // A new refresh manager is created for each launch and registered with GameAidlHelper
        // before it is bound to the current activity.
        val gameRefreshManager = GameRefreshManager()
        GameAidlHelper.putGameRefreshManager(gameRefreshManager)

        gameRefreshManager.bindService(cur)
        // OldWrite and OldRecognize open the word game activity; every other module clears the
        // saved screenshot file first and opens the general game activity.
        if (module == GameModule.OldWrite || module == GameModule.OldRecognize) {
            // 识字
            OldSherlockWordGameActivity.start(
                cur,
                mCurrentGameScene.toString(),
                isClearStudyRecord,
                initData
            )
        } else {
            LoadingUtils.clearScreenShotFile()
            OldSherlockGameActivity.start(
                cur,
                mCurrentGameScene.toString(),
                isClearStudyRecord,
                initData
            )
        }
        // The running flag and the scene-show event are set right after the start request, not
        // when the activity actually appears.
        setGameRunning(true)
        GameManager.emitSceneSwitch(GameManager.Scene.GameSceneShow)
    }
}
