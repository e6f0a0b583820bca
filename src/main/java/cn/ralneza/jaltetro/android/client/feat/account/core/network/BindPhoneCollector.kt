/*
 * Serializes each emitted user pack to JSON with Gson, trims surrounding whitespace, and hands the
 * resulting string to succeed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

internal class BindPhoneCollector(private val succeed: (String) -> Unit) :
    FlowCollector<UserPackInfo> {

    override suspend fun emit(value: UserPackInfo) {
        val gson = Gson()
        succeed(gson.toJson(value).trim())
    }
}
