/*
 * Handler contract that receives an event's optional JSON parameters.
 */
package com.jaltetro.biz.market

import org.json.JSONObject

interface MarketEventInterface {
    /**
     * json
     */
    fun event(params: JSONObject?)
}
