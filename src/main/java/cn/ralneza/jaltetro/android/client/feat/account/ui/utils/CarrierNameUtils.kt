/*
 * Maps the carrier name reported by the core account manager to the title and link of that
 * carrier's authentication terms. Each lookup fetches the carrier name again and returns an empty
 * string for a null or unrecognised name.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import android.content.Context

import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

object CarrierNameUtils {

    fun getCurrentCarrierName(context: Context): String {
        // A null name becomes an empty string, which falls through to the else branches below.
        return AccountCoreManager.me.getCurrentCarrierName(context) ?: ""
    }

    fun getCurrentCarrierAgreement(context: Context): String {
        // Three carrier codes are recognised; the title and link mappings must list the same codes
        // to stay in step.
        return when (getCurrentCarrierName(context)) {
            "CMCC" -> "《中国移动认证服务条款》"
            "CUCC" -> "《联通统一认证服务条款》"
            "CTCC" -> "《天翼账号认证服务条款》"
            else -> ""
        }
    }

    fun getCurrentCarrierAgreementLinkUrl(context: Context): String {
        return when (getCurrentCarrierName(context)) {
            "CMCC" -> "https://wap.cmpassport.com/resources/html/contract.html"
            "CUCC" -> "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"
            "CTCC" -> "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=E_189&hidetop=true&returnUrl="
            else -> ""
        }
    }
}
