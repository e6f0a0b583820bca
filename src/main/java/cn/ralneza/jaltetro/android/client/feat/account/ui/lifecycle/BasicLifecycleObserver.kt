package cn.ralneza.jaltetro.android.client.feat.account.ui.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 把生命周期事件转给 [listener]
 */
class BasicLifecycleObserver(private val listener: ILifecycleListener) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) = listener.onCreate(owner)
    override fun onStart(owner: LifecycleOwner) = listener.onStart(owner)
    override fun onResume(owner: LifecycleOwner) = listener.onResume(owner)
    override fun onPause(owner: LifecycleOwner) = listener.onPause(owner)
    override fun onStop(owner: LifecycleOwner) = listener.onStop(owner)
    override fun onDestroy(owner: LifecycleOwner) = listener.onDestroy(owner)
}
