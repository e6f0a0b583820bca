package com.jaltetro.lib.sensors

import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.lib.privacy.JPrivacyAgreement
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SensorsManagerTest {

    @Test
    fun sensorsReadsTheAppParamsAndStaysOffWithoutThePrivacyAgreement() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        MMKV.initialize(app)
        var asked = 0
        runBlocking {
            // as InitializeHelper does
            SensorsManager.initSensorsAnalytics(app, true) { sensors ->
                sensors.registerDynamicSuperProperties {
                    asked++
                    SensorParams(app).setAppName("JoJoSherlock").setLob("sherlock").setChannel("ralneza")
                }
            }
        }
        // the params are read for the init properties; the SDK starts only with the agreement
        assertEquals(1, asked)
        if (!JPrivacyAgreement.isAgreed) {
            assertEquals(0, SensorsDataAPI.sharedInstance().superProperties.length())
        }
        // tracking before the start is dropped without failing
        StatisticHelper.trackEvent("\$AppClick", JSONObject().put("\$element_name", "x"))
    }
}
