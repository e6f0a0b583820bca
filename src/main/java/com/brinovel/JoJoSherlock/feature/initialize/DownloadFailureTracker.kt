/*
 * Reports a failed download, with its task id and message, as an $AppViewScreen event.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.jaltetro.biz.statisitic.StatisticHelper

import org.json.JSONObject

internal object DownloadFailureTracker : (
        String, String?
) -> Unit {
    override fun invoke(taskId: String, msg: String?) {
        // A null msg makes JSONObject.put drop custom_state, so the key is absent rather than
        // null.
        StatisticHelper.trackEvent(
            "\$AppViewScreen",
            JSONObject()
                .put("\$screen_name", "新下载组件")
                .put("\$element_name", "下载失败")
                .put("custom_state", msg)
                .put("taskId", taskId)
        )
    }
}
