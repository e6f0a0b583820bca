/*
 * Rebuilds the statistics super property user_pub_tag from upgrade, payment and login tags on
 * every privilege emission.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.blankj.utilcode.util.StringUtils
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.lib.sensors.SensorsHelper
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.privilege.repository.PrivilegeFlow
import com.brinovel.JoJoSherlock.R
import org.json.JSONObject
import timber.log.Timber

/**
 * The upgrade tag is read once before collecting, so later cache changes are missed.
 */
suspend fun privilegeCollection() {
    // 针对从老版本升级的用户 统一设置user_pub_tag
    val userUpTag =
        if (SherlockCacheManager.isAgreePrivacyOldSherlock()) StringUtils.getString(R.string.sherlock_upgrade_user) else
            StringUtils.getString(
                R.string.non_sherlock_upgrade_user
            )

    PrivilegeFlow.instance.privilegeFlow()
        .collect { privilege ->
            Timber.i("JoJo  >>>  initStatistic 用户权益发生变动 = ${privilege?.isVip()}")
            // 设置统计平台公共 user_pub_tag：  （[paid_users, non_paying_users])
            // 会员
            val vipUserTag =
                if (privilege?.isVip() == true) {
                    StringUtils.getString(R.string.paid_users)
                } else {
                    // A null privilege also lands here.
                    StringUtils.getString(R.string.non_paying_users)
                }

            // Login state is sampled per emission, so a login change alone does not refresh the
            // tag.
            val loginUserTag = if (AccountHelper.isUserLogin()) "login_1" else "login_0"
            val superProperties = JSONObject()
            // Order is upgrade, payment, login, e.g. an upgraded logged-in VIP yields the upgrade
            // string, the paid string and login_1.
            superProperties.put("user_pub_tag", listOf(userUpTag, vipUserTag, loginUserTag))
            SensorsHelper.registerSuperProperties(superProperties)
        }
}
