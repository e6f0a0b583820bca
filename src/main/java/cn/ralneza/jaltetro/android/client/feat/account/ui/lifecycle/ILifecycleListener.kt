package cn.ralneza.jaltetro.android.client.feat.account.ui.lifecycle

import androidx.lifecycle.LifecycleOwner

interface ILifecycleListener {
    fun onCreate(owner: LifecycleOwner) {}
    fun onStart(owner: LifecycleOwner) {}
    fun onResume(owner: LifecycleOwner) {}
    fun onPause(owner: LifecycleOwner) {}
    fun onStop(owner: LifecycleOwner) {}
    fun onDestroy(owner: LifecycleOwner) {}
}
