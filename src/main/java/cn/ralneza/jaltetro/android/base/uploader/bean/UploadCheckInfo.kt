/*
 * Wraps a non-null list of object storage URL strings for checking.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

data class UploadCheckInfo(
    val objectStorageUrlList:List<String>
)
