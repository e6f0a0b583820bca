/*
 * Holds the WeChat binding state in a shared flow that replays one value, so a collector that
 * subscribes after an emit still receives the latest state.
 */
package com.jaltetro.business.parentcenter

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 用户中心微信绑定状态的共享流
 */

object ParentCenterHelper {

    private val isBindWechatFlow = MutableSharedFlow<Boolean>(1)


    suspend fun emitBindWechatState(isBindWechat: Boolean){
        isBindWechatFlow.emit(isBindWechat)
    }

    fun isBindWechat(): SharedFlow<Boolean> {
        return isBindWechatFlow.asSharedFlow()
    }
}
