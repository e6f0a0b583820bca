/*
 * Each invoke creates and returns a new MainScope, so callers never share one scope.
 */
package com.jaltetro.business.ella

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * 功能描述: 创建 EllaReaderUseImpl 使用的主线程 CoroutineScope
 */
object MainScopeFactory : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        return MainScope()
    }
}
