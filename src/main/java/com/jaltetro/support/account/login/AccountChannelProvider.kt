/*
 * Gives the account module the channel from InfoManager's app info; the passed context is not
 * used.
 */
package com.jaltetro.support.account.login

import android.content.Context
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.webview.IChannelProvider
import com.jaltetro.lib.info.InfoManager

class AccountChannelProvider : IChannelProvider {
    override fun getChannel(context: Context): String {
        return InfoManager.getAppInfo().channel
    }
}
