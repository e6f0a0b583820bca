/*
 * Holds a nullable list of CheckResp entries, so null differs from empty.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

data class UploadCheckResult(
    val checkRespList: List<CheckResp>?
)
