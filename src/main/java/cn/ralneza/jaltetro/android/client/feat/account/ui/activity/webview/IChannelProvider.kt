/*
 * Contract for supplying a channel string for a given Android context.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.webview

import android.content.Context

interface IChannelProvider {
    fun getChannel(context: Context): String
}
