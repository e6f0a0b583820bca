/*
 * Handles the visitor-mode choice by logging it and ending the current account flow as a cancelled
 * login. The result code combines the manager's current flow, the given credential type,
 * OperateType.Login and Status.Cancel, and is passed to the ResultNotify singleton's flowFinish.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify

object VisitorModeUtil {
    fun onClicked(credentialType: CredentialType) {
        AccountLogger.i(":游客模式", "")
        val accountResultCode = AccountResultCode(
            AccountManager.me.currentMyFlow,
            credentialType,
            OperateType.Login,
            Status.Cancel
        )
        ResultNotify.getInstance().flowFinish(accountResultCode)
    }
}
