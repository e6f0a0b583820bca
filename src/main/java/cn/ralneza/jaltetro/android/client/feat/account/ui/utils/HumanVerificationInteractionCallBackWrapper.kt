/*
 * Builds a human-verification interaction for a phone number and attaches a callback that reacts
 * only to failures. Success and user cancel do nothing. A failure with status 5 shows an error
 * notice, taking its text from the toastMessage field of the JSON in otherParams.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import android.content.Context

import androidx.fragment.app.FragmentManager

import cn.ralneza.jaltetro.android.client.feat.account.HumanVerificationInteraction
import cn.ralneza.jaltetro.android.client.feat.account.IVerCallBack
import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData
import cn.ralneza.jaltetro.android.client.feat.account.core.notice.AccountNotice
import cn.ralneza.jaltetro.android.client.feat.account.verification.code.ISendVerificationCode

import org.json.JSONObject

object HumanVerificationInteractionCallBackWrapper {
    fun createHumanVerificationInteraction(
        context: Context,
        fragmentManager: FragmentManager,
        phone: String,
        sendVerification: ISendVerificationCode
    ): HumanVerificationInteraction {
        return HumanVerificationInteraction(
            context,
            fragmentManager,
            phone,
            sendVerification
        ).apply {
            verCallBack = object : IVerCallBack {
                override fun success(data: AuthData?) {
                }

                override fun failed(data: AuthData?) {
                    if (data != null) {
                        val status = data.status
                        // Null data, a null status or any other status value pass silently.
                        if (status != null && status.toInt() == 5) {
                            // The fallback text applies only when otherParams is null; if the JSON
                            // lacks toastMessage, optString yields an empty string and that is
                            // shown instead.
                            val message = data.otherParams?.let {
                                JSONObject(it).optString("toastMessage")
                            } ?: "用户被禁止"
                            AccountNotice.error(message)
                        }
                    }
                }

                override fun userCancel() {
                    // 用户取消操作
                }
            }
        }
    }
}
