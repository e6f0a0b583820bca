package cn.ralneza.jaltetro.android.client.feat.account.core.storage

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.DeviceMarkInfo

/**
 * 用户信息/设备标记变化的监听，经 ContentProvider 的 call 以 Binder 注册。
 */
interface IUserInfoChangeLintener : IInterface {
    fun onUserMarkChanger(deviceMarkinfo: DeviceMarkInfo)

    fun onUserInfoChanger(result: AccountResultCode?, hasCallback: Boolean)

    abstract class Stub : Binder(), IUserInfoChangeLintener {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        companion object {
            const val DESCRIPTOR = "cn.ralneza.jaltetro.android.client.feat.account.core.storage.IUserInfoChangeLintener"

            @JvmStatic
            fun asInterface(binder: IBinder?): IUserInfoChangeLintener? {
                return binder?.queryLocalInterface(DESCRIPTOR) as? IUserInfoChangeLintener
            }
        }
    }
}
