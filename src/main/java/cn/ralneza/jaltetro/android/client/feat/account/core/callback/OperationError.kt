/*
 * Describes a failed account operation as a code, a message and a severity level, and sorts the
 * code into categories through derived Boolean flags. The companion groups codes into numeric
 * bands: token codes in the 1000s, system and network codes in the 10000s, third-party login SDK
 * codes in the 20000s, and server-returned codes at 300000 and 400000. Most flags build a small
 * list on each read and test whether it contains code. The flags are computed rather than stored,
 * so they always follow the code that the data class holds.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.callback

import cn.ralneza.jaltetro.android.client.feat.account.core.log.LogLevel

/**
 * @Description    : 操作返回的错误信息
 */
data class OperationError(
    /** 错误码*/
    val code: Int,
    /** 错误描述*/
    val message: String,
    /** 错误级别*/
    val level: LogLevel = LogLevel.error()
) {
    companion object {
        /**自定义业务错误*/
        const val BIZ_ERROR = 30001


        /**令牌相关*/
        ///旧令牌
        const val TOKEN_OLD = 1001
        //令牌解析错误
        const val TOKEN_ERROR = 1002

        //令牌不存在或过期失效
        const val TOKEN_NOT_FOUND = 1003

        ///令牌信息类型错误
        const val TOKEN_TYPE_ERROR = 1004

        ///令牌被踢
        const val TOKEN_KICKED = 1005

        /**系统相关*/
        ///未知错误
        const val CODE_UNKNOWN_ERROR = 10000

        //入参错误
        const val CODE_PARAM_ERROR = 10001

        //未登录
        const val CODE_NOT_LOGIN = 10002

        // 网络服务相关
        //网络错误
        const val CODE_SERVER_ERROR = 10100

        //网络未知错误
        const val CODE_SERVER_ERROR_KNOW = 10101

        // 网络相关
        const val CODE_NETWORK_ERROR = 10200

        /**三方返回*/
        //微信相关
        // 微信返回信息错误
        const val CODE_WECHAT_RESULT_ERROR = 20100

        //微信未安装
        const val CODE_WECHAT_NOT_INSTALL_ERROR = 20101

        //微信二维码为null
        const val CODE_WECHAT_NULL_QRCODE_ERROR = 20102

        //微信二维码授权失败
        const val CODE_WECHAT_QRCODE_AUTHORIZE_FAIL = 20103

        //微信二维码超时
        const val CODE_WECHAT_QRCODE_TIME_OUT = 20104

        //华为相关
        //华为一键登录结果返回异常
        const val CODE_HW_RESULT_ERROR = 20400

        //华为授权环境调用异常
        const val CODE_HW_AUTHORIZE_ENV_FAIL = 20401

        //取消华为授权
        const val CODE_HW_AUTHORIZE_CANCEL = 20403

        //华为hms未安装
        const val CODE_HW_HMS_NOT_INSTALL = 20402

        //山岩SDK 返回错误
        const val CODE_SHANYAN_RESULT_ERROR = 20200

        //山岩SDK loginAuth调用 返回错误
        const val CODE_SHANYAN_RESULT_FAILED = 20201

        //阿里相关
        //阿里一键登录获取token失败
        const val CODE_ALI_TOKEN_FAILED = 20301

        //阿里一键登录检查环境失败
        const val CODE_ALI_CHECK_ENV_FAILED = 20302

        //接口返回相关
        ///业务错误
        const val CODE_BUSINESS_FAILED = 400002

        /**
         * 场景：切换用户
         */
        const val CODE_SWITCH_USER_TOKEN_OLD = 400001

        ///强制绑定手机号
        const val CODE_WECHAT_LOGIN_LIB_TOKEN = 300001

        ///强制绑定微信
        const val CODE_PHONE_LOGIN_LIB_TOKEN = 300002
    }

    /**
     * True only for codes 1001 through 1005. For example, 1003 gives true with any message, and
     * 1006 gives false.
     */
    val isTokenError: Boolean
        get() = arrayListOf(
            TOKEN_OLD,
            TOKEN_ERROR,
            TOKEN_NOT_FOUND,
            TOKEN_TYPE_ERROR, TOKEN_KICKED
        ).contains(code)

    /**
     * Mixes system codes with third-party codes, so one code can raise several flags: 20100 makes
     * both this and isWechatError true. The not-logged-in code 10002 counts here, not as a token
     * error.
     */
    val isSystemError: Boolean
        get() = arrayListOf(
            CODE_UNKNOWN_ERROR,
            CODE_PARAM_ERROR,
            CODE_NOT_LOGIN,
            CODE_WECHAT_RESULT_ERROR,
            CODE_SHANYAN_RESULT_ERROR,
        ).contains(code)

    /**
     * Matches only 10100, so the related code 10101 gives false.
     */
    val isNetworkServiceError: Boolean
        get() = arrayListOf(
            CODE_SERVER_ERROR,
        ).contains(code)

    val isNetWorkError: Boolean
        get() = arrayListOf(
            CODE_NETWORK_ERROR,
        ).contains(code)

    val isWechatError: Boolean
        get() = arrayListOf(
            CODE_WECHAT_RESULT_ERROR,
        ).contains(code)

    // 是否要强制绑定微信
    val isForceBindWechat: Boolean
        get() = arrayListOf(
            CODE_PHONE_LOGIN_LIB_TOKEN
        ).contains(code)

    // 是否要强制绑定手机号
    val isForceBindPhone: Boolean
        get() = arrayListOf(
            CODE_WECHAT_LOGIN_LIB_TOKEN
        ).contains(code)

    /**
     * 是否为需要切换用户
     */
    val isSwitchAccount: Boolean
        get() = code == CODE_SWITCH_USER_TOKEN_OLD

    /**
     * Only 20400 matches. The other Huawei codes, such as 20401 and 20403, give false.
     */
    val isHwAuthError: Boolean
        get() = code == CODE_HW_RESULT_ERROR

}
