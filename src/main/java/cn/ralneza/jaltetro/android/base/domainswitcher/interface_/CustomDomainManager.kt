package cn.ralneza.jaltetro.android.base.domainswitcher.interface_

import cn.ralneza.jaltetro.android.base.domainswitcher.domain.DomainConfig

/**
 * Backup domains a service switches to on network errors.
 */
interface CustomDomainManager {
    fun setBackUpDomains(backUpDomains: List<DomainConfig>)

    fun getBackUpDomains(): List<DomainConfig>?
}
