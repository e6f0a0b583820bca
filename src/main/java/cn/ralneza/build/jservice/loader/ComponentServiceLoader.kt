package cn.ralneza.build.jservice.loader

import android.util.Log
import cn.ralneza.build.jservice.annotation.ComponentService
import cn.ralneza.build.jservice.annotation.ServiceAPI
import cn.ralneza.build.jservice.inter.IServiceLoader
import cn.ralneza.build.jservice.utils.ReflectUtil

/**
 * Registers every @ComponentService class named in the registry [REGISTRY] (one class name a line)
 * under each @ServiceAPI interface it implements.
 */
class ComponentServiceLoader : IServiceLoader {

    override fun load(map: MutableMap<Class<*>, Any>) {
        val loader = ComponentServiceLoader::class.java.classLoader ?: return
        loader.getResources(REGISTRY).toList().forEach { url ->
            url.openStream().bufferedReader().useLines { lines ->
                lines.map { it.substringBefore('#').trim() }.filter { it.isNotEmpty() }.forEach { name ->
                    try {
                        val clazz = Class.forName(name, true, loader)
                        if (!clazz.isAnnotationPresent(ComponentService::class.java)) return@forEach
                        val service = ReflectUtil.getInstance(clazz) ?: return@forEach
                        allInterfaces(clazz).filter { it.isAnnotationPresent(ServiceAPI::class.java) }
                            .forEach { map[it] = service }
                    } catch (e: ClassNotFoundException) {
                        Log.w(TAG, "service class not found: $name")
                    }
                }
            }
        }
    }

    private fun allInterfaces(clazz: Class<*>?): List<Class<*>> {
        if (clazz == null) return emptyList()
        return clazz.interfaces.flatMap { listOf(it) + allInterfaces(it) } + allInterfaces(clazz.superclass)
    }

    companion object {
        private const val TAG = "ComponentServiceLoader"
        const val REGISTRY = "META-INF/jservice/component-services"
    }
}
