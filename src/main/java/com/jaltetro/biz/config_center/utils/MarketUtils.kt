package com.jaltetro.biz.config_center.utils

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.Utils

object MarketUtils {

    /**
     * 打开应用商店详情页的 Intent；本机没有能处理 market:// 的应用商店时返回 null
     */
    fun getAppStoreIntent(packageName: String): Intent? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        return if (intent.resolveActivity(Utils.getApp().packageManager) != null) intent else null
    }
}
