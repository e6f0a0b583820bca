/*
 * Holds the log, storage and network proxies for the push core. Each setter writes a nullable
 * backing field, and reading a proxy that was never set throws a RuntimeException naming it, so
 * all three must be assigned before the config is read.
 */
package com.sysaro.push.core.external

import com.sysaro.push.core.internal.data.JoJoPushNetWork
import com.sysaro.push.core.internal.data.PushStorage
import com.sysaro.push.core.internal.log.LogProxy

class JoJoPushConfig : JoJoPushConfigInterface {

    private var logProxyOrNull: LogProxy? = null
    private var storageProxyOrNull: PushStorage? = null
    private var networkProxyOrNull: JoJoPushNetWork? = null

    override var logProxy: LogProxy
        get() = logProxyOrNull ?: throw RuntimeException("please config JoJoPushConfig logProxy")
        set(value) {
            logProxyOrNull = value
        }
    override var storageProxy: PushStorage
        get() = storageProxyOrNull ?: throw RuntimeException("please config JoJoPushConfig storageProxy")
        set(value) {
            storageProxyOrNull = value
        }

    override var networkProxy: JoJoPushNetWork
        get() = networkProxyOrNull ?: throw RuntimeException("please config JoJoPushConfig networkProxy")
        set(value) {
            networkProxyOrNull = value
        }

}
