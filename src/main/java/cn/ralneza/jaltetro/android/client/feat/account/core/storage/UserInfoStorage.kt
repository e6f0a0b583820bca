/*
 * Singleton that caches the current user's UserPackInfo and DeviceMarkInfo in memory and persists
 * them as JSON in the ACCOUNT_SDK SharedPreferences file, along with a gray Int and free-form
 * strings. initSp must run before any method that touches sp, since sp is lateinit. Storing user
 * JSON also records whether the device has a bound mobile, based on pureMobile. The biz token
 * lives only in memory.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage

import android.content.Context
import android.content.SharedPreferences

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.DeviceMarkInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.PhoneBindType
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class UserInfoStorage private constructor() : IUserInfoStore {

    companion object {
        const val STORAGE_NAME = "ACCOUNT_SDK"
        const val USERINFO_KEY = "USERINFO_KEY"
        const val DEVICE_MARK_KEY = "BIND_PHONE_KEY"
        const val GRAY_INFO_KEY = "GRAY"

        val me: UserInfoStorage by lazy { UserInfoStorage() }
    }

    private lateinit var sp: SharedPreferences

    private var bizToken: String? = null

    fun initSp(context: Context) {
        // Later calls keep the first SharedPreferences, so a context passed afterwards is ignored.
        if (!this::sp.isInitialized) {
            sp = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE)
        }
    }

    private var userPackInfo: UserPackInfo? = null
    private var deviceMarkInfo: DeviceMarkInfo? = null

    override fun wipeOut() {
        userPackInfo = null
        sp.edit().apply {
            // Writes an empty JSON object instead of removing the key, so getUserPackInfo then
            // parses "{}" into an empty record; deviceMarkInfo stays cached.
            putString(USERINFO_KEY, "{}")
        }.apply()
    }

    override fun storeUserInfoJson(json: String): Boolean {
        val info = try {
            Gson().fromJson(json, UserPackInfo::class.java)
        } catch (ex: JsonSyntaxException) {
            ex.printStackTrace()
            return false
        }
        userPackInfo = info
        // A record without userInfo leaves the device mark unchanged; otherwise a null or empty
        // pureMobile marks UNBIND.
        info.userInfo?.let {
            markingDeviceBindMobile(!it.pureMobile.isNullOrEmpty())
        }
        // apply writes asynchronously, but later reads go to the userPackInfo cache set above.
        sp.edit().apply {
            putString(USERINFO_KEY, json)
        }.apply()
        return true
    }

    override fun getUserPackInfo(): UserPackInfo {
        // The first call parses the stored JSON, defaulting to "{}", and caches it; after wipeOut
        // clears the cache, the next call parses again.
        return userPackInfo ?: Gson().fromJson(
            sp.getString(USERINFO_KEY, "{}") ?: "{}",
            UserPackInfo::class.java
        ).also {
            userPackInfo = it
        }
    }

    override fun getUserInfoJsonData(): String {
        return sp.getString(USERINFO_KEY, "{}") ?: "{}"
    }

    override fun markingDeviceBindMobile(isBind: Boolean) {
        // Changes the cached DeviceMarkInfo in place, so when no mark was stored this changes the
        // DeviceMarkInfo.DEFAULT instance itself.
        getDeviceMarkInfo().apply {
            if (isBind) {
                phoneBindType = PhoneBindType.BIND
            } else {
                phoneBindType = PhoneBindType.UNBIND
            }
        }.also { info ->
            sp.edit().apply {
                putString(DEVICE_MARK_KEY, Gson().toJson(info))
            }.apply()
        }
    }

    override fun getDeviceMarkInfo(): DeviceMarkInfo {
        // Looks in the in-memory cache first, then the stored JSON, then DeviceMarkInfo.DEFAULT;
        // the value found becomes the cache.
        return (deviceMarkInfo ?: sp.getString(DEVICE_MARK_KEY, null)?.let {
            Gson().fromJson(it, DeviceMarkInfo::class.java)
        } ?: DeviceMarkInfo.DEFAULT).also {
            deviceMarkInfo = it
        }
    }

    override fun getGray(): Int {
        // Returns -1 until saveGray has stored a value.
        return sp.getInt(GRAY_INFO_KEY,-1)
    }

    override fun saveGray(gray: Int) {
        sp.edit().apply {
            putInt(
                GRAY_INFO_KEY
                , gray
            )
        }.apply()
    }

    /**
     * Held only in memory; it is not written to sp and wipeOut does not clear it.
     */
    override fun getBizToken(): String? {
        return bizToken
    }

    override fun setBizToken(bizToken: String?) {
        this.bizToken = bizToken
    }



    /**
     * Reads the same preferences file directly, so using USERINFO_KEY here would bypass the
     * userPackInfo cache.
     */
    fun getString(key:String?, value: String?):String?{
        return sp.getString(key, value)
    }

    fun saveString(key:String, value: String){
        sp.edit().putString(key ,value).apply()
    }

}
