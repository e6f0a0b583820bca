package com.jaltetro.biz.wechat.authorize

/**
 * 微信授权结果（App 授权与扫码授权）
 */
interface IWeChatAuthorizeListener {
    fun authorizeSuccess(entity: AuthorizeEntity)
    fun authorizeFail(code: Int, message: String)
    fun authorizeQrCode(qrcodeImgPath: String?, imgBuf: ByteArray?) {}
    fun authorizing() {}
}
