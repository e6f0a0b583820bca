package com.brinovel.JoJoSherlock;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    @Test
    public void manifestAndResourceApkAreLoaded() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.brinovel.JoJoSherlock", app.getPackageName());
        assertEquals("JoJoSherlock", app.getString(R.string.app_name));
    }
}
