/*
 * Starts the mini-enable ad request through the helper's ad repository.
 */
package com.brinovel.JoJoSherlock.feature.initialize

internal suspend fun miniEnableWaitTask(helper: InitializeHelper) {
    helper.adRepository.requestAdMainlyByMiniEnable()
}
