package cn.ralneza.build.jservice.inter

interface IRouterLoader {
    /**
     * Puts each route path with its method target into [map].
     */
    fun load(map: MutableMap<String, String>)
}
