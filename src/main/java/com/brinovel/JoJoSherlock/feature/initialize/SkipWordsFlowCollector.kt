/*
 * Each time the skip-words configuration flow emits, this rebuilds the game data from the
 * join-result cache, hands it to the game helper and saves the study stage.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.jaltetro.business.skipwords.vo.SkipWordsConfigHelper
import com.jaltetro.support.game.aidl.manager.GameAidlHelper
import com.brinovel.JoJoSherlock.feature.login.JoinResultFlow

import kotlinx.coroutines.flow.collectLatest

/**
 * 跳词配置更新时，刷新游戏数据并保存当前学习阶段。
 */
internal object SkipWordsFlowCollector {

    suspend fun collect() {
        // The emitted value is ignored, and a newer emission cancels unfinished work.
        SkipWordsConfigHelper.getSkipWordsFlow().collectLatest({
            val gameData = JoinResultFlow.getGameData()
            GameAidlHelper.gameData = gameData
            InitializeHelperFlow.mainRepository.saveStudyStage()
        })
    }
}
