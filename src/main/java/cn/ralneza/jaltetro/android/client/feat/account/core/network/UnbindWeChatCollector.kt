/*
 * Turns each emitted UserPackInfo into a JSON string and passes that string to the succeed
 * callback.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo

import com.google.gson.Gson

import kotlinx.coroutines.flow.FlowCollector

class UnbindWeChatCollector(
    private val succeed: (userPackInfo: String) -> Unit
) : FlowCollector<UserPackInfo> {

    override suspend fun emit(value: UserPackInfo) {
        // Gson serializes the whole UserPackInfo, and the trimmed JSON text is the only value
        // succeed receives.
        succeed(Gson().toJson(value).trim())
    }
}
