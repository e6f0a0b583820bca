/*
 * Holds the outcome of an authorization: the returned code, a respCode kind, an optional QR image
 * path and the error fields. Success depends only on errCode being zero.
 */
package com.jaltetro.biz.wechat.authorize

data class AuthorizeEntity(
    /**
     * 授权返回的 code
     */
    val code: String? = null,

    /**
     * 类型
     */
    val type: Int = 0,

    val respCode: Int = RESP_CODE_AUTH_RESULT,
    /**
     * 二维码图片地址
     */
    val respFilePath: String? = null,

    /**
     * 错误码
     */
    val errCode: Int = 0,

    /**
     * 错误描述
     */
    val errStr: String? = null,
) {
    companion object {

        const val RESP_CODE_AUTH_RESULT = 0

        const val RESP_CODE_QR_CODE = 1

        const val RESP_CODE_SCAN_STATUS = 2
    }

    fun isAuthorizeSuccess(): Boolean = errCode == 0
}
