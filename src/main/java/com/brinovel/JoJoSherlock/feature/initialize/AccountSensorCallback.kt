/*
 * Bridges the account SDK's sensor callback into app tracking: named events reach BuriedManager
 * unchanged, whereas A/B test keys and values are only written to the log.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.ISensorCallback

import com.jaltetro.base.component.buried.BuriedManager

import org.json.JSONObject

import timber.log.Timber

class AccountSensorCallback : ISensorCallback {
    override fun event(eventName: String, properties: JSONObject) {
        BuriedManager.trackEvent(eventName, properties)
    }
    override fun abTestEvent(grayKey: String, value: Int) {
        Timber.i("ISensorCallback  key:$grayKey,value:$value")
    }
}
