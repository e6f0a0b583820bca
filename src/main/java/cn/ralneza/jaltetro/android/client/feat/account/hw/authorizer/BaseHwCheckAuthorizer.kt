/*
 * Allows Huawei authorization only when HMS is usable. setLaunchActivity stores the caller's
 * activity weakly, and checkHwAuthEnable reads it back. It then asks HuaweiApiAvailability whether
 * the services are available and runs the given block only on ConnectionResult.SUCCESS. Both
 * failure paths report error code 20402.
 */
package cn.ralneza.jaltetro.android.client.feat.account.hw.authorizer

import android.app.Activity

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger

import com.huawei.hms.api.ConnectionResult
import com.huawei.hms.api.HuaweiApiAvailability

import java.lang.ref.WeakReference

/**
 * A BaseHwCheckAuthorizer.base 华为授权检查，SDK安装，HMS检测
 */
abstract class BaseHwCheckAuthorizer(
    authType: AuthType
) : Authorizer<String, String>(authType) {

    /**
     * A weak reference, so the authorizer does not keep a finished activity alive; being lateinit,
     * it throws if read before setLaunchActivity.
     */
    protected lateinit var activityReference: WeakReference<Activity>

    fun setLaunchActivity(topActivity: Activity) {
        this.activityReference = WeakReference(topActivity)
    }

    fun checkHwAuthEnable(block: () -> Unit) {
        var topActivity = activityReference.get()
        if (topActivity == null) {
            resultFailed(
                errorCode = 20402,
                errorMsg = "Authorize cancel cuz hw check topActivity is null!"
            )
            return
        }
        val cfm = HuaweiApiAvailability.getInstance()
        // Any result other than SUCCESS skips the block and fails below.
        val available = cfm.isHuaweiMobileServicesAvailable(topActivity.applicationContext)
        val servicesVersion = HuaweiApiAvailability.getServicesVersionCode()
        AccountLogger.d("BaseHwAuthorizer", "华为HMS服务是否可用:$available  HMS服务版本:$servicesVersion")
        if (available == ConnectionResult.SUCCESS) {
            block()
            return
        }
        resultFailed(
            errorCode = 20402,
            errorMsg = "Authorize cancel cuz hw HMS not install!"
        )
    }
}
