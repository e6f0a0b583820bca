/*
 * Sets the visibility of a group of WeChat views, one HuaWei view and an optional container from
 * two flags.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login

import android.view.View

object OtherWayLoginUtils {
    fun showOtherWayLogin(
        showWeChat: Boolean,
        weChatViews: MutableList<View?>,
        showHuaWei: Boolean,
        huaWeiView: View?,
        root: View?,
    ) {
        // The container is hidden only when neither way is shown; null views in any argument are
        // skipped.
        if (!showHuaWei && !showWeChat) {
            root?.visibility = View.GONE
        } else {
            root?.visibility = View.VISIBLE
        }
        // Every WeChat view gets the same state; for example, showWeChat false hides both buttons
        // the dialog passes in.
        if (showWeChat) {
            weChatViews.forEach {
                it?.visibility = View.VISIBLE
            }
        } else {
            weChatViews.forEach {
                it?.visibility = View.GONE
            }
        }

        if (showHuaWei) {
            huaWeiView?.visibility = View.VISIBLE
        } else {
            huaWeiView?.visibility = View.GONE
        }

    }
}
