package com.ralneza.nativelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: the key store answers through its stand-in instead of the native library. */
@RunWith(RobolectricTestRunner.class)
public class KeyStoryTest {

    @Test
    public void keysComeFromTheStandInAndDebugIdsDiffer() {
        assertEquals("stub-product-key", KeyStory.INSTANCE.productKey());
        assertEquals("stub-product-secret", KeyStory.INSTANCE.productSecret());
        assertNotEquals(KeyStory.INSTANCE.wxAppId(true), KeyStory.INSTANCE.wxAppId(false));
    }
}
