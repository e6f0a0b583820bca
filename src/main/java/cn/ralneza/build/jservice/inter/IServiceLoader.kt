package cn.ralneza.build.jservice.inter

interface IServiceLoader {
    /**
     * Keys and values are both nullable, so lookups can yield null either way.
     */
    fun load(map: Map<Class<*>?, Any?>)
}
