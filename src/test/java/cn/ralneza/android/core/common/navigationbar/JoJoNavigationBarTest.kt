package cn.ralneza.android.core.common.navigationbar

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JoJoNavigationBarTest {

    @Test
    fun titleAndBackButtonReachTheListener() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // As the permission screens use it.
        val bar = JoJoNavigationBar(activity)
        bar.setTitle("相机权限")
        var clicked: String? = null
        bar.setOnButtonClickListener(object : JoJoNavigationBar.OnButtonClickListener {
            override fun onButtonClicked(id: String, extra: Any?) {
                clicked = id
            }
        })
        assertEquals("相机权限", bar.findViewById<TextView>(R.id.title).text.toString())
        bar.findViewById<android.view.View>(R.id.navigation_back).performClick()
        assertEquals("navigation_back", clicked)
    }
}
