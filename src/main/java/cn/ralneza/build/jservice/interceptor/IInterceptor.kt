package cn.ralneza.build.jservice.interceptor

/**
 * 拦截器的实现逻辑 必须返回 true 表示拦截，终止路由继续
 * 否则设计拦截无意义
 */
interface IInterceptor {
    /**
     * Interceptors in a list are called in order, and the first true skips every later one.
     */
    fun intercept():Boolean
}
