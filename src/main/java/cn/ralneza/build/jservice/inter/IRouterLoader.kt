package cn.ralneza.build.jservice.inter

interface IRouterLoader {
    /**
     * Values are nullable, so a key may be present with no target.
     */
    fun load(map: Map<String, String?>)
}
