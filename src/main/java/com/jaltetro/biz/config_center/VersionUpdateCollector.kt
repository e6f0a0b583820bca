/*
 * Hands each emitted version bean to the UI on the main thread, whatever dispatcher the flow is
 * collected on, and optionally shows the update dialog first.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.IVersionBean
import com.jaltetro.biz.config_center.ui.VersionUpdateDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * 版本更新回调收集器，在主线程中触发对话框显示和回调。
 * 用于 VersionInfoBean（getVersionUpdate）与 VersionInfoV2Bean（getVersionUpdateV2）。
 *
 * @property showDialog 是否显示版本更新对话框
 * @property callback 版本更新回调，接收版本更新信息
 */
internal class VersionUpdateCollector<T : IVersionBean>(
    private val showDialog: Boolean,
    private val callback: JoJoConfigClient.OnConfigCallback<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        withContext(Dispatchers.Main) {
            if (showDialog) {
                VersionUpdateDialog.showDialog(value)
            }
            // Runs after the dialog call in the same main-thread block; an exception thrown here
            // propagates out of emit and ends the collection.
            callback.onResult(value)
        }
    }
}
