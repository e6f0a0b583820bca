/*
 * Upgrade check reply: code 200 means success, and 300 means there is no newer version.
 */
package com.jaltetro.biz.upgrade.vo

data class UpgradeResponse(
    val code:Int,
    val message:String,
    val upgradeInfo:UpgradeInfoVo? = null
) {
    fun isSuccess() = code == 200
    /**
     * 无最新版本
     */
    fun isNothing() = code == 300
}
