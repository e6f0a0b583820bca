/*
 * Contract for objects that act on a bridge URI coming from a given game engine.
 */
package com.jaltetro.bridge.core

import android.net.Uri

import com.jaltetro.bridge.base.MediatorInterface.GameEngineType

interface UriHandler {
    fun handleUri(engineType: GameEngineType, uri: Uri)
}
