/*
 * Groups Domain candidates under an identifier and rule string, all nullable.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.domain

data class DomainConfig(val domainIdentifier: String?,val domains: List<Domain>?,val switchRule: String?)
