/*
 * Runtime-visible marker for functions and property accessors, carrying an optional path string.
 */
package cn.ralneza.build.jservice.annotation

@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER
)
@Retention(AnnotationRetention.RUNTIME)
annotation class ComponentMethod(val path: String = "")
