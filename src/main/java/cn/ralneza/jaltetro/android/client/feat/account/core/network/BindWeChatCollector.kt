/*
 * Converts every emitted user pack to a trimmed Gson JSON string and forwards it to succeed, the
 * same steps BindPhoneCollector takes.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

internal class BindWeChatCollector(private val succeed: (String) -> Unit) :
    FlowCollector<UserPackInfo> {

    override suspend fun emit(value: UserPackInfo) {
        val gson = Gson()
        succeed(gson.toJson(value).trim())
    }
}
