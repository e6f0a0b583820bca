package cn.ralneza.build.jservice.interceptor

/**
 * The class InterceptData holds the data of an interceptor;
 * priority describes the interceptor order.
 * moduleName describes the active scope ("app" applies to the whole app).
 */
class InterceptData(var priority: Int, var moduleName: String) {
    var hasEffectAllApp: Boolean = false
    init {
        // Only an exact, case-sensitive "app" counts as global. The flag is set once, so changing
        // moduleName later leaves it unchanged.
        hasEffectAllApp = moduleName == "app"
    }
}
