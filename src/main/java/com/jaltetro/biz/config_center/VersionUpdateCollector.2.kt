package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.VersionInfoV2Bean
import com.jaltetro.biz.config_center.ui.VersionUpdateDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

private class VersionUpdateCollector<T>(
    private val showDialog: Boolean,
    private val callback: JoJoConfigClient.OnConfigCallback<VersionInfoV2Bean>
) : FlowCollector<VersionInfoV2Bean> {
    override suspend fun emit(value: VersionInfoV2Bean) {
        // Both steps run on the main thread, and the dialog is shown before onResult receives the
        // same value.
        withContext(Dispatchers.Main) {
            if (showDialog) {
                VersionUpdateDialog.showDialog(value)
            }
            callback.onResult(value)
        }
    }
}
