/*
 * Picture-book record with a fixed id, cover and root path. It trims the root path and maps the
 * type code exactly as PicBookEntity does, and reads "ossUrl" from two JSON-text fields: the cover
 * and the Android book URL.
 */
package com.jaltetro.business.picbook.database.entry

import com.jaltetro.business.picbook.book.PicBookType
import org.json.JSONObject

data class PictureBookDB(
    val id: Int,
    val coverUrl: String? = null,
    var coverUrlHttp: String = "",
    var pictureBookType: Int = -1,
    var oldPictureBookId: Int? = null,
    var pictureBookUrlAndroid: String? = null,
    val rootPath: String? = null
) {

    fun getRootPathFile() : String {
        if (rootPath.isNullOrEmpty()) return ""
        // rootPath is a val, so after the null check it smart-casts without !!.
        return rootPath.removeSuffix("/")
    }

    fun getBookType(): PicBookType {
        return when (pictureBookType) {
            1 -> PicBookType.NewSherlock
            2 -> PicBookType.OldSherlock
            3 -> PicBookType.Ella
            else -> PicBookType.None
        }
    }

    fun getOssUrl() : String {
        if (coverUrl.isNullOrEmpty()) return ""
        // Malformed cover JSON throws JSONException here even though no @Throws is declared.
        val json = JSONObject(coverUrl)
        return json.optString("ossUrl") ?: ""
    }

    fun getPictureBookUrlAndroidOssUrl() : String {
        if (pictureBookUrlAndroid.isNullOrEmpty()) return ""
        val json = JSONObject(pictureBookUrlAndroid!!)
        // Null or empty input, or an absent key, all return "".
        return json.optString("ossUrl") ?: ""
    }
}
