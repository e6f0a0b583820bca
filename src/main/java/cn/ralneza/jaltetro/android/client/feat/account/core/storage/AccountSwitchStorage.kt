/*
 * Keeps per-user account records in AccountCoreManager.me.coreConfig.accountStorage, keyed by
 * USER_LIST_RELATIVE, an underscore and the uid. Incoming JSON is parsed with Gson into
 * UserPackInfo. Saving by JSON reads the uid from inside the record, while the other methods take
 * it directly. Parse and read failures are logged through AccountLogger and swallowed. A null
 * accountStorage skips the write or makes the read return null.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

import com.google.gson.Gson

/**
 * 账号切换功能内部存储
 */
object AccountSwitchStorage {

    /**
     * Keys look like account_switch_user_list_relative_<uid>, so uid 42 gives
     * account_switch_user_list_relative_42.
     */
    private const val USER_LIST_RELATIVE = "account_switch_user_list_relative"
    private const val SAVE_KEY_PRE = "account_switch"

    /**
     * 存储用户信息
     * @param userInfo
     */
    fun saveRelativeUserInfo(userInfo: String) {
        try {
            val userPackInfo = Gson().fromJson(userInfo, UserPackInfo::class.java)
            // Nothing is stored when the parse gives no object or the record has no userInfo.id;
            // the raw JSON is passed on and parsed again there.
            userPackInfo?.userInfo?.id?.let { id ->
                saveRelativeUserInfoByUid(id, userInfo)
            }
        } catch (e: Exception) {
            AccountLogger.e(
                ":账号切换",
                "存储用户信息异常 ${e.message}"
            )
        }
    }

    /**
     * 按uid存储用户信息
     * @param uid
     * @param userInfo
     */
    fun saveRelativeUserInfoByUid(uid: String, userInfo: String) {
        // An empty uid is rejected so no entry is written under the bare prefix ending in an
        // underscore.
        if (uid == "") return
        try {
            val user = Gson().fromJson(userInfo, UserPackInfo::class.java)
            // The parsed object, not the JSON string, goes to put, so how it is serialized is up
            // to the storage.
            AccountCoreManager.me.coreConfig.accountStorage?.put(
                "${USER_LIST_RELATIVE}_$uid",
                user
            )
        } catch (e: Exception) {
            AccountLogger.e(
                ":账号切换",
                "存储用户信息异常 ${e.message}"
            )
        }
    }

    /**
     * 获取用户信息
     * @param uid
     * @return 用户信息
     */
    fun getRelativeUserInfoByUid(uid: String): UserPackInfo? {
        return try {
            AccountCoreManager.me.coreConfig.accountStorage?.get(
                "${USER_LIST_RELATIVE}_$uid",
                UserPackInfo::class.java, null
            )
        } catch (e: Exception) {
            AccountLogger.e(
                ":账号切换",
                "获取用户信息异常 ${e.message}"
            )
            // A read failure is logged and reported as null, the same result as when
            // accountStorage is null.
            null
        }
    }

    /**
     * 删除用户信息
     */
    fun removeUserInfo(uid: String) {
        // Unlike the other methods, this one does not catch exceptions from remove.
        AccountCoreManager.me.coreConfig.accountStorage?.remove(
            "${USER_LIST_RELATIVE}_$uid"
        )
    }
}
