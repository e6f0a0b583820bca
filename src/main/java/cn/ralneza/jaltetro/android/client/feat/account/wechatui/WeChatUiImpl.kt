/*
 * Maps each WeChat account UI request to its screen. startWeChatLogin builds its own intent. Every
 * other start or show method hands its arguments to a static starter on the matching activity or
 * dialog fragment. load and unLoad add and then remove the same three activity classes in
 * ScreenOrientationUtils. The class keeps no state of its own.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.screen.ScreenOrientationUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.wechat.IWechatUi
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.bind.WechatBindActivity
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.change.ChangeWechatActivity
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.check.WechatCheckActivity
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.login.WeChatLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.login.WechatScanQrLoginDialogFragment
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini.MiniProgramLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini.MiniProgramMainlyLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.unbind.WeChatUnbindActivity

class WeChatUiImpl : IWechatUi {

    override fun startWeChatLogin(context: Activity, configuration: AccountConfiguration) {
        val intent = Intent(context, WeChatLoginActivity::class.java)
        // With CLEAR_TOP plus SINGLE_TOP, an existing WeChatLoginActivity in the task is reused
        // through onNewIntent. Any activities above it are finished, so no second login screen is
        // stacked.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // The login activity must read the configuration back under this same key. This putExtra
        // overload requires AccountConfiguration to be Parcelable or Serializable.
        intent.putExtra("EXTRA_LOGIN_CONFIG", configuration)
        // The result is delivered to the caller's onActivityResult with request code 1212, so the
        // caller must check for that code.
        context.startActivityForResult(intent, 1212)
    }

    override fun startWeChatBindActivity(context: Activity, configuration: AccountConfiguration) {
        WechatBindActivity.startActivity(context, configuration)
    }

    override fun startWeChatForceBindActivity(context: Activity, configuration: AccountConfiguration, bizToken: String) {
        WechatBindActivity.startActivityForResult(context, configuration, bizToken)
    }

    override fun startChangeWechatActivity(context: Activity, configuration: AccountConfiguration, requestCode: Int) {
        // Only requestCode reaches ChangeWechatActivity; the configuration argument is not passed
        // on.
        ChangeWechatActivity.start(context, requestCode)
    }

    override fun startUnBindWechatActivity(context: Activity, configuration: AccountConfiguration) {
        WeChatUnbindActivity.jumpTo(context, configuration)
    }

    override fun showWechatScanQrLoginDialog(fm: FragmentManager, pageSensor: PageSensor?, success: ((String) -> Unit)?, forceBindPhoneListener: ((OperationError) -> Unit)?, dismissListener: (() -> Unit)?) {
        // All three callbacks may be null and are handed to the dialog fragment unchanged. The
        // dialog is shown through fm, not through an activity.
        WechatScanQrLoginDialogFragment.showWechatScanQrDialog(fm, pageSensor, success, forceBindPhoneListener, dismissListener)
    }

    override fun startMiniProgramLoginActivity(context: FragmentActivity, configuration: AccountConfiguration) {
        MiniProgramLoginActivity.startActivity(context, configuration)
    }

    override fun startMainlyByMiniProgramLoginActivity(context: FragmentActivity, configuration: AccountConfiguration) {
        MiniProgramMainlyLoginActivity.startActivity(context, configuration)
    }

    override fun startWeChatCheckActivity(activity: Activity, configuration: AccountConfiguration) {
        WechatCheckActivity.startActivity(activity, configuration)
    }

    override fun load() {
        // Only the login, bind and mini-program login activities are registered. The check,
        // unbind, change and mainly-mini-program screens are left out.
        ScreenOrientationUtils.registerFilterActivity(WeChatLoginActivity::class.java)
        ScreenOrientationUtils.registerFilterActivity(WechatBindActivity::class.java)
        ScreenOrientationUtils.registerFilterActivity(MiniProgramLoginActivity::class.java)
    }

    override fun unLoad() {
        // Removes exactly the classes that load registered, so the registry returns to its earlier
        // contents.
        ScreenOrientationUtils.unregisterFilterActivity(WeChatLoginActivity::class.java)
        ScreenOrientationUtils.unregisterFilterActivity(WechatBindActivity::class.java)
        ScreenOrientationUtils.unregisterFilterActivity(MiniProgramLoginActivity::class.java)
    }

}
