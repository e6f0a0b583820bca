/*
 * Holds one in-memory list of backup DomainConfig entries, which each set call replaces whole, and
 * looks entries up by domainIdentifier.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.backupdomainmanager

import cn.ralneza.jaltetro.android.base.domainswitcher.domain.DomainConfig
import cn.ralneza.jaltetro.android.base.domainswitcher.interface_.CustomDomainManager

internal object BackUpDomainManager : CustomDomainManager {

    private var backUpDomains: List<DomainConfig>? = null

    override fun setBackUpDomains(backUpDomains: List<DomainConfig>) {
        this.backUpDomains = backUpDomains
    }

    override fun getBackUpDomains(): List<DomainConfig>? {
        return backUpDomains
    }

    /**
     * To return domain config with domain service name
     */
    fun getDomainConfigWithServiceName(serviceName: String) :DomainConfig? {
        // Gives the first entry whose domainIdentifier equals serviceName; gives null when nothing
        // is set, the list is empty or nothing matches.
        return backUpDomains?.filter { it.domainIdentifier == serviceName }?.firstOrNull()
    }

}
