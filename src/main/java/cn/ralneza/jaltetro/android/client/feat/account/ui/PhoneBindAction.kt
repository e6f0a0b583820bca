/*
 * Invoking this runs a one-key phone bind, but only when a TranslucentActivity is on top. A
 * loading dialog is shown there, and the manager's one-key bind starts with the bizToken. When
 * isMiniBind reports back, the dialog and translucent page always close first. If the value is
 * false, the manager then opens the other-phone bind screen with the same token and listener.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.ActivityLifeCycleListener

/**
 * 手机号一键绑定的处理
 */
internal class PhoneBindAction(
    private val manager: AccountManager,
    private val activity: FragmentActivity,
    private val configuration: AccountConfiguration,
    private val bizToken: String,
    private val listener: (AccountResultCode) -> Unit
):()->Unit{

    override fun invoke() {
        // 在透明页上显示加载框，再发起一键绑定，失败时转其他手机号绑定
        val topActivity = ActivityLifeCycleListener.topActivity
        // Any other top activity, or none, makes this a no-op with no listener call.
        if (topActivity is TranslucentActivity) {
            val loadingDialog = CommonLoadingDialog.showLoadingDialog(topActivity.supportFragmentManager)
            this.manager.showOneKeyBind(
                activity = activity,
                configuration = configuration,
                listener = listener,
                bizToken = bizToken,
                isMiniBind = { isMiniBind ->
                    loadingDialog.dismiss()
                    topActivity.finish()
                    if (!isMiniBind){
                        // The dialog has already closed before this fallback starts, so unlike the
                        // login action no showLoginAction hook is needed.
                        this.manager.showOtherPhoneBindActivity(
                            activity = activity,
                            configuration = configuration,
                            listener = listener,
                            bizToken = bizToken
                        )
                    }
                })
        }
    }
}
