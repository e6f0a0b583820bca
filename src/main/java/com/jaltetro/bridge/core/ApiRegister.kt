/*
 * Contract for adding a BridgeApi to whatever routes incoming bridge URIs.
 */
package com.jaltetro.bridge.core

import com.jaltetro.bridge.api.BridgeApi

interface ApiRegister {
    fun registerApi(bridgeApi: BridgeApi)
}
