/*
 * Resets state at the end of account SDK setup: clears the join result, empties the old study
 * cache and removes skip words.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.jaltetro.business.skipwords.vo.SkipWordsConfigHelper
import com.jaltetro.support.game.core.GameSherlockCache
import com.brinovel.JoJoSherlock.feature.login.JoinResultFlow

internal suspend fun initAccountSdkFinalStep() {
    JoinResultFlow.emitJoinResult(null)
    GameSherlockCache.putOldSherlockStudyCache("{}")
    SkipWordsConfigHelper.removeSkipWords()
}
