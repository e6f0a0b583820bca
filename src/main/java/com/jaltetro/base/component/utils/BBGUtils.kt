package com.jaltetro.base.component.utils

import cn.ralneza.android.core.base.util.BrowserUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.Utils

/**
 * 步步高（eebbk）学习机：链接用系统浏览器打开
 */
object BBGUtils {

    fun isBBG(): Boolean = RomUtils.getRomInfo().name.equals("eebbk", ignoreCase = true)

    fun jumpToBrowser(url: String?) {
        BrowserUtils.jumpToBrowser(Utils.getApp(), url)
    }
}
