package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

/**
 * Ali 登录页 UI 提供者
 *
 */
interface AliUIProvider : UIProvider {

}
