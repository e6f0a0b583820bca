package cn.ralneza.build.jservice.loader

import cn.ralneza.build.jservice.inter.IInterceptorLoader
import cn.ralneza.build.jservice.interceptor.IInterceptor
import cn.ralneza.build.jservice.interceptor.InterceptData

/**
 * Registers the route interceptors. The app declares none.
 */
class InterceptorLoader : IInterceptorLoader {
    override fun load(map: MutableMap<InterceptData, IInterceptor>) {
    }
}
