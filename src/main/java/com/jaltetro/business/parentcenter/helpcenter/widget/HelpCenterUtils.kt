/*
 * Builds the URL for the online customer-service page. Logged-in users get the list endpoint on
 * the JalteTroEnvImpl host, tagged with a channel and the product key and passed through
 * CommonUtils.redirectWechatUrl. Everyone else gets the older chat page on the OnlineServerEnvImpl
 * host. On that page the user id, or a shortened device id when there is no user id, is
 * RSA-encrypted and sent as a query parameter.
 */
package com.jaltetro.business.parentcenter.helpcenter.widget

import android.net.Uri
import android.text.TextUtils
import com.blankj.utilcode.util.DeviceUtils
import com.jaltetro.base.common.SherlockConstant
import com.jaltetro.business.parentcenter.helpcenter.encrypt.TinRsaEncryptUtil
import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.environment.impl.JalteTroEnvImpl
import com.jaltetro.lib.environment.impl.OnlineServerEnvImpl
import com.jaltetro.support.account.common.CommonUtils
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.user.UserHelper
import timber.log.Timber

object HelpCenterUtils {

    /**
     * The channel is appended without URL-encoding, so callers must pass a value that is already
     * safe in a query string.
     */
    private fun getServerUrl(customerServiceChannel: String): String{
        return EnvironmentManager.get(JalteTroEnvImpl).toString() + "/account/customer-service/list" +
                "?customerServiceChannel=$customerServiceChannel" +
                "&productKey=${SherlockConstant.PRODUCT_KEY}"
    }

    // 在线客服
    fun onlineServerUrl(customerServiceChannel: String = "Android"): String {
        if (AccountHelper.isUserLogin()) {
            val url = getServerUrl(customerServiceChannel)
            Timber.i("用户已登录，跳转新版客服链接 >> $url")
            // What is returned is the result of redirectWechatUrl, not the raw list URL.
            return CommonUtils.redirectWechatUrl(url)
        }
        return oldOnlineServer()

    }

    /**
     * 客服入口链接
     * @url <onlineServer>/page/flyWhale/chatWithLogin?userSource=${userSource}&userInfo=XXX
     * @userId：sherlock中的用户Id
     * @deviceId：设备Id（去掉"-"后的前十位）
     * 规则是：
     * 如果用户已登录,传userId;如果用户未登录,传deviceId;
     * 然后针对，传入的userInfo做一次RSA加密，生成最后传入的userInfo
     * @param userSource（用户状态）
     * 用户已登录：识字App用户已登录
     * 用户未登录：识字App用户未登录
     */
    private fun oldOnlineServer(): String {
        val onlineServer = EnvironmentManager.get(OnlineServerEnvImpl).toString()
        // The old path runs whenever the login check fails, but stored user info can still supply
        // an id here.
        val userId = UserHelper.getUserInfo()?.id
        val params = if (TextUtils.isEmpty(userId)) {
            // An empty or null id falls back to the device id with hyphens removed, keeping the
            // first 10 characters. For example "ab12-cd34-ef56" becomes "ab12cd34ef". substring
            // throws if fewer than 10 characters remain.
            DeviceUtils.getUniqueDeviceId().replace("-", "").substring(0, 10)
        } else {
            // The !! cannot fail, because the emptiness check above is false only for a non-null,
            // non-empty id.
            userId!!
        }
        // Uses the same emptiness test as params, so the reported status always matches the value
        // that was encrypted.
        val userSource = if (TextUtils.isEmpty(userId)) "识字App用户未登录" else "识字App用户已登录"

        val closeInfo = TinRsaEncryptUtil.encryptByPublicKey(
            params,
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCXyyYoulMF3RPX7TciU01P7kjGXK6TE4wLKjLb1Lt3HSWv9H2ErOSXqsXkFuEZp3+aKkPR6CRRcDaJb2FWTopTjWJkJulhCEwWJVwflSIcuH83BQ7pbPoB3rJG+/SF0690L7b9UUrirWqtFWPjBFt+zo1ao5J/LGKBLaUE2PKQWwIDAQAB"
        )

        // Both values are Uri.encode'd because the status text is non-ASCII and the ciphertext
        // must survive as a query value. A null ciphertext sends an empty userInfo.
        val url = "$onlineServer/page/flyWhale/chatWithLogin" + "?userSource="+Uri.encode(userSource)+"&userInfo="+ Uri.encode(closeInfo ?: "")

        return url

    }
}
