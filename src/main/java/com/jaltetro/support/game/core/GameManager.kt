/*
 * Keeps the game module's shared state in one singleton that Java callers reach through static
 * methods. Engine-specific implementations and callers sit in maps keyed by GameEngine, and
 * handler callbacks sit in a list. The study stage is held twice: as a plain field for synchronous
 * reads and in a replaying flow for observers. Scene switches go through a flow that keeps no
 * history. Emissions are launched on a main-thread scope, so setters return before collectors see
 * the value.
 */
package com.jaltetro.support.game.core

import com.jaltetro.support.game.interfaces.IGameCallerInterface
import com.jaltetro.support.game.interfaces.IGameCommonInterface
import com.jaltetro.support.game.interfaces.IGameHandlerInterface
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 游戏模块所有交互的核心
 *
 * 方便管理游戏模块的创建、状态等
 *
 */
object GameManager {

    /**
     * MainScope runs on the main dispatcher, so every emit below happens later on the main thread,
     * not inside the calling method.
     */
    private val mainScope = MainScope()

    // 游戏的具体实现
    private val gameImplMap = mutableMapOf<GameEngine, IGameCommonInterface>()

    /**
     * 注册游戏的资源实现
     *
     * @param engine 游戏引擎[GameEngine]
     * @param gameImpl 游戏通用接口[IGameCommonInterface]
     *
     */
    @JvmStatic
    fun registerGameImpl(engine: GameEngine, gameImpl: IGameCommonInterface) {
        // Registering again for the same engine replaces the earlier implementation.
        gameImplMap[engine] = gameImpl
    }

    /**
     * 获取游戏资源的具体实现
     *
     * @param engine 游戏引擎[GameEngine]
     * @return 游戏通用接口[IGameCommonInterface]
     *
     */
    @JvmStatic
    fun getGameImpl(engine: GameEngine): IGameCommonInterface? {
        return gameImplMap[engine]
    }

    // 游戏当前学习阶段
    private val currentStageFlow = MutableSharedFlow<Int>(replay = 1)

    /**
     * Starts at L1, but the flow holds nothing until the first setStudyStage call, so early
     * collectors receive no value until then.
     */
    @GamePhaseEnum
    private var currentStage = GamePhaseEnum.L1

    val studyStage: Int
        get() = currentStage
    /**
     * Replay of one means a new collector immediately gets the most recently set stage.
     */
    val studyStageFlow: SharedFlow<Int>
        get() = currentStageFlow.asSharedFlow()

    /**
     * 设置游戏 学习阶段
     */
    @JvmStatic
    fun setStudyStage(phase: Int) {
        // The field is updated before the launch, so studyStage already returns the new phase
        // while the emit is still pending.
        currentStage = phase
        mainScope.launch {
            currentStageFlow.emit(phase)
        }
    }

    // 游戏操作
    private val gameHandlerImplList = mutableListOf<IGameHandlerInterface>()

    /**
     * 注册游戏监听回调
     */
    @JvmStatic
    fun registerGameHandlerImpl(gameHandlerImpl: IGameHandlerInterface) {
        // Duplicates are not checked, so a handler added twice is kept twice, and each remove call
        // drops only one occurrence.
        gameHandlerImplList.add(gameHandlerImpl)
    }

    /**
     * 删除游戏监听回调
     */
    @JvmStatic
    fun removeGameHandlerImpl(gameHandlerImpl: IGameHandlerInterface) {
        gameHandlerImplList.remove(gameHandlerImpl)
    }

    /**
     * 获取游戏监听回调
     */
    @JvmStatic
    fun obtainGameHandlerImpl(): List<IGameHandlerInterface> {
        // Returns the backing list itself behind a read-only type, so later register and remove
        // calls show through to anyone holding it.
        return gameHandlerImplList
    }

    enum class Scene {
        GameSceneShow,
        GameSceneClose,
    }

    // 游戏页面场景切换
    private val sceneSwitchFlow = MutableSharedFlow<Scene>()

    /**
     * 游戏场景切换
     */
    @JvmStatic
    fun emitSceneSwitch(scene: Scene) {
        // With no replay and no buffer, a scene emitted while nobody is collecting is dropped;
        // with collectors present, the emit waits until each one has taken it.
        mainScope.launch {
            sceneSwitchFlow.emit(scene)
        }
    }

    // 游戏页面场景切换
    fun sceneSwitch(): SharedFlow<Scene> = sceneSwitchFlow.asSharedFlow()

    // 游戏实现接口 IGameCaller
    private val gameCallerMap = mutableMapOf<GameEngine, IGameCallerInterface>()

    /**
     * 游戏是否正在运行
     */
    fun isGameRunning(): Boolean {
        // Only Cocos and Unity are checked; an engine with no registered implementation counts as
        // not running.
        return getGameImpl(GameEngine.Cocos)?.isGameRunning() == true ||
                getGameImpl(GameEngine.Unity)?.isGameRunning() == true
    }

    /**
     * 注册游戏主动调用外部的实现
     *
     * @param engine 游戏引擎[GameEngine]
     * @param gameCaller 游戏调用具体实现
     *
     */
    @JvmStatic
    fun registerGameCaller(engine: GameEngine, gameCaller: IGameCallerInterface) {
        gameCallerMap[engine] = gameCaller
    }

    /**
     * 取消游戏主动调用外部的实现
     *
     * @param engine 游戏引擎[GameEngine]
     *
     */
    @JvmStatic
    fun unregisterGameCaller(engine: GameEngine) {
        // Unregistering an engine that has no caller does nothing.
        if (gameCallerMap.containsKey(engine)) {
            gameCallerMap.remove(engine)
        }
    }

    /**
     * 获取游戏主动调用外部的实现
     */
    @JvmStatic
    fun getGameCaller(engine: GameEngine): IGameCallerInterface? {
        return gameCallerMap[engine]
    }
}
