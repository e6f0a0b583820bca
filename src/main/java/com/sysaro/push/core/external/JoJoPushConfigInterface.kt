package com.sysaro.push.core.external

import com.sysaro.push.core.internal.data.JoJoPushNetWork
import com.sysaro.push.core.internal.data.PushStorage
import com.sysaro.push.core.internal.log.LogProxy

interface JoJoPushConfigInterface {
    var logProxy: LogProxy
    var storageProxy: PushStorage
    var networkProxy: JoJoPushNetWork
}
