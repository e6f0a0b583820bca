package cn.ralneza.jaltetro.android.client.feat.account.core.callback

import android.os.Binder

/**
 * 随 Intent 以 Binder 传递的结果回调（同一进程内）。
 */
abstract class AccountResultCodeBinderCallback : Binder() {
    abstract fun notifyResult(resultCode: AccountResultCode, hasCallback: Boolean)
}
