package cn.ralneza.jaltetro.android.base.uploader.bean

/**
 * Both fields may be absent, so checksumMatch can be null.
 */
data class CheckResp(
    val checksumMatch: Boolean?,//是否支持秒传  true:支持， false:不支持
    val objectStorageUrl: String?//上传地址
)
