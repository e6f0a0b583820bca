/*
 * Asynchronously fetches a remote config for a fixed position name, sending the user's tags, and
 * appends the strings in its "functionSwitchList" array to the shared
 * ComplianceThirdSwitch.functionSwitchList. getData returns at once, so callers must read that
 * list later, once the coroutine has filled it.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.server

import com.jaltetro.base.component.dialog.ComplianceThirdSwitch
import com.jaltetro.base.configplatform.ConfigPlatformImpl
import com.jaltetro.base.configplatform.ConfigPlatformRequest
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.advertisement.optJsonArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

// 获取跳转到第三方app功能的合规开关配置
object AdComplianceThirdSwitch {
    private const val AD_POSITION = "ComplianceThirdSwitchAD"
    /**
     * Created on the first getData call and shared by every later call.
     */
    private val mainScope by lazy { MainScope() }

    fun getData() {
        mainScope.launch(Dispatchers.IO) {
            try {
                val userTags = UserHelper.getUserTags()
                val map = userTags.mapValues { entry -> entry.value.toString() }
                val deviceRequest = ConfigPlatformRequest(AD_POSITION, map)
                val impl = ConfigPlatformImpl()
                val result = impl.obtainConfig(deviceRequest)
                // A failed result or null data leaves the list untouched.
                if (result.isSuccess()) {
                    result.data?.let {
                        val configValueObj = it.getConfigValueObj()
                        val jsonArry = configValueObj?.let { it.optJsonArray("functionSwitchList") }
                        if (jsonArry != null && jsonArry.size() > 0) {
                            // Appends without clearing, so each successful call adds its entries
                            // again.
                            ComplianceThirdSwitch.functionSwitchList.addAll(jsonArry.map { v -> v.asString })
                        }
                    }

                }
            } catch (e: Exception) {
                // Any exception from the request or the parsing is only logged, so the list keeps
                // whatever it already held.
                Timber.e("AdComplianceThirdSwitch  获取跳转第三方app合规功能开关数据失败 >> $e")
            }
        }
    }
}
