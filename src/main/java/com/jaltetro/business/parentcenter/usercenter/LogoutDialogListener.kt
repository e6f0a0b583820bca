/*
 * Handles the two buttons of the parent-center logout confirmation dialog. The major button logs
 * the account out and then records a click event. The minor button only records a click event.
 * Both report the dialog and button by name, then return the base listener's result.
 */
package com.jaltetro.business.parentcenter.usercenter

import com.jaltetro.base.component.buried.BuriedManager
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.support.account.login.AccountHelper
import org.json.JSONObject

class LogoutDialogListener : SherlockCommonDialogFragment.SherlockDialogListener {
    override fun onMajorClick(): Boolean {
        AccountHelper.logout()
        // The screen name is shared with onMinorClick, while the element name tells the confirm
        // button apart from the cancel one. Logout has already run before this event is sent.
        BuriedManager.apply {
            val params = JSONObject()
            params.put("\$screen_name", "家长中心退出登录弹窗")
            params.put("\$element_name", "确定")
            StatisticHelper.trackEvent("\$AppClick", params)
        }
        return super.onMajorClick()
    }

    override fun onMinorClick(): Boolean {
        BuriedManager.apply {
            val params = JSONObject()
            params.put("\$screen_name", "家长中心退出登录弹窗")
            params.put("\$element_name", "取消")
            StatisticHelper.trackEvent("\$AppClick", params)
        }
        return super.onMinorClick()
    }
}
