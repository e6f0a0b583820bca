/*
 * Offers two ways to rebind the account's WeChat: in-app authorization through AccountCoreManager,
 * or a scan-code dialog. The layout ids come from a provider taken from the UI config, with a
 * default implementation as the fallback. initView looks up the close, auth and scan views, then
 * wires their listeners. Both success paths report an AccountResultCode with OperateType.Modify
 * and Status.Success to ResultNotify.flowFinish, and they differ only in credential type. The
 * close button hands RESULT_CANCELED back to the caller.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.change

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.log.log
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.ChangeWechatProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.ChangeWechatProviderImpl

/**
 * 微信更换页
 */
class ChangeWechatActivity : BaseActivity<ChangeWechatProvider>() {
    companion object {
        /**
         * The page is started for a result, so the caller gets RESULT_CANCELED in onActivityResult
         * with this requestCode when the user closes it.
         */
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, ChangeWechatActivity::class.java),
                requestCode
            )
        }
    }

    /**
     * A provider set in the UI config wins, and null falls back to the default layout ids.
     */
    override fun createUIProvider(): ChangeWechatProvider =
        AccountManager.me.accountUiConfig.changeWechatProvider ?: ChangeWechatProviderImpl()

    private lateinit var btnNavClose: View

    private lateinit var btnWechatAuth: View
    private lateinit var btnWechatScan: View

    override fun initView(savedInstanceState: Bundle?) {
        uiProvider.run {
            btnNavClose = findViewById(this.getNavCloseButtonId())

            btnWechatAuth = findViewById(this.getWeChatAuthButtonId())
            btnWechatScan = findViewById(this.getWeChatScanCodeButtonId())
        }

        // Listeners are wired only after all three lateinit views are assigned, since touching an
        // unassigned lateinit throws UninitializedPropertyAccessException.
        initListener()
    }

    private fun initListener() {
        btnNavClose.setOnSingleClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        btnWechatAuth.setOnSingleClickListener {
            onWechatAuthClicked()
        }

        btnWechatScan.setOnSingleClickListener {
            onWechatScanClicked()
        }
    }

    /**
     * 认证方式更换微信
     */
    private fun onWechatAuthClicked() {
        // Without WeChat installed the auth path cannot run, so it falls through to the QR dialog
        // and the user still has a way to change the binding.
        if (!AccountCoreManager.me.isWeChatInstalled) {
            onWechatScanClicked()
            return
        }

        AccountCoreManager.me.startWeChatChangeAuthorize(object :
            OperationCallBack<String>(this@ChangeWechatActivity) {
            override fun onOperateSucceed(data: String) {
                AccountLogger.i(":微信更换页", "微信更换结果 $data")
                // On success the returned string is passed on as userInfo under
                // CredentialType.WeChat.
                ResultNotify.getInstance().flowFinish(
                    AccountResultCode(
                        AccountManager.me.currentMyFlow,
                        credentialType = CredentialType.WeChat,
                        operateType = OperateType.Modify,
                        status = Status.Success,
                        userInfo = data,
                    )
                )
            }

            override fun onOperateFailed(error: OperationError) {
                log(error, ":微信更换页", "微信更换结果 $error")

                // Only token errors end the flow, with Status.TokenError. Other failures are just
                // logged and the page stays open for another try.
                if (error.isTokenError) {
                    ResultNotify.getInstance().flowFinish(
                        AccountResultCode(
                            AccountManager.me.currentMyFlow,
                            status = Status.TokenError,
                        )
                    )
                }
            }
        })
    }

    /**
     * 扫码方式更换微信
     */
    private fun onWechatScanClicked() {
        // The dialog calls this lambda with the string from its successful scan, which is reported
        // the same way as the auth path but under CredentialType.WeChatQr.
        WechatScanQrChangeDialogFragment.showWechatScanQrDialog(supportFragmentManager) {
            AccountLogger.i(":微信更换页", "微信扫码更换结果 $it")
            // 回调结果
            ResultNotify.getInstance().flowFinish(
                AccountResultCode(
                    AccountManager.me.currentMyFlow,
                    credentialType = CredentialType.WeChatQr,
                    operateType = OperateType.Modify,
                    status = Status.Success,
                    userInfo = it,
                )
            )
        }
    }

    override fun getPageName(): String {
        return ""
    }

    override fun needPageSensor(): Boolean {
        return false
    }
}
