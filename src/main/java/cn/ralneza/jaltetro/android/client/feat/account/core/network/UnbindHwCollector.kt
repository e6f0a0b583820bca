/*
 * Turns each emitted UserPackInfo into a JSON string and passes that string to the succeed
 * callback.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo

import com.google.gson.Gson

import kotlinx.coroutines.flow.FlowCollector

class UnbindHwCollector(
    private val succeed: (userPackInfo: String) -> Unit
) : FlowCollector<UserPackInfo> {

    override suspend fun emit(value: UserPackInfo) {
        // A new Gson is built on every emit, and trim strips any whitespace around the JSON text.
        succeed(Gson().toJson(value).trim())
    }
}
