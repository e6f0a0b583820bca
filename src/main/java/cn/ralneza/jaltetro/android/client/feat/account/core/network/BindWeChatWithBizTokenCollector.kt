/*
 * Passes each UserPackInfo emitted into it straight to the succeed callback, unchanged, so the
 * bind result reaches the caller.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import kotlinx.coroutines.flow.FlowCollector

class BindWeChatWithBizTokenCollector(
    private val succeed: (UserPackInfo) -> Unit
) : FlowCollector<UserPackInfo> {

    override suspend fun emit(data: UserPackInfo) {
        succeed(data)
    }
}
