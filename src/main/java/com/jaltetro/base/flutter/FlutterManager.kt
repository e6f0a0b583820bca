package com.jaltetro.base.flutter

import timber.log.Timber

/**
 * Flutter 引擎（缓存 id [ENGINE_ID]）：页面显示前准备，页面销毁时释放
 */
object FlutterManager {

    const val ENGINE_ID = "sherlock-flutter"

    var isEngineReady: Boolean = false
        private set

    fun initEngine() {
        if (isEngineReady) return
        isEngineReady = true
        Timber.i("flutter engine $ENGINE_ID ready")
    }

    fun destroyEngine() {
        if (!isEngineReady) return
        isEngineReady = false
        Timber.i("flutter engine $ENGINE_ID destroyed")
    }
}
