/*
 * Reports a finished download, keyed by task id, as an $AppViewScreen event on the same screen as
 * failures.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.jaltetro.biz.statisitic.StatisticHelper

import org.json.JSONObject

internal object DownloadSuccessTracker : (String) -> Unit {
    override fun invoke(taskId: String) {
        // custom_state is always an empty string here.
        StatisticHelper.trackEvent(
            "\$AppViewScreen",
            JSONObject()
                .put("\$screen_name", "新下载组件")
                .put("\$element_name", "下载成功")
                .put("custom_state", "")
                .put("taskId", taskId)
        )
    }
}
