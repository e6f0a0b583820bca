/*
 * Hosts the notification prompt in an activity of its own, so a caller can wait for it to close
 * through an activity result.
 */
package com.brinovel.JoJoSherlock.feature.splash.welcome

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.jaltetro.base.component.utils.NavigationBarUtil

/**
 * welcome页面的权限检查 activity
 *
 * 通知权限的检查，完成后会销毁自身
 */
class WelcomeNotifyPermissionActivity : AppCompatActivity() {

    companion object {

        /**
         * The result callback runs dismissCallback only for RESULT_OK, which onCreate sets up
         * front, so a normal finish of this activity counts as dismissal.
         */
        fun start(context: FragmentActivity, dismissCallback: () -> Unit) {
            context.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) {
                //对于通知权限弹框界面，将会用finish()的方式来主动关闭
                if (it.resultCode == Activity.RESULT_OK){
                    dismissCallback.invoke()
                }
            }.launch(Intent(context, WelcomeNotifyPermissionActivity::class.java))
        }

    }

    /**
     * Set when the user is sent to notification settings; onResume then closes this activity once
     * the user returns.
     */
    private var mIsIntentNotificationSetting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        //隐藏底部导航栏
        NavigationBarUtil.hideNavigationBar(window)

        super.onCreate(savedInstanceState)

        // Set before the prompt, so any later finish, whether from the callback or from onResume,
        // reports RESULT_OK to start.
        setResult(Activity.RESULT_OK)
        NotifyPermission.checkAndRequestNotifyPermission(this) {
            // True means settings is opening: stay open until the user comes back, and onResume
            // finishes then.
            if (it) {
                mIsIntentNotificationSetting = true
            } else {
                //主动关闭
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (mIsIntentNotificationSetting){
            finish()
        }
    }
}
