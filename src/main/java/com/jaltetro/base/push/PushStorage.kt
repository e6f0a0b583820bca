package com.jaltetro.base.push

import com.tencent.mmkv.MMKV
import com.sysaro.push.core.internal.data.PushStorage as JoJoPushStorage

/**
 * 推送库的键值存储，保存在 MMKV "jojo_push"
 */
class PushStorage : JoJoPushStorage {

    private val kv: MMKV by lazy { MMKV.mmkvWithID("jojo_push", MMKV.SINGLE_PROCESS_MODE) }

    override fun putString(key: String, value: String) {
        kv.encode(key, value)
    }

    override fun getString(key: String): String = kv.decodeString(key, "") ?: ""
}
