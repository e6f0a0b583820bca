package cn.ralneza.build.jservice.annotation

/**
 * Marks an interface as a service key of JServiceManager.getService.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ServiceAPI
