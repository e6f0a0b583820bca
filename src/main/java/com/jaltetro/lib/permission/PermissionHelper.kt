/*
 * Requests runtime permissions while first showing a HintPopupWindow that explains them. Requests
 * for the same permission set are throttled to one every 2 seconds. If every permission and its
 * app-op are already allowed, the request returns at once through onGranted. Otherwise it shows
 * the popup and, one second later, hands off to PermissionUtils for the system prompt. The popup
 * and the throttle state live in the companion, so all helpers share them; build a helper with
 * permission(), set the title and desc, then call request.
 */
package com.jaltetro.lib.permission

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.app.AppOpsManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.PermissionUtils.SimpleCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class PermissionHelper(val permission: Array<String>) {

    private var title : String = ""
    private var desc : String = ""

    companion object {

        private var lastPermission: String? = null
        var pop:HintPopupWindow? = null
        private val scope = MainScope()

        private var lastRequestTime = -1L
        fun permission(vararg permission: String): PermissionHelper {
            val stringPer = permission.contentToString()
            // Changing the permission set resets the throttle, so a request for a different set
            // right after another one is not blocked.
            if (lastPermission == null || lastPermission != stringPer) {
                lastRequestTime = -1
                lastPermission = stringPer
            }
            return PermissionHelper(permission as Array<String>)
        }

        private fun hasPermission(context: Context, permissions: Array<String>): Boolean {
            for (perm in permissions) {
                if (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_DENIED) {
                    return false
                }
                // Besides the runtime grant, the matching app-op, if the permission has one, must
                // report MODE_ALLOWED for the app's own package.
                val opMod = AppOpsManagerCompat.permissionToOp(perm)
                if (!TextUtils.isEmpty(opMod) && AppOpsManagerCompat.noteProxyOp(
                        context,
                        opMod!!,
                        context.packageName
                    ) != AppOpsManagerCompat.MODE_ALLOWED
                ) {
                    return false
                }
            }
            return true
        }

        private fun shouldShowRequestPermissionRationale(activity: FragmentActivity, permissions: Array<String>): Boolean {
            for (permission in permissions) {
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    return false
                }
            }
            return true
        }

        fun dismissPop(){
            pop?.dismiss()
        }
    }

    fun setTitle(title:String): PermissionHelper{
        this.title = title
        return this
    }

    fun setDesc(desc:String) : PermissionHelper{
        this.desc = desc
        return this
    }

    fun request(activity: FragmentActivity, callback: SimpleCallback) {
        val currentTimeMillis = System.currentTimeMillis()
        // For example, a request at t=10000 ms blocks another request for the same set until
        // t=12000. A value of -1 means there was no previous request.
        if (currentTimeMillis - lastRequestTime < 2000L && lastRequestTime != -1L) {
            Timber.w("请求太频繁，间隔为2s一次")
            return
        }
        lastRequestTime = System.currentTimeMillis()
        if (hasPermission(activity, permission)) {
            Timber.d("权限已经授予")
            callback.onGranted()
            return
        }

        // Dismissing the popup cancels this job, so closing it (for example through dismissPop)
        // within the first second stops the system prompt from appearing.
        val job = activity.lifecycleScope.launch(Dispatchers.IO) {
            delay(1000)
            withContext(Dispatchers.Main) {
                // From here on, touches and back presses dismiss the popup. On grant it is
                // dismissed directly; on denial it stays until the user closes it.
                pop?.updateFlag(true)
                PermissionUtils.permission(*permission)
                    .callback(object : SimpleCallback {
                        override fun onGranted() {
                            Timber.d("权限被授予")
                            pop?.dismiss()
                            callback.onGranted()
                        }

                        override fun onDenied() {
                            Timber.d("权限被拒绝")
                            callback.onDenied()
                        }
                    }).request()
            }
        }
       if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        pop = HintPopupWindow(activity).apply {
            setOnDismissListener {
                job.cancel()
            }
        }
        pop?.show(title,desc)
    }

}
