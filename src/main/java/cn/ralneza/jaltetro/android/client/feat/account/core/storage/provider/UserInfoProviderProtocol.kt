/*
 * Caches the signed-in user's info in memory and keeps it in step with a ContentProvider through
 * call() requests. The init block first parses an empty JSON object so that mUserPackInfo is never
 * read before it is set, then connects to the provider and registers a binder listener. Provider
 * callbacks overwrite mDeviceMarkInfo and the parsed user info, then forward the result to
 * changeListener. Gray, bizToken and string key/value reads and writes go straight to the
 * provider. When no provider client was acquired, every provider call is skipped and its result
 * falls back to null, 0 or false.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider

import android.annotation.SuppressLint
import android.content.ContentProviderClient
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.AccountSwitchStorage
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.IUserInfoChangeLintener
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.IUserInfoStore
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.DeviceMarkInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import org.json.JSONException

@SuppressLint("StaticFieldLeak")
internal object UserInfoProviderProtocol : IUserInfoStore {
    /**
     * Starts at DEFAULT and changes only through a listener callback, not through
     * markingDeviceBindMobile.
     */
    private var mDeviceMarkInfo: DeviceMarkInfo = DeviceMarkInfo.DEFAULT
    private lateinit var mUserPackInfo: UserPackInfo
    private var mUserInfoJson: String

    private val userInfoChangeListener = object : IUserInfoChangeLintener.Stub() {
        override fun onUserMarkChanger(deviceMarkinfo: DeviceMarkInfo) {
            mDeviceMarkInfo = deviceMarkinfo
        }

        override fun onUserInfoChanger(result: AccountResultCode?, hasCallback: Boolean) {
            parseUserInfoFromAccountResultCode(result)
            changeListener?.invoke(result, hasCallback)
        }
    }

    /**
     * Invoked after the cache is updated, so a handler that reads getUserPackInfo sees the new
     * data.
     */
    var changeListener: ((AccountResultCode?, hasCallback: Boolean) -> Unit)? = null

    private var contentProviderClient: ContentProviderClient? = null

    init {
        // This must run before anything reads mUserPackInfo, because reading a lateinit field
        // before it is assigned throws.
        mUserInfoJson = "{}"
        tryParseUserInfo(mUserInfoJson)

        contentProviderClient = AccountCoreManager.me.app.contentResolver
            .acquireContentProviderClient(Uri.parse("content://" + AccountCoreManager.me.app.packageName + ".cn.ralneza.account.sdk"))

        var bundle = Bundle()
        bundle.putBinder("registerListener", userInfoChangeListener)
        contentProviderClient?.call("registerListener", "", bundle)


        // This bundle carries a separate anonymous stub with the same behaviour, and it is passed
        // unchanged to both the getUserInfo and getMark calls.
        bundle = Bundle()
        bundle.putBinder("registerListener", object : IUserInfoChangeLintener.Stub() {
            override fun onUserMarkChanger(deviceMarkinfo: DeviceMarkInfo) {
                mDeviceMarkInfo = deviceMarkinfo
            }

            override fun onUserInfoChanger(result: AccountResultCode?, hasCallback: Boolean) {
                parseUserInfoFromAccountResultCode(result)
                changeListener?.invoke(result, hasCallback)
            }
        })
        contentProviderClient?.call("getUserInfo", "", bundle)
        contentProviderClient?.call("getMark", "", bundle)
    }

    private fun parseUserInfoFromAccountResultCode(result: AccountResultCode?) {
        // 过滤为取消登录结果
        if (result?.status == Status.Cancel) {
            return
        }
        result?.userInfo?.let {
            tryParseUserInfo(it)
        }
    }

    override fun wipeOut() {
        // The provider is asked to wipe first, and then the local JSON and parsed info are reset
        // to the empty-object state.
        contentProviderClient?.call("wipeOut", "{}", null)
        mUserInfoJson = "{}"
        mUserPackInfo = Gson().fromJson("{}", UserPackInfo::class.java)
    }

    override fun storeUserInfoJson(json: String): Boolean {
        return try {
                // While interceptSave is true, nothing is saved to AccountSwitchStorage or to the
                // provider.
                if (interceptSave) return false
                AccountSwitchStorage.saveRelativeUserInfo(json)
                // The method returns true only when the provider returns a bundle, so a missing
                // client yields false even though AccountSwitchStorage has already been updated.
                contentProviderClient?.call("changeUserInfo", json, null) != null
            } catch (e: RemoteException) {
                AccountLogger.e("存储用户信息", "存储用户信息失败:${e.message}")
                false
            }
    }

    private fun tryParseUserInfo(json: String) {
        // The raw string is stored before parsing, so malformed input stays in getUserInfoJsonData
        // while mUserPackInfo falls back to an empty-object parse.
        mUserInfoJson = json
        mUserPackInfo = try {
            Gson().fromJson(mUserInfoJson, UserPackInfo::class.java)
        } catch (pe: JsonSyntaxException) {
            AccountLogger.e("存储用户信息", "解析用户信息:${pe.message} 原始数据: $json")
            Gson().fromJson("{}", UserPackInfo::class.java)
        } catch (pe: JSONException) {
            AccountLogger.e("存储用户信息", "解析用户信息:${pe.message} 原始数据: $json")
            Gson().fromJson("{}", UserPackInfo::class.java)
        }
    }

    override fun getUserPackInfo(): UserPackInfo = mUserPackInfo

    override fun getUserInfoJsonData(): String = mUserInfoJson

    override fun markingDeviceBindMobile(isBind: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("changeMark", isBind)
        contentProviderClient?.call("changeMark", "", bundle)
    }

    override fun getDeviceMarkInfo(): DeviceMarkInfo = mDeviceMarkInfo

    @Throws(RemoteException::class)
    override fun getGray(): Int {
        // The result is 0 when there is no client, when the provider returns no bundle, or when
        // the "getGray" key is absent.
        return contentProviderClient?.call("getGray", "", Bundle())?.getInt("getGray", 0) ?: 0

    }

    @Throws(RemoteException::class)
    override fun saveGray(gray: Int) {
        val bundle = Bundle()
        bundle.putInt("saveGray", gray)
        contentProviderClient?.call("saveGray", "", bundle)
    }

    override fun getBizToken(): String? {
        return contentProviderClient?.call("getString", "", createStringBundle("bizToken", ""))?.getString("bizToken")
    }

    @Throws(RemoteException::class)
    override fun setBizToken(bizToken: String?) {
        // A null token is ignored, so the stored bizToken is not cleared.
        if (bizToken != null) {
            contentProviderClient?.call("saveString", "", createStringBundle("bizToken", bizToken))
        }
    }

    fun getString(key: String, defaultValue: String): String? {
        // The provider's reply is read under the same key that was requested.
        return contentProviderClient?.call("getString", "", createStringBundle(key, defaultValue))?.getString(key)
    }

    fun saveString(key: String, defaultValue: String) {
        // The second argument, despite its name, is sent as the value to save.
        contentProviderClient?.call("saveString", "", createStringBundle(key, defaultValue))
    }

    /**
     * The provider reads the pair under the keys "key" and "value".
     */
    private fun createStringBundle(key: String, value: String): Bundle {
        return Bundle().also {
            it.putString(UserInfoStoreProvider.METHOD_KEY_STR, key)
            it.putString(UserInfoStoreProvider.METHOD_VALUE_STR, value)
        }
    }

    /**
     * Checked only by storeUserInfoJson.
     */
    var interceptSave: Boolean = false

    fun notifyUserResult(resultCode: AccountResultCode, hasCallback: Boolean) {
        // The result is sent as a Parcelable together with the hasCallback flag, so
        // AccountResultCode has to be parcelable.
        contentProviderClient?.call("flowChartFinish", "", Bundle().also {
            it.putParcelable("flowChartFinish", resultCode)
            it.putBoolean("hasCallback", hasCallback)
        })
    }
}
