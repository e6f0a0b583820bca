package com.jaltetro.biz.wechat.share

/**
 * 微信分享结果
 */
interface IWeChatShareMessageListener {
    fun shareMessageSuccess()
    fun shareMessageFail(code: Int, message: String)
}
