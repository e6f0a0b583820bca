/*
 * Completion hook for a flow of join results: it only shows a toast and emits no value to the
 * collector.
 */
package com.brinovel.JoJoSherlock.feature.main.debug

import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.network.response.ResponseWrapper
import com.brinovel.JoJoSherlock.feature.login.JoinResult

import kotlinx.coroutines.flow.FlowCollector

/**
 * 加载结束
 */
suspend fun FlowCollector<ResponseWrapper<JoinResult>>.userJoinEnd(e: Throwable?) {
    Toast.show("加载结束")
}
