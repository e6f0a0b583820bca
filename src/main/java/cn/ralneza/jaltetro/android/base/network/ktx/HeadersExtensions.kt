/*
 * Copies OkHttp headers into a map sorted by name, keeping one value per name.
 */
package cn.ralneza.jaltetro.android.base.network.ktx

import okhttp3.Headers
import java.util.TreeMap

/**
 * 包名：cn.ralneza.jaltetro.android.base.network.ktx
 * 描述：header扩展
 */
fun Headers.toMap(): Map<String, String> {
    val map = TreeMap<String, String>()
    for (i in 0 until size) {
        // A repeated header name overwrites the earlier entry, so the last value wins.
        map.put(name(i), value(i))
    }
    return map
}
