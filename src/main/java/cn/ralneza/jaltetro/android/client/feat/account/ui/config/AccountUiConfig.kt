/*
 * Gathers the account feature's UI settings into one mutable data class: a theme style resource,
 * the screen orientation, web page and privacy settings, and one provider object for each login,
 * bind, unbind, change, check and help flow. Each provider type is a separate field, so a caller
 * can replace one flow's behaviour by assigning that field. Providers that have a bundled
 * implementation (loading, phone login, web view, national code, phone check, other-phone bind,
 * change phone, phone unbind, privacy dialog, account manager, account switch, receive-code help)
 * default to a fresh instance of it. The WeChat, mini program, Hw, Ali, one-key, phone-bind, study
 * and account-manager-dialog entries are nullable and default to null. Only customerServiceConfig
 * and channelProvider have no default, so every construction must pass both, as the companion's
 * defaultConfig does.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.config

import android.content.Context
import android.content.pm.ActivityInfo

import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.webview.IChannelProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.LandBandFitConfig
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.PrivacyConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.AccountManagerProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.AccountManagerProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.AccountSwitchProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.AccountSwitchProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.ChangePhoneProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.ChangePhoneProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.ChangeWechatProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.PhoneCheckProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.PhoneCheckProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.area.NationalCodeItemProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.area.NationalCodeItemProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.area.NationalCodeProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.area.NationalCodeProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.BindHwProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.BindOtherPhoneProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.BindOtherPhoneProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.BindPhoneProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.BindWechatProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common.LoadingProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common.LoadingProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common.WechatScanQrProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.helper.CheckWeChatProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.helper.ReceiveCodeFailedHelperProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.helper.ReceiveCodeFailedHelperProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.AliLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.HwLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.MiniProgramLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.OneKeyLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.PhoneLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.PhoneLoginProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.WeChatLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.privacy.PrivacyDialogProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.privacy.PrivacyDialogProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind.UnbindHwProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind.UnbindPhoneProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind.UnbindPhoneProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind.UnbindWeChatProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.webview.WebViewProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.webview.WebViewProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.screen.ScreenOrientation
import cn.ralneza.jaltetro.android.client.feat.account.ui.wechat.IStudy
import cn.ralneza.jaltetro.android.client.feat.account.ui.widget.AccountManagerDialog

/**
 * 账号配置
 */
data class AccountUiConfig(
    var style: Int = R.style.Theme_AccountSDK,//弹框等地方的style
    var weChatLoginProvider: WeChatLoginProvider? = null,//微信登录
    var weChatLoginQrProvider: WechatScanQrProvider? = null,//微信二维码登录

    var loadingProvider: LoadingProvider = LoadingProviderImpl(),

    var phoneLoginProvider: PhoneLoginProvider = PhoneLoginProviderImpl(),//手机号登录
    var miniProgramLoginProvider: MiniProgramLoginProvider? = null,//微信小程序登录
    var weChatMiniProgramLoginQrProvider: WechatScanQrProvider? = null,//微信小程序二维码登录
    var hwLoginProvider: HwLoginProvider? = null,
    var webViewProvider: WebViewProvider = WebViewProviderImpl(),
    var nationalCodeProvider: NationalCodeProvider = NationalCodeProviderImpl(),
    var nationalCodeItemProvider: NationalCodeItemProvider = NationalCodeItemProviderImpl(),
    var phoneCheckProvider: PhoneCheckProvider = PhoneCheckProviderImpl(),
    var otherPhoneBindProvider: BindOtherPhoneProvider = BindOtherPhoneProviderImpl(),
    var wechatBindProvider: BindWechatProvider? = null,
    var hwBindProvider: BindHwProvider? = null,
    var wechatCheckProvider: CheckWeChatProvider? = null,
    var changePhoneProvider: ChangePhoneProvider = ChangePhoneProviderImpl(),
    var changeWechatProvider: ChangeWechatProvider? = null,
    var phoneUnbindProvider: UnbindPhoneProvider = UnbindPhoneProviderImpl(),
    var weChatUnbindProvider: UnbindWeChatProvider? = null,
    var hwUnbindProvider: UnbindHwProvider? = null,

    var privacyDialogProvider: PrivacyDialogProvider = PrivacyDialogProviderImpl(),//隐私弹窗

    // 隐私协议配置信息
    var privacyConfiguration: PrivacyConfiguration? = null,

    // 账号管理提供者
    var accountManagerProvider: AccountManagerProvider = AccountManagerProviderImpl(),

    var accountSwitchProvider: AccountSwitchProvider = AccountSwitchProviderImpl(),

    @ScreenOrientation
    var screenOrientation: Int? = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,  //屏幕方向

    var aLiOneKeyLoginProvider: AliLoginProvider? = null,
    var oneKeyLoginProvider: OneKeyLoginProvider? = null,
    var phoneBindProvider: BindPhoneProvider? = null,

    //收不到验证码
    var receiveCodeFailedHelperProvider: ReceiveCodeFailedHelperProvider = ReceiveCodeFailedHelperProviderImpl(),

    //平板适配
    var fitLandConfig: LandBandFitConfig = LandBandFitConfig(),

    val webUiConfig: WebUiConfig = WebUiConfig(),
    val webPageKeyValueConfig: WebPageKeyValue = WebPageKeyValue(),
    val privacyJumpConfig: ProtocolJumpConfig? = null,

    var accountManagerDialog: AccountManagerDialog.IAccountManagerDialog? = null,

    var studyConfig: IStudy? = null,
    var customerServiceConfig: ContactCustomerServiceConfig,
    var channelProvider: IChannelProvider,
    ) {

    // Holds one ready-made configuration, so callers do not have to build the two required
    // arguments themselves.
    companion object {
        /**
         * Built once, when the companion object is first initialized, and shared by every reader.
         * All fields except webUiConfig, webPageKeyValueConfig and privacyJumpConfig are var, so
         * assigning a field on defaultConfig changes what every later reader of it sees. To
         * customise without affecting others, take a copy(). copy() on a data class is shallow:
         * the copy has its own fields but refers to the same provider objects, so changing state
         * inside a provider still affects both. Every argument not passed here takes its
         * constructor default. For example, screenOrientation is SCREEN_ORIENTATION_PORTRAIT,
         * weChatLoginProvider and hwLoginProvider are null, and loadingProvider is a new
         * LoadingProviderImpl.
         */
        val defaultConfig = AccountUiConfig(
            customerServiceConfig = ContactCustomerServiceConfig.defaultContactCustomerServiceConfig,
            channelProvider = object : IChannelProvider {
                // The context parameter is not read, so the result is the same for any Context
                // passed in, including one from a different activity or the application.
                override fun getChannel(context: Context): String {
                    // Returns this fixed string on every call. Every place that asks this default
                    // provider for a channel gets the same value, whatever the build or the
                    // device.
                    return "Ralneza"
                }
            }
        )
    }

}
