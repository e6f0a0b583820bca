/*
 * Exposes the shared user-info store to other processes through ContentProvider.call, so callers
 * pick an operation by method name and pass their data in the extras Bundle or the arg string.
 * Query, insert, update and delete all throw. Reads, writes and wipes go straight to the
 * UserInfoStorage singleton, which onCreate prepares first. Listeners register a binder once;
 * later mark changes and relayed user-info results are broadcast to all of them through the
 * RemoteCallbackList. The get-mark and get-user requests send their answer back through a binder
 * in the extras instead of the returned Bundle.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.text.TextUtils

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.IUserInfoChangeLintener
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.UserInfoStorage
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

/**
 * desc   : 本地数据存储进程间通信
 */
class UserInfoStoreProvider : ContentProvider() {
    companion object {
        private const val METHOD_REGISTER = "registerListener"

        private const val METHOD_SAVE_GRAY = "saveGray"
        private const val METHOD_GET_GRAY = "getGray"

        private const val METHOD_CHANGE_MARK = "changeMark"
        private const val METHOD_GET_MARK = "getMark"

        private const val METHOD_CHANGE_USER = "changeUserInfo"
        private const val METHOD_GET_USER = "getUserInfo"
        private const val METHOD_KEY_USER_INFO = "flowChartFinish"
        private const val METHOD_KEY_HAS_CALL_BACK = "hasCallback"

        private const val METHOD_WIPE_OUT = "wipeOut"

        const val METHOD_SAVE_STRING = "saveString"
        const val METHOD_GET_STRING = "getString"

        const val METHOD_KEY_STR = "key"
        const val METHOD_VALUE_STR = "value"
    }

