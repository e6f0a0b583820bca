/*
 * Declares view ids for the Hw binding screen: close button, title, label, notice, bind button and
 * a contact-service entry.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface BindHwProvider : UIProvider {
    fun getNavCloseButtonId(): Int

    fun getTitleViewId(): Int

    fun getTvBindHwId(): Int

    fun getNoticeViewId(): Int

    fun getBindHwBtnId(): Int

    fun getContactServiceViewId(): Int
}
