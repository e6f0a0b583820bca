/*
 * Shows a page for unbinding WeChat from the signed-in user. A caller opens it through jumpTo with
 * an AccountConfiguration, and initView reads that configuration back from the intent, finds views
 * by the ids uiProvider supplies and fills in the nickname. Tapping unbind shows a loading dialog
 * and calls AccountCoreManager.unbindWeChat. On success it reports a WeChat UnBind Success result
 * through ResultNotify; on failure it only logs and dismisses the dialog.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.unbind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind.UnbindWeChatProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.UnbindWeChatProviderImpl

import java.io.Serializable

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify

class WeChatUnbindActivity : BaseActivity<UnbindWeChatProvider>() {

    private lateinit var unbindConfiguration: AccountConfiguration

    private lateinit var btnNavClose: View
    private lateinit var btnUnbind: View
    private lateinit var wechatName: TextView

    companion object {
        /**
         * Starts the page for a result with request code 1215, storing the configuration under
         * EXTRA_LOGIN_CONFIG, where initView reads it back. The cast throws ClassCastException if
         * the configuration does not implement Serializable.
         */
        fun jumpTo(context: Activity, configuration: AccountConfiguration) {
            val intent = Intent(context, WeChatUnbindActivity::class.java)
            intent.putExtra("EXTRA_LOGIN_CONFIG", configuration as Serializable)
            context.startActivityForResult(intent, 1215)
        }
    }

    /**
     * BaseActivity uses this result as uiProvider. A weChatUnbindProvider set on AccountManager
     * takes precedence, and the default provider is used only when that is null.
     */
    override fun createUIProvider(): UnbindWeChatProvider {
        return AccountManager.me.accountUiConfig.weChatUnbindProvider ?: UnbindWeChatProviderImpl()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must be assigned before the isClose check below, because reading an uninitialised
        // lateinit field throws.
        unbindConfiguration = AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), intent)

        // All three ids come from uiProvider, so whichever layout that provider declares must
        // contain these views.
        btnNavClose = findViewById(uiProvider.navCloseButtonId)
        btnUnbind = findViewById(uiProvider.unbindButtonId)
        wechatName = findViewById(uiProvider.weChatNameTextViewId)

        // The close button is shown only when isClose is true; otherwise it is GONE and takes no
        // layout space.
        btnNavClose.visibility = if (unbindConfiguration.isClose) View.VISIBLE else View.GONE

        // initListener runs after the lookups because it dereferences the lateinit view fields.
        initListener()
        showWeChatName()
    }

    private fun initListener() {
        btnNavClose.setOnSingleClickListener {
            finish()
        }
        btnUnbind.setOnSingleClickListener {
            unbindWeChat()
        }
    }

    private fun showWeChatName() {
        // If there is no user info or no nickname, the text view keeps whatever text the layout
        // gave it.
        AccountCoreManager.me.userPackInfo.userInfo?.nickName?.let {
            wechatName.text = it
        }
    }

    private fun unbindWeChat() {
        // The same dialog is dismissed in both callbacks below, so each outcome closes it exactly
        // once.
        val dialog = CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "解绑中")
        AccountCoreManager.me.unbindWeChat(object : OperationCallBack<String>(this) {
            override fun onOperateSucceed(data: String) {
                AccountLogger.i(":微信解绑页", "解绑微信结果 $data")
                dialog.dismiss()
                // The result is tagged with the current flow from AccountManager and carries the
                // returned string as its data.
                ResultNotify.getInstance().flowFinish(
                    AccountResultCode(
                        AccountManager.me.currentMyFlow,
                        CredentialType.WeChat,
                        OperateType.UnBind,
                        Status.Success,
                        data
                    )
                )
            }

            // No result is reported here, and the page stays open with the unbind button still
            // usable.
            override fun onOperateFailed(error: OperationError) {
                AccountLogger.i(":微信解绑页", "解绑微信结果 $error")
                dialog.dismiss()
            }
        })
    }

    override fun getPageName(): String {
        return ""
    }

    /**
     * Returns false, so this page opts out of whatever BaseActivity does when needPageSensor is
     * true.
     */
    override fun needPageSensor(): Boolean {
        return false
    }
}
