/*
 * Serializes each received UserPackInfo to a JSON string with a new Gson instance and passes that
 * string to the succeed callback.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

/**
 * 一键绑定手机的响应Collector
 */
/* internal */ class OneKeyBindPhoneALiCollector(
    private val succeed: (String) -> Unit
) : FlowCollector<UserPackInfo> {

    override suspend fun emit(value: UserPackInfo) {
        succeed(Gson().toJson(value))
    }
}
