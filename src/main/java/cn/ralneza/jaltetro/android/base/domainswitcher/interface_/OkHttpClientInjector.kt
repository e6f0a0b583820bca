package cn.ralneza.jaltetro.android.base.domainswitcher.interface_

import okhttp3.OkHttpClient

/**
 * Contract for turning an OkHttpClient builder into one set up for domain switching.
 */
interface OkHttpClientInjector {

    fun convertSwitcherBuilder(okHttpBuilder: OkHttpClient.Builder): OkHttpClient.Builder
}
