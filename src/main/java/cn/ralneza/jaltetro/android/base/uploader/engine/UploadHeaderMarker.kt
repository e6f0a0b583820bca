/*
 * Adds a fixed client_name entry to a header map through one lazily created shared instance,
 * ignoring null maps.
 */
package cn.ralneza.jaltetro.android.base.uploader.engine

import java.util.HashMap

class UploadHeaderMarker private constructor() {
    companion object {
        val instance: UploadHeaderMarker by lazy { UploadHeaderMarker() }
    }

    fun addUploadMark(map: HashMap<String, String>?) {
        map?.put("client_name", "Uploader")
    }
}
