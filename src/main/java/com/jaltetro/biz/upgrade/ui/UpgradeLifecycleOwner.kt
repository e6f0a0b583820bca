/*
 * Supplies a LifecycleOwner whose lifecycle always reports RESUMED and ignores observers, so no
 * observer is ever notified.
 */
package com.jaltetro.biz.upgrade.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class UpgradeLifecycleOwner : LifecycleOwner {

    /**
     * Each call returns a new Lifecycle object.
     */
    override fun getLifecycle(): Lifecycle =
        object : Lifecycle() {
            override fun addObserver(observer: LifecycleObserver) {}
            override fun removeObserver(observer: LifecycleObserver) {}
            override fun getCurrentState(): State = State.RESUMED
        }
}
