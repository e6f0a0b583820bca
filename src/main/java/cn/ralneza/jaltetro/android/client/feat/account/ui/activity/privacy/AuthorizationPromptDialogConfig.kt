/*
 * Holds the prompt's dialog content, an optional loading toggle that DialogConfig's replaces when
 * null, and an optional handler for its button clicks.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.privacy

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AuthDialogInfo
import cn.ralneza.jaltetro.android.client.feat.account.ui.BtnActionHandlerRegister

data class AuthorizationPromptDialogConfig(
    val dialogInfo: AuthDialogInfo, // 授权弹框信息
    val loading: ((Boolean) -> Unit)? = null, // 为 null 时使用 DialogConfig 中的 loading。
    val clickHandler: BtnActionHandlerRegister? = null, // 弹框内按钮的点击处理器
)
