package com.ralneza.nativelib

import com.jaltetro.base.common.SherlockConstant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 11: the app's keys come from the native key store, here through its stand-in. */
@RunWith(RobolectricTestRunner::class)
class KeyStoryTest {

    @Test
    fun theAppReadsItsKeysFromTheKeyStore() {
        assertEquals("stub-product-key", SherlockConstant.PRODUCT_KEY)
        assertEquals("stubProductSec16", SherlockConstant.PRODUCT_SECRET)
        assertEquals("stub-um-app-key", SherlockConstant.UM_APP_KEY)
    }
}
