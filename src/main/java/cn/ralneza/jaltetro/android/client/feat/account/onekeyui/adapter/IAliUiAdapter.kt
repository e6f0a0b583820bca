package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter

import androidx.fragment.app.FragmentActivity
import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/**
 * 把阿里一键登录的授权页按账号 SDK 的样式配置好
 */
interface IAliUiAdapter {
    fun init(activity: FragmentActivity, accountConfiguration: AccountConfiguration)
    fun setPageSensor(pageSensor: PageSensor?)
    fun adapter(phoneNumberAuthHelper: PhoneNumberAuthHelper)
}
