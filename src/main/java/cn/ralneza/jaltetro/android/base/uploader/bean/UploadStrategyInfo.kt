package cn.ralneza.jaltetro.android.base.uploader.bean

/*---------------------------------------------上传策略服务相关数据对象*/

/**
 * 上传策略协议
 */
data class UploadStrategyInfo (
    //云资源上传根地址
    val objectStorageUrl: String?,
    //是否进行一致性校验（crc64）
    val requireCheckConsistency: Int?,
    //上传策略结果
    val uploadPolicyItemList: List<UploadPolicyItem>?,
    //上传文件id
    val fileKey: String?,
    //是否需要上传
    val needUpload: Int?
)
