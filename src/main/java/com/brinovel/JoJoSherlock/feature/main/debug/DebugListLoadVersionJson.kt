/*
 * Suspend wrapper that forwards to OldSherLockLauncher.loadVersionJson and suspends until it
 * returns.
 */
package com.brinovel.JoJoSherlock.feature.main.debug

import com.jaltetro.old.sherlock.OldSherLockLauncher

internal suspend fun loadOldVersionJson() {
    OldSherLockLauncher.loadVersionJson()
}
