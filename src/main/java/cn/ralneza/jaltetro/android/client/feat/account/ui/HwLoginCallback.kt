/*
 * Handles the outcome of an operation that yields a String. Success opens the hwUI login flow for
 * the held activity and configuration. Failure falls back to the manager's phone login screen and
 * hands it the caller's result listener.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration

/**
 * 华为登录的回调
 */
internal class HwLoginCallback(
    private val activity: FragmentActivity,
    private val manager: AccountManager,
    private val configuration: AccountConfiguration,
    private val listener: (AccountResultCode) -> Unit
): OperationCallBack<String>(activity) {
    override fun onOperateSucceed(data: String) {
        // If hwUI is null nothing runs, and the listener is not called from here. The data string
        // and the listener are not passed to startHwLogin.
        manager.hwUI?.startHwLogin(
            activity,
            configuration
        )
    }

    override fun onOperateFailed(error: OperationError) {
        manager.showPhoneLoginActivity(activity, configuration,listener)
    }

}
