/*
 * Runs a queue of permission descriptions copied from JoJoPermissionManager.toRequest one at a
 * time over a transparent screen, and reports a single Boolean back to the manager. Each item's
 * status from JoJoPermission decides the step: granted items are skipped, denied ones get an
 * explanation dialog before the system request, and limited ones get an in-app agree dialog whose
 * answer is stored with setPermission. The system request callbacks only record into
 * systemPermissionResult, and onResume reads that field in checkResult to continue, offer the
 * settings page or give up. An emptied queue reports true, while refusal, a background tap or a
 * missing answer reports false.
 */
package cn.ralneza.android.core.common.permission.manager.ui.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import cn.ralneza.android.core.common.permission.JoJoPermission
import cn.ralneza.android.core.common.permission.bean.PermissionItem
import cn.ralneza.android.core.common.permission.define.Status
import cn.ralneza.android.core.common.permission.manager.JoJoPermissionManager
import cn.ralneza.android.core.common.permission.manager.R
import cn.ralneza.android.core.common.permission.manager.bean.PermissionDesc
import cn.ralneza.android.core.common.permission.manager.ui.constant.PermissionDisplayParser
import cn.ralneza.android.core.common.permission.manager.ui.dialog.BaseDialog

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.Utils

class PermissionRequestActivity : AppCompatActivity() {

    companion object {
        /**
         * Codes for systemPermissionResult: RESULT_NOT_START is the start value, and
         * RESULT_NOT_RESULT marks a system request that began but has no answer yet.
         */
        private const val RESULT_GRANTED = 2
        private const val RESULT_DENIED = 1
        private const val RESULT_NOT_RESULT = 0
        private const val RESULT_NOT_START = -1
        private const val RESULT_ERROR = -1000

        /**
         * Started from the top activity. The queue is read later from
         * JoJoPermissionManager.toRequest, so with an empty queue the activity reports true on its
         * first resume and finishes.
         */
        fun requestPermission() {
            val activity = ActivityUtils.getTopActivity()
            activity.startActivity(Intent(activity, PermissionRequestActivity::class.java))
        }
    }

