/*
 * Adds a channel query parameter to URL strings, taking its value from the channel provider on the
 * shared account UI config.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.webview

import android.content.Context
import android.net.Uri

import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager

fun String.appendChannel(context: Context): String {
    val url = Uri.parse(this)

    // 判断Url中是否含有channel参数，如果已经有了就不需要再添加了
    return if (!url.queryParameterNames.contains("channel")) {
        url
            .buildUpon()
            .appendQueryParameter("channel", getCourseGuideChannelUrl(context))
            .toString()
    } else {
        url.toString()
    }
}

fun getCourseGuideChannelUrl(context: Context): String {
    return AccountManager.me.accountUiConfig.channelProvider.getChannel(context)
}
