/*
 * Drives the one-key login page on top of ALiOneKeyActivity, which delivers the gateway auth SDK
 * callbacks that this class handles. A page launch result reports an "ExecuteLogin" event with the
 * elapsed time since a start time stored in AccountManager. A token is sent to
 * AccountCoreManager.startAliOneKeyLogin, and a backend success finishes the flow through
 * ResultNotify. A launch or token failure closes this page with a NoOne result code and opens
 * phone login. A backend error flagged isForceBindWechat stores its bizToken and opens WeChat
 * binding.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import com.google.gson.Gson
import com.mobile.auth.gatewayauth.model.TokenRet
import org.json.JSONObject

class ALiOneKeyLoginActivity : ALiOneKeyActivity() {

    override fun getOrientation(): Int? {
        return accountConfiguration.loginOrientation
    }

    companion object {
        /**
         * Puts the configuration under "EXTRA_LOGIN_CONFIG" and starts this page for a result with
         * request code 1212.
         */
        fun startForResult(activity: Activity, accountConfiguration: AccountConfiguration) {
            val intent = Intent(activity, ALiOneKeyLoginActivity::class.java)
            intent.putExtra("EXTRA_LOGIN_CONFIG", accountConfiguration)
            activity.startActivityForResult(intent, 1212)
        }
    }

    override fun onAuthSuccess() {
        sensorOneKeyLoginLunchTime()
    }

    /**
     * getOneKeyStartTimeAndReset reads and clears the stored start, so each start is reported
     * once. used_time is elapsedRealtime minus that start, as text: a start of 10000 ms read at
     * 10750 ms gives "750". With no stored start, used_time is left out.
     */
    private fun sensorOneKeyLoginLunchTime() {
        val startTime = AccountManager.me.getOneKeyStartTimeAndReset()
        (AccountManager.me.sensorCallback)?.event("ExecuteLogin", JSONObject().apply {
            put("business_type", "launch_one_key")
            put("is_success", true)
            startTime?.toLong()
                ?.let {
                    put("used_time", (SystemClock.elapsedRealtime() - it).toString())
                }
        })
    }

    /**
     * Reports the same event as a launch success but with is_success false and the SDK text, which
     * is empty when null. It then clears the loading overlay and falls back to phone login.
     */
    override fun onAuthFailed(tokenResult: String?) {
        val startTime = AccountManager.me.getOneKeyStartTimeAndReset()

        (AccountManager.me.sensorCallback)?.event(
            "ExecuteLogin", JSONObject().apply {
                put("business_type", "launch_one_key")
                put("is_success", false)
                put("fail_reason", "阿里一键页面拉取失败: ${tokenResult ?: ""}")
                startTime?.toLong()
                    ?.let {
                        put("used_time", (SystemClock.elapsedRealtime() - it).toString())
                    }
            }
        )
        dismissLoadingOnTop()
        destroySelfAndStartPhoneLogin()
    }

    /**
     * Gson serializes the whole TokenRet into fail_reason. A null reason serializes the empty
     * string instead.
     */
    override fun onTokenFailed(reason: TokenRet?) {
        dismissLoadingOnTop()
        (AccountManager.me.sensorCallback)?.event(
            "ExecuteLogin", JSONObject().apply {
                put("business_type", "one_key_login")
                put("is_success", false)
                put("fail_reason", "阿里一键授权失败: ${Gson().toJson(reason ?: "")}")
            }
        )
        // Code "700000" just goes back. Any other code, or a null reason, replaces this page with
        // phone login.
        if (reason?.code == "700000") {
            onBackPressed()
        } else {
            destroySelfAndStartPhoneLogin()
        }
    }

    /**
     * Reports the page as destroyed with all-NoOne fields before phone login opens. The original
     * result callback is passed on, so phone login reports to the same caller.
     */
    private fun destroySelfAndStartPhoneLogin() {
        ResultNotify.getInstance().pageDestroy(
            this, AccountResultCode(
                AccountManager.me.currentMyFlow,
                CredentialType.NoOne,
                OperateType.NoOne,
                Status.NoOne
            ), false
        )
        jumpToPhoneLogin()
    }

    private fun jumpToPhoneLogin() {
        AccountManager.me.showPhoneLoginActivity(
            this, accountConfiguration, AccountManager.me.originResultCallBack
        )
    }

    /**
     * This success event only records that the SDK returned a token; the backend login has not run
     * yet.
     */
    override fun onToken(token: String) {
        (AccountManager.me.sensorCallback)?.event(
            "ExecuteLogin", JSONObject().apply {
                put("business_type", "one_key_login")
                put("is_success", true)
            }
        )
        dismissLoadingOnTop()
        AccountCoreManager.me.startAliOneKeyLogin(
            token,
            object : OperationCallBack<String>(this) {
                override fun onOperateSucceed(data: String) {
                    //仅处理成登录操作的逻辑
                    AccountLogger.i(":一键登录页", "后端接口结果 $data")
                    disMissLoading()
                    // Finishes the flow as a OneKey login success carrying the backend data. The
                    // configured finishModel is passed along.
                    ResultNotify.getInstance().flowFinishByUserLogin(
                        AccountResultCode(
                            AccountManager.me.currentMyFlow,
                            CredentialType.OneKey,
                            OperateType.Login,
                            Status.Success,
                            data
                        ), accountConfiguration.finishModel, true
                    )
                }

                override fun onOperateFailed(error: OperationError) {
                    AccountLogger.e(":一键登录页", "后端接口结果 $error")
                    disMissLoading()
                    // Only the forced-WeChat-bind case is handled. Other errors are only logged,
                    // and the page stays open with loading dismissed.
                    if (error.isForceBindWechat) {
                        AccountManager.me.currentMyCredential = CredentialType.OneKey
                        // error.message must parse as a JSON object. optString yields an empty
                        // bizToken when the key is absent.
                        val bizToken = (JSONObject(error.message).optString("bizToken"))
                        UserInfoProviderProtocol.setBizToken(bizToken)
                        AccountManager.me.showWeChatBindActivity(
                            this@ALiOneKeyLoginActivity, accountConfiguration, bizToken
                            , AccountManager.me.originResultCallBack
                        )
                    }
                }
            }
        )
    }

    /**
     * The back-finish behaviour follows the configuration's getUserInfo flag.
     */
    override fun openBackFinish(): Boolean {
        return accountConfiguration.getUserInfo
    }

    override fun aLiLogTag(): String {
        return ":一键登录页:阿里一键SDK返回结果"
    }

    override fun getPageName(): String {
        return "SDK-一键登录页"
    }

    override fun needPageSensor(): Boolean {
        return true
    }
}
