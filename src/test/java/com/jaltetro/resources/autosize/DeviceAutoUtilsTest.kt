package com.jaltetro.resources.autosize

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Device kind, which pad layouts follow; the app keeps the first answer of its process (one JVM per test class). */
@RunWith(RobolectricTestRunner::class)
class DeviceAutoUtilsTest {

    @Test
    @Config(qualifiers = "large-land")
    fun aLargeScreenIsAPad() {
        assertTrue(DeviceAutoUtils.isPad())
    }
}
