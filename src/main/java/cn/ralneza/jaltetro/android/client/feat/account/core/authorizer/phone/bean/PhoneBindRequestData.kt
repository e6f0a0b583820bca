/*
 * Wraps an auth payload of type T together with a token and an isLogin flag that records where the
 * token came from.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean

import android.text.TextUtils

import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

/**
 * 数据类。
 *
 */
class PhoneBindRequestData<T> (var isLogin : Boolean, var bizToken : String, val data : T) {

    companion object {
        fun <T> createPhoneBindRequestData(bizToken : String?, oldData : T) : PhoneBindRequestData<T> {
            var newToken : String
            var isLogin : Boolean
            // A null or empty bizToken falls back to the current login token, so passing "" gives
            // isLogin=true with loginToken, while passing "abc" gives isLogin=false with token
            // "abc".
            if (TextUtils.isEmpty(bizToken)) {
                newToken = AccountCoreManager.me.loginToken
                isLogin = true
            } else {
                // The !! cannot throw here, because TextUtils.isEmpty returns true for null.
                newToken = bizToken!!
                isLogin = false
            }

            return PhoneBindRequestData(isLogin, newToken, oldData)
        }
    }

}