    /**
     * Holds the listeners registered across processes; RemoteCallbackList drops a listener when
     * its process dies, so the broadcasts below never reach dead binders.
     */
    private val changeListener = RemoteCallbackList<IUserInfoChangeLintener>()

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw RuntimeException("not support delete")
    }

    override fun getType(uri: Uri): String {
        return "application/octet-stream"
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
       throw RuntimeException("not support insert")
    }

    override fun onCreate(): Boolean {
        // Storage must be set up before any call arrives; the app object from AccountCoreManager
        // is used only when the provider has no context.
        UserInfoStorage.me.initSp(context ?: AccountCoreManager.me.app)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
      throw RuntimeException("not support query")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
       throw RuntimeException("not support update")

    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        var bundle: Bundle? = null
        when (method) {
            METHOD_REGISTER -> {
                // The binder is read under the METHOD_REGISTER key; with no binder, asInterface
                // yields null and nothing is registered.
                val lintener = IUserInfoChangeLintener.Stub.asInterface(extras?.getBinder(METHOD_REGISTER))
                lintener?.let {
                    changeListener.register(it)
                }
            }
            METHOD_GET_MARK -> {
                // The answer goes to the caller's binder, sent under the same register key, so
                // this branch returns a null Bundle; the listener does not have to be registered.
                val lintener = IUserInfoChangeLintener.Stub.asInterface(extras?.getBinder(METHOD_REGISTER))
                lintener?.onUserMarkChanger(UserInfoStorage.me.deviceMarkInfo)
            }
            METHOD_GET_USER -> {
                val lintener = IUserInfoChangeLintener.Stub.asInterface(extras?.getBinder(METHOD_REGISTER))
                lintener?.onUserInfoChanger(AccountResultCode(userInfo = UserInfoStorage.me.userInfoJsonData), true)
            }
            METHOD_GET_GRAY -> {
                bundle = Bundle()
                bundle.putInt(METHOD_GET_GRAY, gray)
            }
            // The value extra serves as the default passed to storage, and the result is returned
            // under the requested key itself, not under METHOD_VALUE_STR; when storage gives null,
            // the caller gets a null Bundle.
            METHOD_GET_STRING -> {
                if (null != extras) {
                    val key = extras.getString(METHOD_KEY_STR)
                    val value = extras.getString(METHOD_VALUE_STR)
                    if (null != key) {
                        val resData = UserInfoStorage.me.getString(key, value)
                        if (null != resData) {
                            bundle = Bundle()
                            bundle.putString(key, resData)
                        }
                    }
                }
            }
            METHOD_CHANGE_MARK -> {
                // Missing extras count as false, which still gets written and broadcast.
                val markChange = extras?.getBoolean(METHOD_CHANGE_MARK) ?: false
                UserInfoStorage.me.markingDeviceBindMobile(markChange)
                // 通知其他进程设备信息变更
                notifyMarkChange()
            }
            METHOD_SAVE_GRAY -> {
                // Extras without the key give 0, but a call with no extras at all gives -1, so
                // those two cases store different values.
                val gray = extras?.getInt(METHOD_SAVE_GRAY, 0) ?: -1
                UserInfoStorage.me.saveGray(gray)
            }
            METHOD_SAVE_STRING -> {
                if (null != extras) {
                    val key = extras.getString(METHOD_KEY_STR)
                    val value = extras.getString(METHOD_VALUE_STR)
                    // Empty or missing keys or values are ignored without any signal, because this
                    // branch always returns null.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        UserInfoStorage.me.saveString(key!!, value!!)
                    }
                }
            }
            METHOD_CHANGE_USER -> {
                // An empty arg wipes all stored data. Callers can tell whether a store succeeded
                // only by a non-null, empty Bundle; a wipe here returns null just as a failed
                // store does.
                val result: Boolean = if (TextUtils.isEmpty(arg)) {
                    UserInfoStorage.me.wipeOut()
                    false
                } else {
                    UserInfoStorage.me.storeUserInfoJson(arg!!)
                }
                if (result) {
                    bundle = Bundle()
                }
            }
            METHOD_WIPE_OUT -> {
                UserInfoStorage.me.wipeOut()
            }
            METHOD_KEY_USER_INFO -> {
                // Relays a finished account result from one process to every registered listener;
                // nothing is stored, and nothing is sent when the parcelable is missing.
                val mAccountResultData = extras?.getParcelable<AccountResultCode>(METHOD_KEY_USER_INFO)
                val hasCallBack = extras?.getBoolean(METHOD_KEY_HAS_CALL_BACK,false)?:false
                mAccountResultData?.let {
                    notifyUserInfoChange(mAccountResultData, hasCallBack)
                }
            }
        }

        // Null for unknown methods and for every branch that did not build a Bundle.
        return bundle
    }

    /**
     * Read from storage on each access, so it always reflects the latest saved value.
     */
    private val gray: Int
        get() = UserInfoStorage.me.gray

    /**
     * 通知用户信息的变更
     */
    @Synchronized
    private fun notifyUserInfoChange(resultCode: AccountResultCode, hasCallBack: Boolean) {
        // RemoteCallbackList allows only one broadcast at a time, and both notify methods are
        // synchronized on this provider so they never overlap. Each RemoteException is caught per
        // listener so that one failing listener does not stop the rest, and finishBroadcast must
        // always follow beginBroadcast.
        val num = changeListener.beginBroadcast()
        for (i in 0 until num) {
            try {
                changeListener.getBroadcastItem(i).onUserInfoChanger(resultCode, hasCallBack)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        changeListener.finishBroadcast()
    }


    /**
     * 进程间设备标识更新
     */
    @Synchronized
    private fun notifyMarkChange() {
        // The mark is read once before the loop so every listener receives the same value.
        val deviceMarkInfo = UserInfoStorage.me.deviceMarkInfo
        val num = changeListener.beginBroadcast()
        for (i in 0 until num) {
            try {
                changeListener.getBroadcastItem(i).onUserMarkChanger(deviceMarkInfo)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        changeListener.finishBroadcast()
    }
}
