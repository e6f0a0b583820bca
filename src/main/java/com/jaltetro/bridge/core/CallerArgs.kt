/*
 * Groups the game engine with the package, module and method names of one call.
 */
package com.jaltetro.bridge.core

import com.jaltetro.bridge.base.MediatorInterface.GameEngineType

data class CallerArgs(
    val engineType: GameEngineType,
    val packageName: String,
    val moduleName: String,
    val methodName: String
)
