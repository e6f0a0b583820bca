package cn.ralneza.jaltetro.android.base.domainswitcher.annotation

/**
 * Names the service of a Retrofit method; DomainSwitcherInterceptor sends it to the URL registered
 * under that name.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ServiceMarker(val serviceName: String)
