/*
 * Supplies a fixed name and one base URL for each of the release, dev, FAT and UAT environments to
 * AbstractEnvironmentSwitcher, which NetworkManager selects between by number.
 */
package com.jaltetro.base.network

import com.jaltetro.lib.net.switcher.AbstractEnvironmentSwitcher

class SherlockSwitcher : AbstractEnvironmentSwitcher() {
    override fun getSwitcherName(): String {
        return "SherlockSwitcher"
    }

    override fun getReleaseUrl(): String {
        return "https://api.service.example"
    }

    override fun getDevUrl(): String {
        return "https://api-dev.service.example"
    }

    override fun getFatUrl(): String {
        return "https://api-fat.service.example"
    }

    override fun getUatUrl(): String {
        return "https://api-uat.service.example"
    }
}
