package cn.ralneza.jaltetro.android.client.feat.account.core.callback

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

/**
 * 授权弹框关闭回调，以 Binder 放入 Intent。
 */
interface IAccountAuthDialogCallBack : IInterface {
    fun dismiss()

    abstract class Stub : Binder(), IAccountAuthDialogCallBack {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        companion object {
            const val DESCRIPTOR = "cn.ralneza.jaltetro.android.client.feat.account.core.callback.IAccountAuthDialogCallBack"
        }
    }
}
