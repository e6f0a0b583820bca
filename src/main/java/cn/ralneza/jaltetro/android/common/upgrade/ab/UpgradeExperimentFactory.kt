/*
 * Wraps the remote upgrade configuration under FLAG_KEY in an Observable that emits one
 * UpgradeInfo only when the app should upgrade, and errors otherwise.
 */
package cn.ralneza.jaltetro.android.common.upgrade.ab

import cn.ralneza.android.core.base.experiment.manager.provider.CacheStrategy
import cn.ralneza.android.core.base.experiment.manager.provider.FlagDManager
import cn.ralneza.jaltetro.android.common.upgrade.utils.compare
import cn.ralneza.jaltetro.android.common.upgrade.worker.NotNeedUpgradeException
import cn.ralneza.jaltetro.android.common.upgrade.worker.NotUploadLogException

import com.blankj.utilcode.util.AppUtils

import io.reactivex.Observable

object UpgradeExperimentFactory {
    private const val FLAG_KEY = "client_app_upgrade_conf"

    fun getUpgradeInfo(): Observable<UpgradeInfo> {
        // The evaluation runs on subscribe, not when getUpgradeInfo is called; exceptions thrown
        // in the block reach subscribers as errors, and no onComplete follows the item.
        val info = Observable.create<UpgradeInfo> {
            val upgradeInfo = FlagDManager.getObjectEvaluation(
                FLAG_KEY,
                FlagDManager.getEvaluationContext(),
                CacheStrategy.Remote,
                UpgradeInfo::class.java
            ).value
            if (upgradeInfo != null && isNeedUpgrade(upgradeInfo)) {
                it.onNext(upgradeInfo)
            } else {
                throw NotNeedUpgradeException("upgradeInfo is null")
            }
        }
        return info
    }


    private fun isNeedUpgrade(upgradeInfo: UpgradeInfo): Boolean {
        val newVersionCode = upgradeInfo.version
        val newVersionRemark = upgradeInfo.message
        // A missing version, code or message means no upgrade and surfaces as
        // NotNeedUpgradeException; a complete entry whose version is not newer throws
        // NotUploadLogException instead.
        if (newVersionCode.isNullOrEmpty() || upgradeInfo.code == null || newVersionRemark.isNullOrEmpty()) {
            return false
        }
        return if (compareVersion(newVersionCode)) {
            true
        } else {
            throw NotUploadLogException("now version not below newVersion")
        }
    }

    private fun compareVersion(upgradeVersionName: String): Boolean {
        val versionName = AppUtils.getAppVersionName()
        val compare = compare(versionName, upgradeVersionName)
        // Only a result of exactly -1 counts as the installed version being older.
        return compare == -1
    }

}
