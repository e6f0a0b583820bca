package cn.ralneza.jaltetro.android.client.feat.account.ui.wechat

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration

/**
 * 微信 UI 模块（实现类 WeChatUiImpl 由 AccountManager 按类名加载）
 */
interface IWechatUi {
    fun load()
    fun unLoad()
    fun startWeChatLogin(context: Activity, configuration: AccountConfiguration)
    fun startWeChatBindActivity(context: Activity, configuration: AccountConfiguration)
    fun startWeChatForceBindActivity(context: Activity, configuration: AccountConfiguration, bizToken: String)
    fun startChangeWechatActivity(context: Activity, configuration: AccountConfiguration, requestCode: Int)
    fun startUnBindWechatActivity(context: Activity, configuration: AccountConfiguration)
    fun showWechatScanQrLoginDialog(
        fm: FragmentManager,
        pageSensor: PageSensor?,
        success: ((String) -> Unit)?,
        forceBindPhoneListener: ((OperationError) -> Unit)?,
        dismissListener: (() -> Unit)?
    )
    fun startMiniProgramLoginActivity(context: FragmentActivity, configuration: AccountConfiguration)
    fun startMainlyByMiniProgramLoginActivity(context: FragmentActivity, configuration: AccountConfiguration)
    fun startWeChatCheckActivity(activity: Activity, configuration: AccountConfiguration)
}
