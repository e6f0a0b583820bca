/*
 * Turns database exception events into a forced app restart. Events are debounced, then shown as a
 * dialog on the top AppCompatActivity whose confirm button relaunches the app. When there is no
 * such activity, the app shows a toast and relaunches at once.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.support.game.database.DBHelper
import com.brinovel.JoJoSherlock.R
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import org.json.JSONObject
import timber.log.Timber

/**
 * 处理数据库异常
 */
@OptIn(FlowPreview::class)
internal suspend fun InitializeHelperFlow.dbExceptionFlow() {
    // Debounce collapses bursts: three errors 200 ms apart produce one event, 1 s after the last.
    DBHelper.dbExceptionFlow.debounce(1000L)
        .collectLatest {
            Timber.i("JoJo  >>>  DBHelper.dbExceptionFlow.collectLatest = $it")
            val topActivity = ActivityUtils.getTopActivity()
            // The dialog needs supportFragmentManager. A null or non-AppCompat top activity fails
            // this check and goes to the immediate relaunch.
            if (topActivity is AppCompatActivity) {
                // Close is configured off, so confirming is the only way out.
                val dialog = SherlockCommonDialogFragment.Builder()
                    .setSherlockTitle(StringUtils.getString(R.string.app_tip))
                    .setSherlockContent("资源下载异常，需要返回启动页面重新下载")
                    .setConfirmButton("立即返回")
                    .setConfigCloseEnable(false)
                    .create()
                dialog.setSherlockDialogListener(object : SherlockCommonDialogFragment.SherlockDialogListener {
                    override fun onConfirmClick(): Boolean {
                        Timber.i("重新启动应用")
                        AppUtils.relaunchApp()
                        return super.onConfirmClick()
                    }
                })
                // The escaped dollar sends the literal key "$screen_name" rather than a string
                // template; the view is tracked before the dialog is shown.
                val screenJson = JSONObject().put("\$screen_name", "异常弹窗")
                screenJson.put("custom_state", "db未知异常")
                StatisticHelper.trackEvent("\$AppViewScreen", screenJson)
                dialog.show(topActivity.supportFragmentManager, "dbExceptionTag")
            } else {
                Timber.e("即将重启 dbExceptionFlow topActivity is not AppCompatActivity >> $topActivity")
                Toast.showError("发生未知异常，重启应用")
                AppUtils.relaunchApp()
            }
        }
}
