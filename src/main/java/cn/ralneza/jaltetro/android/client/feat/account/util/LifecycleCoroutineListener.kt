/*
 * Runs a callback whenever the observed lifecycle reaches the chosen event, ON_DESTROY by default.
 * Only pause, stop and destroy are hooked, so a listenEvent outside those three never fires the
 * callback.
 */
package cn.ralneza.jaltetro.android.client.feat.account.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

open class LifecycleCoroutineListener(
    private val listenEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    private val callback: () -> Unit
) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        handleEvent(Lifecycle.Event.ON_PAUSE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        handleEvent(Lifecycle.Event.ON_STOP)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        handleEvent(Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Every hooked event comes through here, and the callback runs each time the event matches, so
     * a repeated event runs it again.
     */
    private fun handleEvent(e: Lifecycle.Event) {
        if (e == listenEvent) {
            callback()
        }
    }
}
