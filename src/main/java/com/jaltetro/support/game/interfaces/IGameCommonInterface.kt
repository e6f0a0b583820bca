package com.jaltetro.support.game.interfaces

import android.app.Application
import com.jaltetro.support.game.core.GameModule

/**
 * Description: 游戏公共方法
 */
interface IGameCommonInterface {

    /**
     * 启动游戏（游戏默认启动界面）
     * module menu / study / error / 营销
     * isClearStudyRecord true 清除学习记录 / false 保留学习记录
     */
    fun launchGame(module: GameModule, isClearStudyRecord: Boolean = false, initData : String? = null)

    /**
     * 加载游戏（游戏一级界面） 加载后需要onResume 方法
     */
    fun initGame(context: Application, callback: (() -> Unit)? = null)

    /**
     * 退出游戏
     * 1.关闭游戏
     * 2.释放资源 图片 / mediaPlayer
     */
    fun closeGame()

    /**
     * 卸载游戏
     * 1. 退出游戏
     * 2. 卸载cocos游戏资源
     */
    fun unloadGame()

    /**
     * 游戏是否在运行
     */
    fun isGameRunning() : Boolean

    /**
     * Setter paired with isGameRunning.
     */
    fun setGameRunning(isGameRunning : Boolean)

    /**
     * 游戏当前场景
     */
    fun currentGameScenes() : GameModule

    /**
     * 游戏场景切换 （游戏第二级以后的界面）
     */
    fun launchGameScenes(scenes : GameModule)

    /**
     * Setter paired with currentGameScenes. Switching scenes goes through launchGameScenes
     * instead.
     */
    fun setCurrentGameScenes(scenes: GameModule)
}
