package com.brinovel.JoJoSherlock.feature.initialize

import com.jaltetro.support.account.privilege.repository.PrivilegeFlow

/**
 * 请求vip扩展广告
 */
suspend fun requestVipExpansionAd() {
    //请求vip扩展广告
    InitializeHelperFlow.adRepository.requestAd("ActivateVipExpansion")
    //通知权益广告刷新
    PrivilegeFlow.instance.emitPrivilegeAdRefresh(true)
}
