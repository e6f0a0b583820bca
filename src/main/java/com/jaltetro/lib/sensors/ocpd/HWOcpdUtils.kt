/*
 * Reads install attribution data for this app from a Huawei app market content provider and turns
 * it into a JSON report. getOcpdInfo queries the provider on the IO dispatcher, passing the
 * package name as the only selection argument, and reads the first row by fixed column index. It
 * yields null when the cursor, the row, the track id column or its value is missing.
 * getOcpdReportInfo drops oversized track ids, parses the track id as JSON and adds the current
 * time.
 */
package com.jaltetro.lib.sensors.ocpd

import android.database.Cursor
import android.net.Uri
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

object HWOcpdUtils {
    private const val PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5"

    private const val DEVICE_TYPE_OTHER = "OTHER"
    private const val DEVICE_TYPE_OAID = "OAID"
    private const val DEVICE_UNKNOWN = "UNKNOWN"

    /**
     * These are column positions in the provider's row. trackId is at index 4, so a usable row
     * needs at least five columns.
     */
    private const val INDEX_ENTER_AG_TIME = 1
    private const val INDEX_TRACK_ID = 4
    private const val INDEX_INSTALLED_FINISH_TIME = 2
    private const val INDEX_START_DOWNLOAD_TIME = 3


    private suspend fun getOcpdInfo(): OcpdInfo? = withContext(Dispatchers.IO){
        with(Utils.getApp()) {
            var cursor: Cursor? = null

            try {
                cursor = contentResolver.query(
                    Uri.parse(PROVIDER_URI),
                    null,
                    null,
                    arrayOf(packageName),
                    null
                )
                if (cursor == null) {
                    return@withContext null
                }
                if (!cursor.moveToFirst()) {
                    return@withContext null
                }
                // 返回的列数不足以包含 trackId 列时返回 null
                if (cursor.columnCount <= INDEX_TRACK_ID) {
                    return@withContext null
                }
                val clickTime = cursor.getString(INDEX_ENTER_AG_TIME)

                // trackId 为空时返回 null
                var trackId: String? = cursor.getString(INDEX_TRACK_ID)
                if (trackId == null) {
                    return@withContext null
                }
                val downloadTime = cursor.getString(INDEX_START_DOWNLOAD_TIME)
                val installTime = cursor.getString(INDEX_INSTALLED_FINISH_TIME)
                return@withContext OcpdInfo(trackId,clickTime,downloadTime,installTime)

            } finally {
                // 无论try块中的代码如何执行，都确保关闭Cursor对象以释放资源
                cursor?.close()
            }
        }
    }

    suspend fun getOcpdReportInfo(): JSONObject?{
        val ocpdInfo = getOcpdInfo()
        if (ocpdInfo == null) {
            Timber.e("ocpdInfo is null,something is err")
            return null
        }
        // A track id longer than 2048 characters makes the whole report null; it is not truncated.
        if (ocpdInfo.trackId.length > 2048) {
            Timber.w("the trackId of ocpdInfo is too long")
            return null
        }

        var trackIdJson:Any? = null
        // If the track id is not a JSON object, parsing throws, the error is logged, and the
        // report then carries "" as trackId.
        try {
            trackIdJson = JSONObject(ocpdInfo.trackId)
        } catch (e: Exception) {
           Timber.e(e)
        }

        return JSONObject().apply {
            put("trackId",trackIdJson ?: "")
            // actionTime is the report's build time in epoch milliseconds; it does not come from
            // the provider.
            put("actionTime", System.currentTimeMillis())
            put("clickTime",ocpdInfo.clickTime)
            put("downloadTime",ocpdInfo.downloadTime)
            put("installTime",ocpdInfo.installTime)
        }
    }
}
