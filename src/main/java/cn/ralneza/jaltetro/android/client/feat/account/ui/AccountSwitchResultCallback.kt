package cn.ralneza.jaltetro.android.client.feat.account.ui

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCodeBinderCallback

/**
 * 把账号切换页的结果交给 [listener]
 */
internal class AccountSwitchResultCallback(
    private val listener: (AccountResultCode) -> Unit
) : AccountResultCodeBinderCallback() {
    override fun notifyResult(resultCode: AccountResultCode, hasCallback: Boolean) {
        listener(resultCode)
    }
}
