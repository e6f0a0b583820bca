package com.jaltetro.base.network

import com.jaltetro.biz.config_center.switcher.ServiceConfigEnvironmentSwitcher
import com.jaltetro.biz.market.net.MarketEnvironmentSwitcher
import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.environment.impl.RalnezaApiEnvImpl
import com.jaltetro.lib.privacy.net.AgreementEnvironmentSwitch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.jaltetro.lib.net.switcher.EnvironmentManager as SwitcherManager

@RunWith(RobolectricTestRunner::class)
class NetworkManagerTest {

    @Test
    fun switchingTheEnvironmentMovesEveryHostAndIsRemembered() {
        val app = RuntimeEnvironment.getApplication()
        EnvironmentManager.init(app)
        NetworkManager.initialize(EnvironmentManager.getEnv(), "sherlock-product", "0123456789abcdef")
        assertEquals("https://api.example", EnvironmentManager.get(RalnezaApiEnvImpl))

        NetworkManager.switchEnv("FAT")
        assertEquals("FAT", NetworkManager.currentEnv())
        assertEquals("https://api-fat.example", EnvironmentManager[RalnezaApiEnvImpl])
        assertEquals("https://service-fat.example/", EnvironmentManager.get(AgreementEnvironmentSwitch))
        // kept for the next start
        assertEquals("FAT", app.getSharedPreferences("JOJO_ENVIRONMENT", 0).getString("ENVIRONMENT_TAG", null))
        NetworkManager.switchEnv("RELEASE")
    }

    @Test
    fun theSwitchersFollowTheGlobalEnvironmentUnlessOneIsChosenForThem() {
        SwitcherManager.switcherGlobalEnvironment(NetworkManager.envStrToInt("UAT"))
        assertEquals("https://api-fat.example", ServiceConfigEnvironmentSwitcher.getUrl())
        // chosen before the market switcher registers: it starts there
        SwitcherManager.switcherEnvironment("MarketEnvironmentSwitcher", NetworkManager.envStrToInt("RELEASE"))
        assertEquals("https://api.example", MarketEnvironmentSwitcher.getUrl())
        SwitcherManager.switcherGlobalEnvironment(0)
        assertEquals("https://api.example", ServiceConfigEnvironmentSwitcher.url)
        // unknown names are the release environment
        assertEquals(0, NetworkManager.envStrToInt("dev"))
    }
}
