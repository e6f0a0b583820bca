package cn.ralneza.build.jservice.utils

object ReflectUtil {

    /**
     * The Kotlin object's INSTANCE, otherwise a new instance made with the no-arg constructor.
     */
    fun getInstance(clazz: Class<*>): Any? {
        return try {
            clazz.getDeclaredField("INSTANCE").get(null)
        } catch (e: NoSuchFieldException) {
            clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        }
    }

    /**
     * Calls the public method [methodName] of [obj] that takes as many parameters as [params] holds.
     */
    fun invokeMethod(obj: Any, methodName: String, params: Array<Any?>?): Any? {
        val args = params ?: emptyArray()
        val method = obj.javaClass.methods.first { it.name == methodName && it.parameterTypes.size == args.size }
        return method.invoke(obj, *args)
    }
}
