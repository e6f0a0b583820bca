/*
 * Shows the current on/off state of four permissions (storage, notifications, camera, microphone)
 * as rows, and lets the user tap a row to grant whichever one is missing. Storage, camera and
 * microphone go through requestPermission and its PermissionDialogFragment. Notifications cannot
 * be granted that way, so a plain dialog sends the user to the app's system settings instead. Rows
 * are refreshed in onResume, so changes made in system settings show up once the user returns. A
 * privacy line at the bottom holds tappable links that open either an external browser or the
 * in-app web view.
 */
package com.jaltetro.business.parentcenter.functionconfig.permission

import android.os.Bundle
import android.os.SystemClock
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.PermissionUtils
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.base.component.permission.PermissionCallback
import com.jaltetro.base.component.permission.PermissionDialogFragment
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.base.component.sherlock.webiew.SherlockWebViewHelper
import com.jaltetro.base.component.utils.BBGUtils
import com.jaltetro.base.privacy.PrivacyHelper
import com.jaltetro.business.parentcenter.databinding.ActivityPermissionAuthBinding
import com.jaltetro.resources.annotation.AutoScreen

@AutoScreen(isPortrait = true)
class PermissionAuthActivity : SherlockActivity<ActivityPermissionAuthBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each handler passes the permission key along with the texts for the request dialog and
        // for the denied dialog. requestPermission returns early when the key is already granted.
        mBinding.vPermissionGallery.statusView.click {
            this@PermissionAuthActivity.requestPermission(
                "STORAGE",
                this@PermissionAuthActivity.getString(R.string.permission_auth_gallery_title),
                this@PermissionAuthActivity.getString(R.string.permission_auth_gallery_desc),
                this@PermissionAuthActivity.getString(R.string.permission_auth_gallery_denied_title),
                this@PermissionAuthActivity.getString(R.string.permission_auth_gallery_denied_content)
            )
        }
        mBinding.vPermissionNotify.statusView.click {
            // When notifications are already enabled, a tap does nothing. Otherwise the only path
            // offered is the app details settings page, reached through permissionDefineDialog.
            if (!NotificationUtils.areNotificationsEnabled()) {
                this@PermissionAuthActivity.permissionDefineDialog(
                    this@PermissionAuthActivity.getString(R.string.permission_auth_notify_denied_title),
                    this@PermissionAuthActivity.getString(R.string.permission_auth_notify_denied_content)
                )
            }
        }
        mBinding.vPermissionCamera.statusView.click {
            this@PermissionAuthActivity.requestPermission(
                "CAMERA",
                this@PermissionAuthActivity.getString(R.string.permission_auth_camera_title),
                this@PermissionAuthActivity.getString(R.string.permission_auth_camera_desc),
                this@PermissionAuthActivity.getString(R.string.permission_auth_camera_denied_title),
                this@PermissionAuthActivity.getString(R.string.permission_auth_camera_denied_content)
            )
        }
        mBinding.vPermissionMicrophone.statusView.click {
            this@PermissionAuthActivity.requestPermission(
                "MICROPHONE",
                this@PermissionAuthActivity.getString(R.string.permission_auth_microphone_title),
                this@PermissionAuthActivity.getString(R.string.permission_auth_microphone_desc),
                this@PermissionAuthActivity.getString(R.string.permission_auth_microphone_denied_title),
                this@PermissionAuthActivity.getString(R.string.permission_auth_microphone_denied_content)
            )
        }
        mBinding.tvPermissionToSystemConfig.click {
            // From this settings page the user can change any of the four permissions. No result
            // is handled here, because onResume refreshes every row when the screen comes back.
            PermissionUtils.launchAppDetailsSettings()
        }
        // Without LinkMovementMethod, the clickable spans built below would not react to taps.
        mBinding.tvPermissionPrivacy.movementMethod = LinkMovementMethod()
        // The three strings in the list are the link titles that get highlighted in the given
        // color. When one is tapped, the lambda receives that link's url and title.
        mBinding.tvPermissionPrivacy.text = PrivacyHelper.getUserPrivacyContent(
            this.getString(com.jaltetro.business.parentcenter.R.string.pc_permission_privacy),
            ContextCompat.getColor(this, com.jaltetro.resources.R.color.color_content_faa02d),
            mutableListOf(
                this.getString(com.jaltetro.support.account.R.string.account_privacy_user_privacy),
                this.getString(com.jaltetro.support.account.R.string.account_privacy_user_privacy_summary),
                this.getString(com.jaltetro.support.account.R.string.account_privacy_personal_permission_inventory)
            )
        ) { url, title ->
            if (BBGUtils.isBBG()) {
                // When BBGUtils.isBBG() is true, the url goes to an external browser and the title
                // is not used.
                BBGUtils.jumpToBrowser(url)
            } else {
                SherlockWebViewHelper.launch(this, url, title, null, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here catches changes made outside this screen, such as in system settings or
        // in the permission dialog.
        updatePermissionStatus()
    }

    // Debounced click listener that plays the button sound before running the action
    private inline fun View.click(
        debounceTime: Long = 500L,
        isSound: Boolean = true,
        crossinline action: (View) -> Unit
    ) {
        // lastClickTime lives inside each listener object, so every view is debounced on its own.
        setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // With the default 500 ms, a tap 300 ms after the last handled tap is ignored,
                // while one 600 ms after it runs. Passing 0 turns debouncing off.
                if (debounceTime != 0L && SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                action(v)
                if (debounceTime != 0L) {
                    // The time is stored after the action has run, so the quiet window is measured
                    // from when the action finished.
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        })
    }

    private fun checkPermissionAllow(permission: String): Int {
        // Returns 1 or 0 because setPermissionStatus takes an Int status rather than a Boolean.
        return if (PermissionUtils.isGranted(permission)) 1 else 0
    }

    private fun updatePermissionStatus() {
        mBinding.vPermissionGallery.setPermissionStatus(checkPermissionAllow("STORAGE"))
        mBinding.vPermissionNotify.setPermissionStatus(
            if (NotificationUtils.areNotificationsEnabled()) 1 else 0
        )
        mBinding.vPermissionCamera.setPermissionStatus(checkPermissionAllow("CAMERA"))
        mBinding.vPermissionMicrophone.setPermissionStatus(checkPermissionAllow("MICROPHONE"))
    }

    private fun requestPermission(
        permission: String,
        permissionTitle: String,
        permissionContent: String,
        permissionDefinedTitle: String,
        permissionDefinedDesc: String
    ) {
        // An already granted permission opens no dialog at all.
        if (checkPermissionAllow(permission) == 1) return
        // Only onGranted is overridden, so a denial changes nothing here. The row stays off until
        // the next refresh.
        PermissionDialogFragment.Builder()
            .setTitle(permissionTitle)
            .setDesc(permissionContent)
            .setDefinedTitle(permissionDefinedTitle)
            .setDefinedDesc(permissionDefinedDesc)
            .setPermissions(permission)
            .setPermissionCallback(object : PermissionCallback {
                override fun onGranted(granted: List<String>) {
                    // The row is updated as soon as the grant arrives, without waiting for the
                    // next onResume.
                    this@PermissionAuthActivity.updatePermissionStatus()
                }
            })
            .request(this)
    }

    private fun permissionDefineDialog(permissionTitle: String, permissionContent: String) {
        // Closing is configured off, so the two buttons are the way out. The minor cancel button
        // has no listener of its own.
        val fragment = SherlockCommonDialogFragment.Builder()
            .setSherlockTitle(permissionTitle)
            .setSherlockContent(permissionContent)
            .setMajorButton(getString(com.jaltetro.business.parentcenter.R.string.pc_sure))
            .setMinorButton(getString(com.jaltetro.business.parentcenter.R.string.pc_cancel))
            .setConfigCloseEnable(false)
            .create()
        fragment.setSherlockDialogListener(object : SherlockCommonDialogFragment.SherlockDialogListener {
            override fun onMajorClick(): Boolean {
                // Opens the app's system details page so the user can turn notifications on. The
                // new state is read in onResume.
                AppUtils.launchAppDetailsSettings()
                return true
            }
        })
        // Uses the activity's supportFragmentManager, so the dialog is tied to this activity's
        // lifecycle.
        fragment.show(this.supportFragmentManager)
    }
}
