/*
 * Stores the account module's Parcelable key-value data in the user MMKV instance from UserHelper.
 * Each call fetches that instance again and forwards to it; get returns defaultValue when the key
 * is absent.
 */
package com.jaltetro.support.account.login

import android.os.Parcelable
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.IAccountStorage
import com.jaltetro.support.account.user.UserHelper

class AccountStorageImpl : IAccountStorage {
    override fun <T : Parcelable?> get(key: String?, tClass: Class<T>?, defaultValue: T?): T? {
        return UserHelper.getUserMMKV().decodeParcelable(key, tClass, defaultValue)
    }

    override fun put(key: String, value: Parcelable): Boolean {
        return UserHelper.getUserMMKV().encode(key, value)
    }

    override fun containsKey(key: String): Boolean {
        return UserHelper.getUserMMKV().containsKey(key)
    }

    override fun remove(key: String) {
        UserHelper.getUserMMKV().remove(key)
    }
}
