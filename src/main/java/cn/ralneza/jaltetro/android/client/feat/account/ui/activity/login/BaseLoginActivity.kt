/*
 * Provides the shared base for login screens that offer WeChat app, WeChat QR scan and Huawei
 * login. Each of these logins first passes through checkAgreeProtocol, the protocol-dialog gate. A
 * successful WeChat login is reported to ResultNotify as an AccountResultCode built from the
 * current flow. Subclasses supply the page configuration, the agreement checkbox and a log tag,
 * and the checkbox listener is attached in onCreate and again on configuration changes. Failures
 * that demand a forced phone binding record the credential type and then go to onForceBindPhone,
 * which does nothing unless overridden.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login

import android.content.res.Configuration
import android.os.Bundle
import android.widget.CompoundButton

import androidx.lifecycle.lifecycleScope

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
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BasePrivacyActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.throttleFirst
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.hw.HwLoginHelper
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotlinx.coroutines.launch

abstract class BaseLoginActivity<UI : UIProvider> : BasePrivacyActivity<UI>() {

    /** 页面配置参数 */
    abstract val accountConfiguration: AccountConfiguration?

    /** 同意协议的checkBox */
    abstract fun getAgreeCompoundButton(): CompoundButton?

    abstract fun logTag(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is attached after super.onCreate; if getAgreeCompoundButton returns null at
        // this point, no listener is set.
        setAgreeButtonCheckChangeListener()
    }

    /** 设置同意按钮选中状态变化监听 */
    private fun setAgreeButtonCheckChangeListener() {
        // setOnCheckedChangeListener replaces any earlier listener, so calling this again does not
        // stack handlers.
        getAgreeCompoundButton()?.setOnCheckedChangeListener { buttonView, isChecked ->
            lifecycleScope.launch {
                // onAgreeCompoundButtonChecked runs only after throttleFirst returns inside the
                // coroutine, while the click tracking below runs at once without waiting for it.
                buttonView.throttleFirst()
                onAgreeCompoundButtonChecked(buttonView, isChecked)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
    }

    /** 同意按钮选中状态变化时回调 */
    open fun onAgreeCompoundButtonChecked(buttonView: CompoundButton, isChecked: Boolean) {
        // Only checking the box is tracked; unchecking records nothing.
        if (isChecked) {
            pageSensor?.elementClick("勾选协议")
        }
    }

    /**
     * 微信登录.
     * 带协议弹窗.
     */
    protected fun onWechatLoginClicked(needSensor: Boolean = true) {
        // 微信登录统计
        if (needSensor) {
            pageSensor?.elementClick("微信登录")
        }
        // The login steps are handed to checkAgreeProtocol as a block instead of running directly.
        checkAgreeProtocol {
            // Without WeChat installed this falls back to QR login with the default needSensor of
            // true, so one tap records both the WeChat and the scan event and goes through
            // checkAgreeProtocol a second time.
            if (!AccountCoreManager.me.isWeChatInstalled) {
                onWechatScanQrLoginClicked()
                return@checkAgreeProtocol
            }
            // 启动微信授权
            AccountCoreManager.me.startWeChatAuthorize(object : OperationCallBack<String>(this@BaseLoginActivity) {
                override fun onOperateSucceed(data: String) {
                    AccountLogger.i(logTag(), "微信登录结果 $data")
                    // The finish model is null when accountConfiguration is null.
                    ResultNotify.getInstance().flowFinishByUserLogin(
                        AccountResultCode(
                            flow = AccountManager.me.currentMyFlow,
                            credentialType = CredentialType.WeChat,
                            operateType = OperateType.Login,
                            status = Status.Success,
                            userInfo = data
                        ), accountConfiguration?.finishModel
                    )
                }

                override fun onOperateFailed(error: OperationError) {
                    log(error, logTag(), "微信登录结果 $error")
                    // Any other failure is only logged. The credential is set before the callback
                    // so onForceBindPhone can read it.
                    if (error.isForceBindPhone) {
                        AccountManager.me.currentMyCredential = CredentialType.WeChat
                        onForceBindPhone(error)
                    }
                }
            })
        }
    }

    /**
     * 微信扫码登录
     * 带协议弹窗
     */
    fun onWechatScanQrLoginClicked(needSensor: Boolean = true) {
        // 扫码登录统计
        if (needSensor) {
            pageSensor?.elementClick("扫码登录")
        }
        checkAgreeProtocol {
            AccountManager.me.showWechatScanQrLoginDialog(
                supportFragmentManager,
                pageSensor,
                {
                    // The string passed to the success lambda is logged and forwarded as userInfo,
                    // in the same way as the app-based WeChat result.
                    AccountLogger.i(logTag(), "微信扫码登录结果 $it")
                    ResultNotify.getInstance().flowFinishByUserLogin(
                        AccountResultCode(
                            flow = AccountManager.me.currentMyFlow,
                            credentialType = CredentialType.WeChatQr,
                            operateType = OperateType.Login,
                            status = Status.Success,
                            userInfo = it
                        ), accountConfiguration?.finishModel
                    )
                }, {
                    // Unlike the app-based path, the credential becomes WeChatQr on every failure,
                    // not only when binding is forced.
                    AccountManager.me.currentMyCredential = CredentialType.WeChatQr
                    if (it.isForceBindPhone) {
                        onForceBindPhone(it)
                    }
                })
        }
    }

    protected fun hwLoginEnable(callback: (Int) -> Unit) {
        // The Int result is passed through to the caller unchanged.
        HwLoginHelper.hwLoginEnable(this, callback)
    }

    /**
     * 华为登录
     * 带协议弹窗
     */
    fun onHwLoginClicked(needSensor: Boolean = true) {
        // 华为登录统计
        if (needSensor) {
            pageSensor?.elementClick("华为登录")
        }
        checkAgreeProtocol {
            // This is the only step in Huawei login gated by the protocol check. Whether the
            // environment check succeeds or fails, the user is moved to another screen.
            AccountCoreManager.me.checkHwEnv(this, object : OperationCallBack<String>(this@BaseLoginActivity) {
                override fun onOperateSucceed(data: String) {
                    // 启动华为登录页面
                    AccountManager.me.showHwLoginActivity(this@BaseLoginActivity, accountConfiguration ?: AccountConfiguration("", mutableListOf()))
                }

                override fun onOperateFailed(error: OperationError) {
                    // After this error is logged, the user is sent to the regular login screen,
                    // using the same null fallback for the configuration.
                    AccountLogger.e(logTag(), "华为登录唤起失败:${error}")
                    // 启动登录页面
                    AccountManager.me.showLoginActivity(this@BaseLoginActivity, accountConfiguration ?: AccountConfiguration("", mutableListOf()))
                }
            })

        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // When the activity handles a configuration change itself, getAgreeCompoundButton is
        // queried again and the listener is attached to whatever button it now returns.
        setAgreeButtonCheckChangeListener()
    }

    /** 微信登录或扫码登录要求强制绑定手机时回调 */
    open fun onForceBindPhone(error: OperationError) {}

}
