/*
 * Turns the callback-based UpgradeManager.checkNewVersion into a suspend function that returns an
 * UpgradeResponse. The coroutine stays suspended until one of the four NewVersionCallback methods
 * runs. Each callback resumes it with a status code and a localized message read through
 * Utils.getApp(). Only the new-version path copies the server's NewVersionInfo into an
 * UpgradeInfoVo and attaches it to the response; the other paths return just a code and a message.
 */
package com.jaltetro.biz.upgrade.interfaces.impl

import androidx.lifecycle.LifecycleOwner
import cn.ralneza.jaltetro.android.common.upgrade.UpgradeManager
import cn.ralneza.jaltetro.android.common.upgrade.callback.NewVersionCallback
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo
import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.upgrade.vo.UpgradeInfoVo
import com.jaltetro.biz.upgrade.vo.UpgradeResponse
import com.jaltetro.lib.upgrade.R
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class UpgradeImpl {
    suspend fun checkUpgrade(owner: LifecycleOwner): UpgradeResponse =
        suspendCancellableCoroutine { cont ->
            UpgradeManager.checkNewVersion(owner, object : NewVersionCallback {
                override fun onNewVersionAvailable(latestVersion: NewVersionInfo) {
                    // The arguments are positional, so their order must match UpgradeInfoVo's
                    // constructor parameters exactly; a swapped pair of same-typed fields such as
                    // the two MD5 values would compile silently.
                    val upgradeInfoVo = UpgradeInfoVo(
                        latestVersion.forceUpdate,
                        latestVersion.channelPackageMd5,
                        latestVersion.channelPackageUrl,
                        latestVersion.patchPackageMd5,
                        latestVersion.patchPackageUrl,
                        latestVersion.version,
                        latestVersion.code,
                        latestVersion.warnType,
                        latestVersion.title,
                        latestVersion.message,
                        latestVersion.showUpdateContentTitle,
                    )
                    val newVersion = Utils.getApp().getString(R.string.upgrade_status_new_version)
                    // Code 200 is the only response that carries version details for the caller to
                    // act on.
                    cont.resume(UpgradeResponse(200, newVersion, upgradeInfoVo))
                }

                override fun weAreAlreadyUpToDate() {
                    val alreadyUpToDate =
                        Utils.getApp().getString(R.string.upgrade_status_already_least)
                    cont.resume(UpgradeResponse(300, alreadyUpToDate))
                }

                override fun otherVersionAppInUpgrade() {
                    val otherRunning =
                        Utils.getApp().getString(R.string.upgrade_status_other_running)
                    // Code 400 is used when the manager reports that another version of the app is
                    // already upgrading.
                    cont.resume(UpgradeResponse(400, otherRunning))
                }

                // Errors resolve with code 300, the same code as up-to-date, so callers can tell
                // the two apart only by message text.
                override fun error() {
                    val nothing = Utils.getApp().getString(R.string.upgrade_status_nothing)
                    cont.resume(UpgradeResponse(300, nothing))
                }
            })
        }
}
