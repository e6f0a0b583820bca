/*
 * Contract for filling a caller's map with interceptor metadata and implementations.
 */
package cn.ralneza.build.jservice.inter

import cn.ralneza.build.jservice.interceptor.IInterceptor
import cn.ralneza.build.jservice.interceptor.InterceptData

interface IInterceptorLoader {
    fun load(map: MutableMap<InterceptData, IInterceptor>)
}
