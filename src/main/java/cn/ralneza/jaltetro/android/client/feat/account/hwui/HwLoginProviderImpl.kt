/*
 * Supplies the Huawei login layout, the same one HwLaunchActivity sets as its content view.
 */
package cn.ralneza.jaltetro.android.client.feat.account.hwui

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.HwLoginProvider

class HwLoginProviderImpl : HwLoginProvider {
    override fun getLayoutId(): Int {
        return R.layout.account_activity_hw_login
    }
}
