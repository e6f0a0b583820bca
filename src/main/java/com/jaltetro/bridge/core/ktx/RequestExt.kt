/*
 * Builds a bridge URL from package, module and method names, serializes params to JSON, and asks
 * the mediator to invoke the game engine with the callback.
 */
package com.jaltetro.bridge.core.ktx

import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.bridge.base.GameResponseCallback
import com.jaltetro.bridge.base.MediatorInterface.GameEngineType
import com.jaltetro.mediator.base.AndroidMediator

import timber.log.Timber

const val JOJO_SCHEME = "jojo://"

fun request(
    engineType: GameEngineType,
    packageName: String,
    moduleName: String,
    methodName: String,
    params: Any? = null,
    callback: GameResponseCallback
) {
    val url = "$JOJO_SCHEME$packageName.$moduleName/$methodName"
    // Null params become the empty object "{}" rather than "null".
    val paramsJson = params?.let {
        GsonUtils.toJson(it)
    } ?: "{}"

    Timber.d("Bridge==>> request:$url")
    AndroidMediator.getInstance().nativeInvokeGame(engineType, url, paramsJson, callback)
}
