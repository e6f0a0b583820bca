package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.VersionInfoBean
import com.jaltetro.biz.config_center.ui.VersionUpdateDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * 版本更新回调收集器，在主线程中触发对话框显示和回调。
 *
 * @property showDialog 是否显示版本更新对话框
 * @property callback 版本更新回调，接收版本更新信息
 */
internal class VersionUpdateCollector(
    private val showDialog: Boolean,
    private val callback: JoJoConfigClient.OnConfigCallback<VersionInfoBean>
) : FlowCollector<VersionInfoBean> {
    override suspend fun emit(value: VersionInfoBean) {
        withContext(Dispatchers.Main) {
            // The dialog is requested before onResult, both on the main thread; exceptions from
            // either are not caught and reach the flow.
            if (showDialog) {
                VersionUpdateDialog.showDialog(value)
            }
            callback.onResult(value)
        }
    }
}
