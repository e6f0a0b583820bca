package cn.ralneza.build.jservice.loader

/**
 * Registers the deeplink activity under "deeplink_activity". The app declares none.
 */
class ComponentDeeplinkLoader {
    fun load(map: MutableMap<String, Class<*>>) {
    }
}
