/*
 * Looks up an ID by querying a content provider for each entry of DeviceIdConstant.APPLICATION_ID
 * and treating the string returned by getType as the ID.
 */
package cn.ralneza.tools.uniquedeviceid.utils

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import cn.ralneza.tools.uniquedeviceid.constant.DeviceIdConstant

internal object CPUtils {

    private const val TAG = "CPUtils"


    fun getIDByContentProvider(context: Context, id: String): String = with(
        DeviceIdConstant.APPLICATION_ID
    ) {
        var deviceID: String? = ""
        for (applicationId in this) {
            deviceID = context.contentResolver
                .getType(Uri.parse("content://$applicationId.deviceId/$id"))
            Log.i(
                TAG, "uri:${
                    Uri.parse("content://$applicationId.deviceId/$id")
                };deviceId=$deviceID"
            )
            // The loop stops at the first non-empty value, so earlier entries win; otherwise the
            // last result is kept, and a null becomes an empty string below.
            if (!TextUtils.isEmpty(deviceID)) break
        }
        deviceID ?: ""
    }
}
