package cn.ralneza.build.jservice.loader

import cn.ralneza.build.jservice.inter.IRouterLoader

/**
 * Route table of @ComponentMethod paths ("module/path" -> "pkg/Cls.method.-name=type-..."). The app
 * declares no @ComponentMethod, so there is nothing to register.
 */
class ComponentMethodLoader : IRouterLoader {
    override fun load(map: MutableMap<String, String>) {
    }
}
