/*
 * Supplies the layout and view ids of the Huawei binding screen to code that works through
 * BindHwProvider. With them, shared binding code can find this module's bind button, bind text,
 * close button, customer-service, title and notice views.
 */
package cn.ralneza.jaltetro.android.client.feat.account.hwui.bind

import cn.ralneza.jaltetro.android.client.feat.account.hwui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.BindHwProvider

class BindHwProviderImpl : BindHwProvider {

    override fun getBindHwBtnId(): Int {
        return R.id.btn_bind_hw
    }

    override fun getTvBindHwId(): Int {
        return R.id.tvBindHw
    }

    override fun getNavCloseButtonId(): Int {
        return R.id.iv_black
    }

    override fun getContactServiceViewId(): Int {
        return R.id.btn_customer_service
    }

    override fun getTitleViewId(): Int {
        return R.id.tv_title
    }

    override fun getNoticeViewId(): Int {
        return R.id.tv_notice
    }

    override fun getLayoutId(): Int {
        return R.layout.account_activity_hw_bind
    }
}
