/*
 * Start hook for a flow of join results; it only shows a toast and emits nothing into the
 * collector.
 */
package com.brinovel.JoJoSherlock.feature.main.debug

import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.network.response.ResponseWrapper
import com.brinovel.JoJoSherlock.feature.login.JoinResult

import kotlinx.coroutines.flow.FlowCollector

/**
 * 开始加载
 */
suspend fun FlowCollector<ResponseWrapper<JoinResult>>.userJoinStart() {
    Toast.show("开始加载")
}
