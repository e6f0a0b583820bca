package cn.ralneza.build.jservice.annotation

/**
 * Marks the implementation of a [ServiceAPI] interface. The class is listed in the registry
 * META-INF/jservice/component-services, which ComponentServiceLoader reads.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ComponentService
