/*
 * A deferred action: it does nothing when created, and each invoke opens AccountSwitchActivity
 * from the held activity with the configuration, wrapping the caller's result listener in an
 * AccountSwitchResultCallback.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import android.app.Activity

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account.AccountSwitchActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration

/**
 * 账号切换的处理
 */
internal class AccountSwitchAction(
    private val activity: Activity,
    private val configuration: AccountConfiguration,
    private val listener: (AccountResultCode) -> Unit
):()->Unit{

    /**
     * Every call launches the activity again, because no guard against repeated invocation exists.
     */
    override fun invoke() {
        AccountSwitchActivity.startActivity(
            activity,
            configuration,
            AccountSwitchResultCallback(listener)
        )
    }

}
