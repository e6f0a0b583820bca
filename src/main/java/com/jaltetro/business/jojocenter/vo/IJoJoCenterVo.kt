/*
 * Contract for list items: each item reports one of the integer codes below as its type to tell
 * item kinds apart.
 */
package com.jaltetro.business.jojocenter.vo

interface IJoJoCenterVo {
    val type: Int

    companion object {
        const val JOJO_CENTER_BANNER = 0
        const val JOJO_CENTER_ENTRANCE = 1
        const val JOJO_CENTER_AD_2 = 2
        const val JOJO_CENTER_AD_3 = 3
        const val JOJO_CENTER_AD_4 = 4
        const val JOJO_CENTER_APP_LINK_TEMP = 5
        const val JOJO_CENTER_APP_LINK = 6
    }
}
