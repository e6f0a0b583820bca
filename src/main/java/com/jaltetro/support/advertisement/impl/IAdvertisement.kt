/*
 * Declares the ad service entry points: setup, environment switch, parameter update, and requests
 * for one or several ads by key, with optional request parameters and a callback receiving an
 * AdResponseVo.
 */
package com.jaltetro.support.advertisement.impl

import com.jaltetro.support.advertisement.ad.AdResponseVo

interface IAdvertisement {

    fun initAdvertisement()

    fun switchAdvertisementEnv(env: String)

    fun updateAdvertisementParams(params: AdvertisementParamsVo)

    fun obtainAdvertisement(adKey: String, params: Map<String, Any?>? = null, callback: ((AdResponseVo) -> Unit)? = null)

    fun obtainAdvertisements(adKey: String, params: Map<String, Any?>? = null, callback: ((AdResponseVo) -> Unit)? = null)

}
