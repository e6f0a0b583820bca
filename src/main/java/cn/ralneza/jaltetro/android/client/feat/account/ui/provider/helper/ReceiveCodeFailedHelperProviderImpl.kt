/*
 * Supplies the fixed layout and view ids for the help screen about a verification code that never
 * arrived, plus the colour for its tappable text.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.helper

import android.graphics.Color
import cn.ralneza.jaltetro.android.client.feat.account.ui.R

/**
 * ReceiveCodeFailedHelperProvider的默认实现
 *
 */
class ReceiveCodeFailedHelperProviderImpl : ReceiveCodeFailedHelperProvider {

    override val navCloseButtonId = R.id.iv_black

    override val jumpViewId = R.id.tvClickJumpCheck

    override val jumpViewParentId = R.id.linear3

    /**
     * parseColor reads this #RRGGBB string as a fully opaque colour int, once per instance.
     */
    override val clickTextColor = Color.parseColor("#FF9045")

    override fun getLayoutId() = R.layout.account_activity_receive_code_failed_helper
}
