/*
 * Lets a builder call convertSwitcherBuilder on itself; the call forwards to ServiceDomainSwitcher
 * and hands back the same builder.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.extension

import cn.ralneza.jaltetro.android.base.domainswitcher.ServiceDomainSwitcher
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.convertSwitcherBuilder(): OkHttpClient.Builder {
    return ServiceDomainSwitcher.convertSwitcherBuilder(this)
}
