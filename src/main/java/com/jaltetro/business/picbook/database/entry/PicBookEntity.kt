/*
 * Holds the fields of one picture book and derives values from them: a root path with its trailing
 * slash removed, a book type mapped from the integer code, and the "ossUrl" value read out of the
 * JSON text in pictureBookUrlAndroid. Being open, it can be subclassed.
 */
package com.jaltetro.business.picbook.database.entry

import com.jaltetro.business.picbook.book.PicBookType
import org.json.JSONException
import org.json.JSONObject

open class PicBookEntity(
    var pictureBookType: Int = -1,
    var coverFilePath: String? = null,
    var name: String? = null,
    var albumName: String? = null,
    var id: Int? = null,
    var reviewWord: String? = null,
    var rootPath: String? = null,
    var identification: String? = null,
    var oldPictureBookId: Int? = null,
    var pictureBookUrlAndroid: String? = null,
) {

    fun getRootPathFile() : String {
        if (rootPath.isNullOrEmpty()) return ""
        // Only one trailing slash goes, so "a/b/" gives "a/b" and "a//" gives "a/".
        return rootPath!!.removeSuffix("/")
    }

    fun isQuanoZo(): Boolean {
        return pictureBookType == 3
    }

    /**
     * Code 3 is the same code isQuanoZo checks; the default -1 and any unlisted code give None.
     */
    fun getBookType(): PicBookType {
        return when (pictureBookType) {
            1 -> PicBookType.NewSherlock
            2 -> PicBookType.OldSherlock
            3 -> PicBookType.Ella
            else -> PicBookType.None
        }
    }

    @Throws(JSONException::class)
    fun getPictureBookUrlAndroidOssUrl() : String {
        if (pictureBookUrlAndroid.isNullOrEmpty()) return ""
        // Malformed JSON makes this constructor throw JSONException; a missing "ossUrl" key yields
        // an empty string.
        val json = JSONObject(pictureBookUrlAndroid!!)
        return json.optString("ossUrl") ?: ""
    }
}
