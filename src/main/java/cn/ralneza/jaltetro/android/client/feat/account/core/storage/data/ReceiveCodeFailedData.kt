package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

/**
 * @Desc 验证码发送失败
 */
class ReceiveCodeFailedData(
    var validWay: String = ""
)
