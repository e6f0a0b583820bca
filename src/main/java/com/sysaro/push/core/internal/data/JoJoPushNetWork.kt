package com.sysaro.push.core.internal.data

import io.reactivex.Observable

/**
 * 网络相关接口
 */
interface JoJoPushNetWork {
    /**
     * 绑定PUSH看接口
     */
    fun bindPushChannel(param: HashMap<String, String>): Observable<BindJoJoPushResult>

    /**
     * 上报回调结果
     */
    fun feedBack(param: java.util.HashMap<String, String>): Observable<BindJoJoPushResult>
}
