/*
 * Bundles an ad's id, position key, channel and raw JSON payload, with an optional IAdAction that
 * defaults to null.
 */
package com.jaltetro.business.jojocenter.vo

import com.google.gson.JsonObject
import com.jaltetro.support.advertisement.ad.action.IAdAction

data class JoJoCenterData(
    val adId: String,
    val adPositionKey: String,
    val adChannel: String,
    val adData: JsonObject,
    val adAction: IAdAction? = null,
)
