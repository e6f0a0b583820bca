/*
 * Decides how a failed account operation continues. When the error calls for a forced bind, it
 * runs forceBindCallback, records a credential, stores the bizToken from the message JSON in
 * UserInfoProviderProtocol and opens the matching bind screen with the original result callback.
 * Any other error only runs notForceBindCallback.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration

import org.json.JSONObject

fun OperationError.forceBind(
    activity: FragmentActivity,
    configuration: AccountConfiguration,
    credentialType: CredentialType = CredentialType.WeChat,
    forceBindCallback: () -> Unit,
    notForceBindCallback: () -> Unit
) {
    when {
        // Checked before isForceBindPhone, so when both flags are set this branch wins.
        isForceBindWechat -> {
            // The caller's callback runs before any shared state is changed or a screen is opened.
            forceBindCallback()
            // This branch always records Phone; the credentialType argument is used only by the
            // phone branch.
            AccountManager.me.currentMyCredential = CredentialType.Phone
            // message must be JSON object text; a missing bizToken is stored and passed on as an
            // empty string.
            val bizToken = JSONObject(message).optString("bizToken").also {
                UserInfoProviderProtocol.bizToken = it
            }
            AccountManager.me.showWeChatBindActivity(
                activity,
                configuration,
                bizToken,
                AccountManager.me.originResultCallBack)
        }

        isForceBindPhone -> {
            forceBindCallback()
            AccountManager.me.currentMyCredential = credentialType
            val bizToken = JSONObject(message).optString("bizToken").also {
                UserInfoProviderProtocol.bizToken = it
            }
            AccountManager.me.showPhoneBindActivity(
                activity,
                configuration,
                bizToken,
                AccountManager.me.originResultCallBack)
        }

        else -> {
            notForceBindCallback()
        }
    }
}
