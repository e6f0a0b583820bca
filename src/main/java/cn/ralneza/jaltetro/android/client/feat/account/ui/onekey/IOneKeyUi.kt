package cn.ralneza.jaltetro.android.client.feat.account.ui.onekey

import androidx.fragment.app.FragmentActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration

/**
 * 一键登录 UI 模块（实现类 OneKeyUiImpl）
 */
interface IOneKeyUi {
    fun load()
    fun unLoad()
    fun showOneKeyLoginUi(context: FragmentActivity, configuration: AccountConfiguration, lunchCallBack: (Boolean) -> Unit)
    fun showOneKeyBindUi(activity: FragmentActivity, configuration: AccountConfiguration, bizToken: String?, lunchCallBack: (Boolean) -> Unit)
    fun interceptJumpAction(): String
}
