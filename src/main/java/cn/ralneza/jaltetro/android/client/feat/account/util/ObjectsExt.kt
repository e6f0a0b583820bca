/*
 * Logs an error when the same non-empty key is passed twice in a row for one object, remembering
 * the last key per object in a map.
 */
package cn.ralneza.jaltetro.android.client.feat.account.util

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger

object ObjectsExt {
    private val keyMap: HashMap<Any, String> = hashMapOf()

    private fun lastKeyEqual(obj: Any, key: String?): Boolean {
        if (key.isNullOrEmpty()) return false
        // put returns the key stored before this call, so only the previous call counts: keys a, a
        // log on the second call, but a, b, a do not. Null or empty keys never touch the map.
        val lastKey = keyMap.put(obj, key)
        return key == lastKey
    }

    fun logErrorWhenEquals(obj: Any, key: String?, reason: String) {
        if (lastKeyEqual(obj, key)) {
            AccountLogger.e(
                ":微信CODE重复使用排查", "${obj.javaClass.simpleName} key $key reason $reason"
            )
        }
    }
}
