package cn.ralneza.jaltetro.android.client.feat.account.ui.hw

import androidx.fragment.app.FragmentActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration

/**
 * 华为 UI 模块（实现类 hwui.HwUiImpl）
 */
interface IHwUi {
    fun startHwLogin(activity: FragmentActivity, configuration: AccountConfiguration)
    fun startHwBind(activity: FragmentActivity, configuration: AccountConfiguration)
}
