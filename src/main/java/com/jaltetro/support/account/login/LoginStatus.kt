/*
 * Immutable login snapshot where status and result are independent codes, so a logout can still
 * carry a failed result; each is-method only compares one field with a companion constant.
 */
package com.jaltetro.support.account.login

data class LoginStatus(
    val status: Int = STATUS_NONE,//登录状态
    val result: Int = RESULT_SUCCESS,//登录结果
    val message: String = "SUCCESS",
    val loginFormScene: String = "none"//当前登录的表单场景
) {
    fun isLogin() = status == STATUS_LOGIN
    fun isLogout() = status == STATUS_LOGOUT
    fun isCancel() = status == STATUS_CANCEL
    fun isStatusNone() = status == STATUS_NONE
    fun isSuccess() = result == RESULT_SUCCESS
    fun isFail() = result == RESULT_FAIL

    fun isFormSceneAutoLogin() = loginFormScene == "auto_login"

    companion object {
        const val STATUS_NONE = 0 //默认状态
        const val STATUS_LOGIN = 1 //登录时
        const val STATUS_LOGOUT = 2 //退出登录时
        const val STATUS_CANCEL = 3 //取消登录
        /**
         * No predicate covers user modify, so callers compare status with this value directly.
         */
        const val STATUS_USER_MODIFY = 4 //用户信息更新

        const val RESULT_FAIL = 0 //失败
        const val RESULT_SUCCESS = 1 //成功
    }
}
