/*
 * Holds string keys for this feature: config keys for two SKU lists, a banner, an entrance icon
 * and an app link with their switches, plus ad URL parameter names and a screen name.
 */
package com.jaltetro.business.jojocenter

object JoJoCenterConstant {
    const val JOJO_CENTER_CONFIG_SKU_LIST_1 = "ShiZi3JJCSKU1"
    const val JOJO_CENTER_CONFIG_SKU_LIST_2 = "ShiZi3JJCSKU2"
    const val JOJO_CENTER_CONFIG_BANNER = "ShiZi3JJCBanner"
    const val JOJO_CENTER_CONFIG_ENTRANCE = "ShiZi3JJCIcon"
    const val JOJO_CENTER_CONFIG_ICON_SWITCH = "ShiZi3JJCIconSwitch"
    const val JOJO_CENTER_CONFIG_APP_LINK = "ShiZi3JJCApp"
    const val JOJO_CENTER_CONFIG_APP_LINK_SWITCH = "ShiZi3JJCAppSwitch"

    const val AD_URL_TRACK_CODE = "trackCode"
    const val AD_URL_TASK_ID = "taskId"
    const val ScreenName = "叫叫学院模块首页页面"
}
