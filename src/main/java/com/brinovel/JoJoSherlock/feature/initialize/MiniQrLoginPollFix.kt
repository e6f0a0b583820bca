/*
 * Watches the lifecycle of MiniProgramMainlyLoginActivity so it can recover when the screen
 * returns from the background. A stop sets a flag. The next resume reads the superclass's private
 * pullRunnable by reflection and calls getMiniProgramInfo when it is null. That resume also
 * schedules a job that, one second later, dismisses or removes any CommonLoadingDialog fragment. A
 * destroy clears the flag and cancels the pending job. The flag and the job are shared by every
 * instance of that activity, so all three callbacks must be forwarded from the same lifecycle
 * source.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import android.app.Activity
import androidx.lifecycle.coroutineScope
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini.MiniProgramMainlyLoginActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 小程序扫码登录页从后台回到前台时：
 * 如果 pullRunnable 为空，重新请求 miniProgramInfo，
 * 并在延迟后强制消除仍在显示的 loadingDialog
 */
class MiniQrLoginPollFix() {

    /**
     * Set by onActivityStopped and consumed by the next onActivityResumed, so the refresh runs
     * only when the activity comes back from the background, not on its first resume.
     */
    private var mHasInStopLifecycle = false

    /**
     * Replaced on each qualifying resume and cancelled on destroy, so at most one delayed dismiss
     * is pending.
     */
    private var mDisMissLoadingDialogJob: Job? = null

    fun onActivityResumed(activity: Activity) {
        checkIsMiniQrLoginActivity(activity) {
            if (mHasInStopLifecycle) {
                (activity as MiniProgramMainlyLoginActivity).let {
                    // Only the direct superclass is searched for the field, and any reflection
                    // failure is logged and gives null, which then triggers a refresh.
                    val pullRunnable = try {
                        val superClass = it::class.java.superclass
                        superClass.getDeclaredField("pullRunnable").apply { isAccessible = true }.get(it)
                    } catch (e: Exception) {
                        Timber.e(e)
                        null
                    }
                    if (pullRunnable == null) {
                        it.getMiniProgramInfo()
                    }
                    // Cancels the earlier dismiss so that two quick resumes leave only one pending
                    // job.
                    mDisMissLoadingDialogJob?.let {
                        if (it.isActive) it.cancel()
                    }
                    // Runs in the activity's lifecycle scope, so the delay is also cancelled once
                    // that lifecycle reaches DESTROYED.
                    mDisMissLoadingDialogJob = it.lifecycle.coroutineScope.launch {
                        delay(1000)
                        disMissLoadingDialog(it)
                    }
                }
            }
            // Reset on every resume of this activity, including when nothing was done.
            mHasInStopLifecycle = false
        }
    }

    private fun checkIsMiniQrLoginActivity(activity: Activity, runnable: () -> Unit) {
        (activity as? MiniProgramMainlyLoginActivity)?.run { runnable() }
    }

    private fun disMissLoadingDialog(activity: MiniProgramMainlyLoginActivity) {
        val fragments = activity.supportFragmentManager.fragments
        // Matches the exact class only, so subclasses of CommonLoadingDialog are skipped.
        val loadingDialog = fragments.firstOrNull {
            it::class.java == CommonLoadingDialog::class.java
        } as? CommonLoadingDialog
        // True only when the superclass field mDismissed reads as true; no dialog, a null or
        // non-Boolean value, or a reflection failure all give false.
        val isDismissed = if (loadingDialog != null) {
            try {
                val superClass = loadingDialog::class.java.superclass
                superClass.getDeclaredField("mDismissed").let {
                    it.isAccessible = true
                    it.get(loadingDialog) as? Boolean
                } ?: false
            } catch (e: Exception) {
                Timber.e(e)
                false
            }
        } else {
            false
        }
        // A dialog that is still added but already flagged as dismissed is removed with a direct
        // transaction; otherwise a found dialog is dismissed. Both paths allow state loss because
        // the call comes after a delay, possibly after state is saved.
        if (loadingDialog != null && loadingDialog.isAdded && isDismissed) {
            Timber.w("loadingDialog调用了dismiss方法，但是没有被移除")
            activity.supportFragmentManager.beginTransaction()
                .remove(loadingDialog)
                .commitAllowingStateLoss()
        } else {
            loadingDialog?.let {
                Timber.i("关闭正在显示的loadingDialog")
                loadingDialog.dismissAllowingStateLoss()
            }
        }
    }

    fun onActivityStopped(activity: Activity) {
        checkIsMiniQrLoginActivity(activity) {
            mHasInStopLifecycle = true
        }
    }

    fun onActivityDestroyed(activity: Activity) {
        checkIsMiniQrLoginActivity(activity) {
            mHasInStopLifecycle = false
            mDisMissLoadingDialogJob?.let {
                if (it.isActive) it.cancel()
            }
            mDisMissLoadingDialogJob = null
        }
    }

}
