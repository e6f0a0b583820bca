package cn.ralneza.jaltetro.android.client.feat.account.hwui

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import cn.ralneza.jaltetro.android.client.feat.account.hwui.bind.HwBindActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.hw.IHwUi

/**
 * 华为 UI 模块，AccountManager 按类名加载。
 */
class HwUiImpl : IHwUi {
    override fun startHwLogin(activity: FragmentActivity, configuration: AccountConfiguration) {
        activity.startActivity(Intent(activity, HwLaunchActivity::class.java).putExtra("EXTRA_LOGIN_CONFIG", configuration))
    }

    override fun startHwBind(activity: FragmentActivity, configuration: AccountConfiguration) {
        activity.startActivity(Intent(activity, HwBindActivity::class.java).putExtra("EXTRA_LOGIN_CONFIG", configuration))
    }
}
