/*
 * Holds one candidate host string with an integer weight, both nullable.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.domain

data class Domain(val domain: String?, val weight: Int?)
