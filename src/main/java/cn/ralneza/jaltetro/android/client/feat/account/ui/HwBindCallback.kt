/*
 * Handles the outcome of an operation that yields a String. On success it opens the hwUI bind flow
 * for the held activity and configuration. On failure it only writes an error log entry.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration

/**
 * 华为绑定的处理
 */
internal class HwBindCallback(
    private val activity: FragmentActivity,
    private val manager: AccountManager,
    private val configuration: AccountConfiguration
): OperationCallBack<String>(activity) {
    override fun onOperateSucceed(data: String) {
        // If the manager's hwUI is null, success ends here with nothing shown. The returned data
        // string is never used.
        manager.hwUI?.startHwBind(
            activity,
            configuration
        )
    }

    override fun onOperateFailed(error: OperationError) {
        AccountLogger.e("华为绑定", "华为绑定失败：$error")
    }

}
