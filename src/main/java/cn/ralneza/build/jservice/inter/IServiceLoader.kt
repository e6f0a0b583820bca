package cn.ralneza.build.jservice.inter

interface IServiceLoader {
    /**
     * Puts each service interface with its implementation into [map].
     */
    fun load(map: MutableMap<Class<*>, Any>)
}
