/*
 * Drives the one-key phone binding page, again on top of ALiOneKeyActivity's SDK callbacks. A
 * bizToken taken from the launching intent decides whether this is a forced bind (non-empty) or an
 * ordinary bind. The SDK token and bizToken go together to AccountCoreManager.startAliOneKeyBind.
 * The backend outcome is reported through ResultNotify, or through the forceBind helper on errors.
 * SDK launch or token failures close this page and open the other-phone bind page, passing the
 * same bizToken on.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity

import android.os.Bundle
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.onekey.bean.AliOneKeyBindRequestData
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.forceBind
import com.mobile.auth.gatewayauth.model.TokenRet

/**
 * 阿里云一键绑定activity
 * */
class ALiPhoneBindActivity : ALiOneKeyActivity() {
    /**
     * Null or empty means an ordinary bind, as checked by isForceBind and the success branch.
     */
    private var bizToken: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the field is already set while the base class's onCreate
        // runs.
        bizToken = intent?.getStringExtra("bizToken")
        super.onCreate(savedInstanceState)
    }

    fun isForceBind(): Boolean {
        return !bizToken.isNullOrEmpty()
    }

    override fun onToken(token: String) {
        dismissLoadingOnTop()
        AccountCoreManager.me.startAliOneKeyBind(
            AliOneKeyBindRequestData(token, bizToken),
            object : OperationCallBack<String>(this) {
                // With a bizToken, success finishes through the force-bind path using finishModel.
                // Without one, it reports a OneKey Bind success code carrying the data.
                override fun onOperateSucceed(data: String) {
                    AccountLogger.i(":一键绑定页", "后端接口结果 $data")
                    disMissLoading()
                    if (!bizToken.isNullOrEmpty()) {
                        //强制绑定成功
                        ResultNotify.getInstance().flowFinishByForceBind(
                            data,
                            accountConfiguration.finishModel
                        )
                    } else {
                        //仅处理成功逻辑
                        ResultNotify.getInstance().flowFinish(
                            AccountResultCode(
                                AccountManager.me.currentMyFlow,
                                CredentialType.OneKey,
                                OperateType.Bind,
                                Status.Success,
                                data
                            )
                        )
                    }
                }

                override fun onOperateFailed(error: OperationError) {
                    AccountLogger.e(":一键绑定页", "后端接口结果 $error")
                    disMissLoading()
                    // The first lambda does nothing. The second finishes the flow with
                    // Status.TokenError only when isTokenError holds; otherwise that branch leaves
                    // the page open.
                    error.forceBind(this@ALiPhoneBindActivity, accountConfiguration, AccountManager.me.currentMyCredential, {
                    }, {
                        if (error.isTokenError) {
                            ResultNotify.getInstance().flowFinish(
                                AccountResultCode(
                                    AccountManager.me.currentMyFlow, CredentialType.NoOne, OperateType.NoOne,
                                    Status.TokenError
                                )
                            )
                        }
                    })
                }
            }
        )
    }

    /**
     * Unlike the login page, a successful page launch reports no event here.
     */
    override fun onAuthSuccess() {}

    override fun onAuthFailed(tokenResult: String?) {
        dismissLoadingOnTop()
        destroySelfAndStartPhoneBind()
    }

    override fun onTokenFailed(reason: TokenRet?) {
        dismissLoadingOnTop()
        // Code "700000" just goes back. Any other code, or a null reason, falls back to the
        // other-phone bind page.
        if (reason?.code == "700000") {
            onBackPressed()
        } else {
            destroySelfAndStartPhoneBind()
        }
    }

    /**
     * Reports the page as destroyed with all-NoOne fields before opening the fallback. The
     * bizToken and original result callback are forwarded, so a forced bind continues there.
     */
    private fun destroySelfAndStartPhoneBind() {
        ResultNotify.getInstance().pageDestroy(
            this, AccountResultCode(
                AccountManager.me.currentMyFlow,
                CredentialType.NoOne,
                OperateType.NoOne,
                Status.NoOne
            ), false
        )
        jumpToOtherPhoneBind()
    }

    private fun jumpToOtherPhoneBind() {
        AccountManager.me.showOtherPhoneBindActivity(
            this, accountConfiguration, bizToken
            , AccountManager.me.originResultCallBack
        )
    }

    override fun aLiLogTag(): String {
        return ":一键绑定页:阿里一键SDK返回结果"
    }

    override fun getPageName(): String {
        return "SDK-一键绑定页"
    }

    override fun getFunction(): String {
        return "bind"
    }

    override fun suitOrientation(): Boolean {
        return true
    }

    override fun needPageSensor(): Boolean {
        return true
    }
}
