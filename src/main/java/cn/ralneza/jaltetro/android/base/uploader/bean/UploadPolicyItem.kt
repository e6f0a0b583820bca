/*
 * One upload policy entry; the form, pre-signed URL, preview URL and response header fields are
 * all nullable.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

data class UploadPolicyItem(
    //表单策略
    val formUploadPolicy: FormUploadPolicy?,
    //预签名
    val preSignedUrlUploadPolicy: PreSignedUrlUploadPolicy?,

    val previewUrl:String?,

    val uploadRespHeader: UploadRespHeader?
)
