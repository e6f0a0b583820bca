/*
 * Hosts the Huawei sign-in. On creation it shows a loading dialog and asks AccountCoreManager to
 * start authorization, passing itself as the activity. The authorization result arrives in
 * onActivityResult, and HwAuthHelper parses it and reports it to the core. The callback given to
 * startHwAuthorize handles the outcome. On success it notifies a finished login flow, and on
 * failure it hands the error to forceBind. Both branches dismiss the dialog and close the
 * activity.
 */
package cn.ralneza.jaltetro.android.client.feat.account.hwui

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.forceBind

class HwLaunchActivity : AppCompatActivity() {

    /**
     * Parsed from the launching intent only on first use, which happens only in the failure
     * branch.
     */
    private val mAccountConfiguration by lazy {
        AccountConfigurationParseUtils.getAccountConfigurationFromIntent("SDK-华为登录页", intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_hw_login)

        // Kept in a local so that both callback branches can dismiss it.
        val dialog = CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "加载中")
        AccountCoreManager.me.startHwAuthorize(this@HwLaunchActivity, object : OperationCallBack<String>(this) {
            override fun onOperateSucceed(data: String) {
                AccountLogger.i("HwLaunchActivity", "华为登录结果 $data")
                // On success the activity closes through the lambda passed to
                // flowFinishByUserLogin. The dialog is dismissed directly after that call returns.
                ResultNotify.getInstance().flowFinishByUserLogin(
                    AccountResultCode(AccountManager.me.currentMyFlow, CredentialType.Hw, OperateType.Login, Status.Success, data)
                ) {
                    finish()
                }
                dialog.dismiss()
            }

            override fun onOperateFailed(error: OperationError) {
                AccountLogger.i("HwLaunchActivity", "华为登录结果 $error")
                // Both trailing lambdas are empty. The activity finishes right afterwards,
                // whatever forceBind does.
                error.forceBind(this@HwLaunchActivity, mAccountConfiguration, CredentialType.Hw, {}, {})
                dialog.dismiss()
                finish()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is passed on unchecked. HwAuthHelper only logs codes other than 9999.
        HwAuthHelper.onHwActivityResult(requestCode, data)
    }


}