    /**
     * Written by the system request callbacks and read only in checkResult, which runs on each
     * resume.
     */
    private var systemPermissionResult = RESULT_NOT_START
    private var inPause: Boolean = false
    /**
     * Makes sure toRequest is copied only once, on the first resume.
     */
    private var queueLoaded: Boolean = false
    private val permissionsToRequest = ArrayList<PermissionDesc>()
    private var showDetailRunnable: Runnable? = null
    private lateinit var desc: PermissionDesc
    private lateinit var background: View
    private lateinit var container: View
    private var descDialog: BaseDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_request)

        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, true)

        background = findViewById(R.id.background)
        container = findViewById(R.id.container)

        // A tap on the background gives up with false, but not while paused, such as when another
        // window covers the activity.
        background.setOnClickListener {
            if (!inPause) {
                finishWithError()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        inPause = false
        checkResult()
    }

    override fun onPause() {
        super.onPause()
        inPause = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports false on every destroy, including after finishAndCallback has already reported.
        JoJoPermissionManager.onPermissionRequestResult(false)
    }

    private fun checkResult() {
        when (systemPermissionResult) {
            RESULT_NOT_START -> {
                if (!queueLoaded) {
                    queueLoaded = true
                    permissionsToRequest.addAll(JoJoPermissionManager.toRequest)
                    takeAction()
                }
            }
            // The request started but no answer has come yet. The field is set to RESULT_ERROR and
            // checked again after 500 ms, so a callback arriving in the meantime overwrites it
            // with granted or denied; otherwise the second check finishes with an error.
            RESULT_NOT_RESULT -> {
                systemPermissionResult = RESULT_ERROR
                container.postDelayed({
                    checkResult()
                }, 500)
            }
            RESULT_GRANTED -> {
                takeAction()
            }
            RESULT_DENIED -> {
                showGoSystemSettingDialog()
            }
            RESULT_ERROR -> {
                finishWithError()
            }
        }
    }

    private fun takeAction() {
        // Items leave the queue as they are handled, and already granted ones recurse straight to
        // the next. For example, with [A granted, B denied], A is dropped and B's explanation
        // dialog appears.
        permissionsToRequest.removeFirstOrNull()?.let {
            desc = it
            when (JoJoPermission.status(PermissionItem(desc.permission, desc.key))) {
                Status.Granted -> {
                    takeAction()
                }
                Status.Denied -> {
                    tryToRequestPermission()
                }
                Status.Limited -> {
                    // Resolves to the private member below, not to the companion launcher.
                    requestPermission()
                }
                else -> {
                    // 不应该没有授权
                }
            }
        } ?: run {
            finishAndCallback(true)
        }
    }

    private fun tryToRequestPermission() {
        // Only a true answer from the dialog leads to the system request, and a false one ends the
        // whole queue with false.
        showDescDialog(desc) { go ->
            if (go) {
                requestSystemPermission()
            } else {
                systemPermissionResult = RESULT_DENIED
                finishAndCallback(false)
            }
        }
    }

    private fun requestSystemPermission() {
        // The first callback marks the request as started. The second stores the final status,
        // which checkResult acts on at the next resume; any status other than Denied counts as
        // granted.
        JoJoPermission.request(PermissionItem(desc.permission, desc.key), {
            systemPermissionResult = RESULT_NOT_RESULT
        }, {
            systemPermissionResult = if (it == Status.Denied) {
                RESULT_DENIED
            } else {
                RESULT_GRANTED
            }
        })
    }

    private fun showDescDialog(desc: PermissionDesc, callback: ((Boolean) -> Unit)) {
        // Dismisses any earlier dialog so descDialog tracks only one.
        hideDescDialog()
        val title = getString(R.string.permission_overview_activity_title)
        val detail = getString(desc.description)
        val negative = getString(R.string.permission_go_system_setting_not)
        val positive = getString(R.string.permission_go_system_setting_ok)
        val displayContent = BaseDialog.DisplayContent(title, detail, negative, positive)

        descDialog = BaseDialog.show(this, displayContent) {
            callback(it)
            hideDescDialog()
        }
    }

    private fun hideDescDialog() {
        descDialog?.dismiss()
        descDialog = null
    }

    private fun showGoSystemSettingDialog() {
        val title = String.format(getString(R.string.permission_go_system_setting_title), PermissionDisplayParser.getDisplayName(desc.permission, this))
        val detail = PermissionDisplayParser.getSettingDesc(desc.permission, this)
        val negative = getString(R.string.permission_go_system_setting_not)
        val positive = getString(R.string.permission_go_system_setting_go)
        val displayContent = BaseDialog.DisplayContent(title, detail, negative, positive)

        // Whatever the answer, the activity finishes with false; opening Settings only lets the
        // user change the permission there.
        BaseDialog.show(this, displayContent) {
            if (it) {
                openAppSetting()
            }
            finishAndCallback(false)
        }
    }

    private fun openAppSetting() {
        // Opens this app's details page in Settings as a new task. A failed start is ignored so
        // that finishing still happens.
        try {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", Utils.getApp().packageName, null)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    private fun requestPermission() {
        val title = String.format(getString(R.string.permission_request_title), PermissionDisplayParser.getDisplayName(desc.permission, this))
        val detail = getString(desc.description)
        val negative = getString(R.string.permission_request_disagree)
        val positive = getString(R.string.permission_request_agree)
        val displayContent = BaseDialog.DisplayContent(title, detail, negative, positive)

        BaseDialog.show(this, displayContent) {
            onPermissionResponse(it)
        }
    }

    private fun onPermissionResponse(agree: Boolean) {
        // Stores the user's answer for this item before moving on.
        JoJoPermission.setPermission(PermissionItem(desc.permission, desc.key), agree)
        // Posted so that the next step runs after the current dialog callback returns.
        container.post {
            if (agree) {
                takeAction()
            } else {
                finishAndCallback(false)
            }
        }
    }

    private fun finishWithError() {
        // Dismisses a shown explanation dialog before finishing.
        hideDescDialog()
        finishAndCallback(false)
    }

    private fun finishAndCallback(result: Boolean) {
        JoJoPermissionManager.onPermissionRequestResult(result)
        finish()
    }
}
