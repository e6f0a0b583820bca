package com.jaltetro.lib.privacy.build

/**
 * 接管同意状态的读写
 */
interface IAgreeIntercept {
    fun isAgree(): Boolean
    fun setAgree(isAgree: Boolean)
}
