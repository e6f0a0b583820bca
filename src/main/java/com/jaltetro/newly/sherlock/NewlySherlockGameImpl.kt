/*
 * Game lifecycle for the Unity title. initGame registers the bridge APIs, and launchGame records
 * the scene, binds a refresh service and starts one of two game activities. closeGame undoes this:
 * it clears the running flag, notifies the data service, removes all game handlers and finishes
 * the top activity. Two fields hold the shared state: the current scene and mGameRunning, which
 * launchNewSherlock sets true and closeGame sets false. launchGameScenes instead asks the running
 * Unity side to navigate by sending the module value.
 */
package com.jaltetro.newly.sherlock

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonObject
import com.jaltetro.bridge.base.MediatorInterface
import com.jaltetro.bridge.core.ktx.request
import com.jaltetro.newly.sherlock.game.NewlySherlockGameActivity
import com.jaltetro.newly.sherlock.game.NewlySherlockWordGameActivity
import com.jaltetro.support.game.aidl.manager.GameAidlHelper
import com.jaltetro.support.game.aidl.manager.GameRefreshManager
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameManager
import com.jaltetro.support.game.core.GameModule
import com.jaltetro.support.game.interfaces.IGameCommonInterface
import com.jaltetro.support.game.utils.LoadingUtils
import timber.log.Timber

class NewlySherlockGameImpl : IGameCommonInterface {

    // 存储当前进入场景
    private var mCurrentGameScene = GameModule.UnKnow
    // 新识字游戏是否真正运行起来状态
    private var mGameRunning = false

    override fun initGame(context: Application, callback: (() -> Unit)?) {
        NewlySherlockLauncher.registerBridge()
        callback?.invoke()
    }

    /**
     * UnKnow is rejected before any state changes, so the stored scene stays as it was.
     */
    override fun launchGame(module: GameModule, isClearStudyRecord: Boolean, initData: String?) {
        if (module == GameModule.UnKnow) {
            Timber.e("启动了非法游戏模块，$module")
            return
        }
        mCurrentGameScene = module
        launchNewSherlock(
            module,
            isClearStudyRecord,
            initData
        )
    }

    override fun launchGameScenes(scenes: GameModule) {
        Timber.i("Caller调用：DeeplinkManager==>>gotoModule==>>${scenes}")
        // The payload uses scenes.value under module_name, while launchNewSherlock passes
        // module.toString() to the activities.
        val json = JsonObject().also {
            it.addProperty("module_name", scenes.value)
        }
        request(
            MediatorInterface.GameEngineType.eGameUnity,
            "com.jaltetro.JoJoSherlock",
            "DeeplinkManager",
            "gotoModule",
            json
        ) {
            Timber.i("Caller调用结果回执：DeeplinkManager==>>gotoModule==>>${it}")
        }
    }

    // 设置当前游戏场景
    override fun setCurrentGameScenes(scenes: GameModule) {
        mCurrentGameScene = scenes
    }

    // 获取当前游戏场景
    override fun currentGameScenes(): GameModule {
        return mCurrentGameScene
    }

    override fun closeGame() {
        // The flag is cleared before any cleanup, so isGameRunning reports false even if finishing
        // the activity fails.
        setGameRunning(false)
        // 回收资源
        GameAidlHelper.getGameDataService()?.onGameClose(GameEngine.Unity.toString())
        // toList copies the handlers first, so removing each one does not change the collection
        // being looped over.
        GameManager.obtainGameHandlerImpl().toList().forEach { GameManager.removeGameHandlerImpl(it) }
        try {
            // 关闭游戏Activity
            (ActivityUtils.getTopActivity() as AppCompatActivity).let {
                it.finish()
            }
        } catch (e: Exception) {
            Timber.e("新识字游戏退出异常 >> ${e.message}")
        }
    }

    // 是否正在运行游戏中
    override fun isGameRunning(): Boolean {
        return mGameRunning
    }

    // 设置游戏运行状态
    override fun setGameRunning(isGameRunning: Boolean) {
        Timber.i("新识字游戏运行状态：$isGameRunning")
        mGameRunning = isGameRunning
    }

    override fun unloadGame() {

    }

    private fun launchNewSherlock(
        module: GameModule,
        isClearStudyRecord: Boolean,
        initData: String? = null
    ) {
        // The same top activity is used to bind the refresh service and to start the game
        // activity.
        val topActivity = ActivityUtils.getTopActivity()
        // The new manager is stored in GameAidlHelper before it binds to the top activity.
        GameRefreshManager().also {
            GameAidlHelper.putGameRefreshManager(it)
            it.bindService(topActivity)
        }
        // NewRead opens the word game activity. Every other module first clears leftover
        // screenshot files and then opens the general game activity.
        when (module) {
            GameModule.NewRead -> {
                NewlySherlockWordGameActivity.start(
                    topActivity,
                    module.toString(),
                    isClearStudyRecord,
                    initData
                )
            }
            else -> {
                // 清除剩余的截图文件
                LoadingUtils.clearScreenShotFile()
                NewlySherlockGameActivity.start(
                    topActivity,
                    module.toString(),
                    isClearStudyRecord,
                    initData
                )
            }
        }
        // The running flag and the GameSceneShow event are set as soon as the start is requested,
        // not when the game confirms it is running.
        setGameRunning(true)
        GameManager.emitSceneSwitch(GameManager.Scene.GameSceneShow)
    }

}
