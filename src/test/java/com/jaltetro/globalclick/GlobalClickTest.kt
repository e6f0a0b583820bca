package com.jaltetro.globalclick

import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.jaltetro.globalclick.view.DisplayViewHelper
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GlobalClickTest {

    @Test
    fun theInitProviderHooksTheClickOverlayIntoEveryNewActivity() {
        // as SherlockApplication does: the query reaches the manifest's init provider
        GlobalClick.initCompatMultiProcess(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(DisplayViewHelper.findDisplayViewGroup(activity.window.decorView as ViewGroup))
    }
}
