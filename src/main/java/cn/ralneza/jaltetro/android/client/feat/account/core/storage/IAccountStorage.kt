package cn.ralneza.jaltetro.android.client.feat.account.core.storage

import android.os.Parcelable

/**
 * 由接入方提供的持久存储（账号切换列表等）。
 */
interface IAccountStorage {
    fun <T : Parcelable?> get(key: String?, tClass: Class<T>?, defaultValue: T?): T?

    fun put(key: String, value: Parcelable): Boolean

    fun containsKey(key: String): Boolean

    fun remove(key: String)
}
