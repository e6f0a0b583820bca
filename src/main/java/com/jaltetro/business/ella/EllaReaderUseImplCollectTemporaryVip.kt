/*
 * Passes each temporary VIP value from EllaHelper to onTemporaryVipResult, suspending while the
 * flow is collected.
 */
package com.jaltetro.business.ella

import kotlinx.coroutines.flow.collectLatest

internal suspend fun EllaReaderUseImpl.collectTemporaryVip() {
    EllaHelper.getTemporaryVip().collectLatest {
        onTemporaryVipResult(it)
    }
}
