/*
 * Builds one AppUpgrade instance, set up with the app's display name and launcher icon, a tracking
 * sink and an upgrade event listener. Tracking is split: generic events go to BuriedManager, while
 * screen views and clicks go to StatisticHelper under fixed event names. Each listener callback
 * only logs through Timber, except a failed forced upgrade, which shows its notify message as a
 * toast. The instance is built on the first read of appUpgrade and then reused.
 */
package com.brinovel.JoJoSherlock.feature.upgrade

import com.jaltetro.base.component.buried.BuriedManager
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.biz.upgrade.AppUpgrade
import com.jaltetro.biz.upgrade.interfaces.IUpgradeBuriedData
import com.jaltetro.biz.upgrade.interfaces.IUpgradeEventListener
import com.jaltetro.biz.upgrade.vo.UpgradeAppInfo
import com.jaltetro.biz.upgrade.vo.UpgradeInfoVo
import com.brinovel.JoJoSherlock.R
import org.json.JSONObject
import timber.log.Timber

object UpgradeHelper {
    /**
     * Static getter for Java callers; the lazy delegate builds the instance once, on first read,
     * with Kotlin's default synchronized initialization.
     */
    @JvmStatic
    val appUpgrade by lazy {
        AppUpgrade.Builder()
            .setAppInfo(UpgradeAppInfo(
                "叫叫识字",
                R.drawable.ic_launcher
            ))
            .setBuriedData(object : IUpgradeBuriedData {
                override fun trackEvent(eventId: String, properties: JSONObject) {
                    BuriedManager.trackEvent(eventId, properties)
                }

                override fun appViewScreen(properties: JSONObject) {
                    // The dollar sign is escaped, so the event name is literal text that starts
                    // with a dollar, not a string template.
                    StatisticHelper.trackEvent("\$AppViewScreen", properties)
                }

                override fun appClick(properties: JSONObject) {
                    StatisticHelper.trackEvent("\$AppClick", properties)
                }
            })
            .setUpgradeEventListener(object : IUpgradeEventListener {
                override fun onNewVersionInfo(newVersionInfo: UpgradeInfoVo?) {
                    Timber.i("版本更新数据:\n$newVersionInfo")
                }

                override fun onAlreadyLatestVersion(message: String) {
                    Timber.i("已经是最新版本了,$message")
                }

                override fun onUpgradeStart() {
                    Timber.i("版本更新流程开始")
                }

                override fun onUpgradeCancel() {
                    Timber.i("版本更新流程取消")
                }

                override fun onUpgradeDownloadBegin() {
                    Timber.i("版本更新流程 开始下载")
                }

                override fun onUpgradeDownloadProgress(progress: Int) {
                    Timber.i("版本更新流程 下载进度:$progress")
                }

                override fun onUpgradeDownloadResult(result: Int) {
                    Timber.i("版本更新流程 下载结果:$result")
                }

                override fun onUpgradeExecuteInstall() {
                    Timber.i("版本更新完成，拉起安装页面")
                }

                override fun onUpgradeFail(code: Int, message: String) {
                    Timber.i("版本更新失败  code:$code  message:$message")
                }

                // Unlike the other callbacks, this one shows notifyMessage to the user and ignores
                // code and message.
                override fun onForceUpgradeFail(code: Int, message: String, notifyMessage: String) {
                    Toast.show(notifyMessage)
                }
            })
            .build()
    }
}
