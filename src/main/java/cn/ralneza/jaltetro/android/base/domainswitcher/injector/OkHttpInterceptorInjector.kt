/*
 * Uses reflection to rewrite an OkHttpClient.Builder's application interceptor list so that
 * DomainSwitcherInterceptor and ChangeDomainWhenNetworkErrInterceptor run ahead of any
 * interceptors already added. The builder's declared field named "interceptors" is read, and a new
 * list is built with the two injected interceptors first. That new list is then written back into
 * the same field, and the same builder is returned.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.injector

import cn.ralneza.jaltetro.android.base.domainswitcher.interceptor.ChangeDomainWhenNetworkErrInterceptor
import cn.ralneza.jaltetro.android.base.domainswitcher.interceptor.DomainSwitcherInterceptor
import cn.ralneza.jaltetro.android.base.domainswitcher.interface_.OkHttpClientInjector
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * @description  注入OkHttpClient
 */
object OkHttpInterceptorInjector : OkHttpClientInjector {

    private const val INTERCEPTORS_NAME = "interceptors"

    override fun convertSwitcherBuilder(okHttpBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
        // If the field cannot be read, the builder comes back untouched; the Boolean from
        // setOkHttpInterceptor is not checked, so a failed write also leaves the old list in
        // place.
        val originInterceptors = getOkHttpInterceptor(okHttpBuilder) ?: return okHttpBuilder
        setOkHttpInterceptor(
            generateInjectedInterceptors(originInterceptors), okHttpBuilder
        )
        return okHttpBuilder
    }

    private fun generateInjectedInterceptors(originInterceptors: List<Interceptor>): MutableList<Interceptor> {
        val injectedInterceptors = mutableListOf<Interceptor>()
        // OkHttp runs interceptors in list order, so DomainSwitcherInterceptor sees each request
        // first, then ChangeDomainWhenNetworkErrInterceptor, then the caller's own.
        injectedInterceptors.add(DomainSwitcherInterceptor())
        injectedInterceptors.add(ChangeDomainWhenNetworkErrInterceptor())
        // Converting the same builder twice adds the injected pair a second time.
        injectedInterceptors.addAll(originInterceptors)
        return injectedInterceptors
    }

    fun getOkHttpInterceptor(okHttpBuilder: OkHttpClient.Builder): MutableList<Interceptor>? {
        // Any reflection error, or a field value that is not a list, ends in null rather than an
        // exception; the return inside the block leaves the function with the field's value.
        runCatching {
            val declaredField = OkHttpClient.Builder::class.java.getDeclaredField(INTERCEPTORS_NAME)
            declaredField.isAccessible = true
            return declaredField.get(okHttpBuilder) as? MutableList<Interceptor>
        }
        return null
    }

    fun setOkHttpInterceptor(
        interceptors: List<Interceptor>, builder: OkHttpClient.Builder
    ): Boolean {
        return runCatching {
            val declaredField = OkHttpClient.Builder::class.java.getDeclaredField(INTERCEPTORS_NAME)
            declaredField.isAccessible = true
            // A new list object is stored, so the builder's earlier list is replaced rather than
            // changed in place; any reflection error makes this return false.
            declaredField.set(builder, interceptors)
        }.isSuccess
    }
}
