/*
 * Invoking this runs a one-key phone login, but only when a TranslucentActivity is on top. It
 * shows a loading dialog there, records the start time on the manager and asks the manager for the
 * Ali phone login. If isMiniLogin is false, the manager launches the mini-program phone login, and
 * the dialog and translucent page close only when that flow calls showLoginAction. If it is true,
 * they close at once.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import android.os.SystemClock

import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.ActivityLifeCycleListener

/**
 * 阿里云一键登录的封装
 */
internal class OneKeyLoginAction(
    private val manager: AccountManager,
    private val activity: FragmentActivity,
    private val configuration: AccountConfiguration,
    private val listener: (AccountResultCode) -> Unit
):()-> Unit{
    override fun invoke() {
        // 在透明页上显示加载框，再发起阿里云一键登录，失败时转小程序登录
        val topActivity = ActivityLifeCycleListener.topActivity
        // Any other top activity, or none, makes this call do nothing, and the listener is never
        // invoked from here.
        if (topActivity is TranslucentActivity) {
            val loadingDialog = CommonLoadingDialog.showLoadingDialog(topActivity.supportFragmentManager)
            this@OneKeyLoginAction.manager.oneKeyLoginStartTime = SystemClock.elapsedRealtime()
            this@OneKeyLoginAction.manager.showAliPhoneLogin(
                activity = activity,
                configuration = configuration,
                listener = listener,
                isMiniLogin = { isMiniLogin ->
                    if (!isMiniLogin) {
                        this@OneKeyLoginAction.manager.lunchPhoneLoginWithMiniProgram(
                            activity = topActivity,
                            configuration = configuration,
                            listener = listener,
                            showLoginAction = {
                                loadingDialog.dismiss()
                                topActivity.finish()
                            }
                        )
                    } else {
                        loadingDialog.dismiss()
                        topActivity.finish()
                    }
                })
        }
    }

}
