/*
 * An activity that takes all its behaviour from WXEntryBaseActivity and adds nothing.
 */
package com.brinovel.JoJoSherlock.wxapi

import com.jaltetro.support.account.wechat.WXEntryBaseActivity

class WXEntryActivity: WXEntryBaseActivity() {
}
