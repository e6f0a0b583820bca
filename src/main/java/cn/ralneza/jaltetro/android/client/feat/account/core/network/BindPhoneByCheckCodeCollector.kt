/*
 * Turns each emitted user pack into its Gson JSON text and passes that string to succeed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

internal class BindPhoneByCheckCodeCollector(private val succeed: (String) -> Unit) :
    FlowCollector<UserPackInfo> {

    override suspend fun emit(value: UserPackInfo) {
        val gson = Gson()
        // Unlike BindPhoneCollector and BindWeChatCollector, the JSON string is passed on without
        // trimming.
        succeed(gson.toJson(value))
    }
}
