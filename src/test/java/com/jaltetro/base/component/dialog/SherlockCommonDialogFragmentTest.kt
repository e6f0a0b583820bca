package com.jaltetro.base.component.dialog

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import com.jaltetro.base.component.dialog.loading.FullLoadingDialogFragment
import com.jaltetro.base.component.dialog.loading.FullLoadingViewModel
import com.jaltetro.base.component.dialog.networkerror.NetErrorDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SherlockCommonDialogFragmentTest {

    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // the device has been up for a while (the buttons' debounce counts from boot)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun aLoadingWhoseTaskIsDoneAtOnceReportsIt() {
        var done = false
        FullLoadingDialogFragment.Builder()
            .setTaskListener(object : FullLoadingDialogFragment.FullLoadingTaskListener {
                override fun loadingTask(viewModel: FullLoadingViewModel) = viewModel.setCompleteSuccess()
            })
            .setCompleteListener(object : FullLoadingDialogFragment.FullLoadingCompleteListener {
                override fun loadingCompleteSuccess() { done = true }
                override fun loadingCompleteFail() {}
            })
            .showLoading(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(done)
    }

    @Test
    fun theDialogShowsItsTextsAndAListenerDecidesWhetherItCloses() {
        val dialog = SherlockCommonDialogFragment.Builder()
            .setSherlockTitle("温馨提示")
            .setSherlockContent("确定退出吗？")
            .setMajorButton("退出")
            .setMinorButton("再想想")
            .create()
        var major = 0
        dialog.setSherlockDialogListener(object : SherlockCommonDialogFragment.SherlockDialogListener {
            override fun onMajorClick(): Boolean { major++; return major > 1 }
        })
        dialog.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireView()
        assertEquals("温馨提示", root.findViewById<TextView>(com.jaltetro.base.component.R.id.tv_sherlock_title).text.toString())
        assertEquals("确定退出吗？", root.findViewById<TextView>(com.jaltetro.base.component.R.id.tv_sherlock_content).text.toString())
        root.findViewById<TextView>(com.jaltetro.base.component.R.id.bt_major).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isAdded)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        root.findViewById<TextView>(com.jaltetro.base.component.R.id.bt_major).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, major)
        assertNull(activity.supportFragmentManager.findFragmentByTag("SherlockCommonDialogFragment"))
    }

    @Test
    fun afterARetryTheNetworkErrorDialogWaitsFiveSecondsBeforeShowingAgain() {
        var retries = 0
        val fm = activity.supportFragmentManager
        NetErrorDialog.show(fm, "net", code = "1001") { retries++ }
        shadowOf(Looper.getMainLooper()).idle()
        val first = fm.findFragmentByTag("net") as SherlockCommonDialogFragment
        val content = first.requireView().findViewById<TextView>(com.jaltetro.base.component.R.id.tv_sherlock_content)
        assertTrue(content.text.toString(), content.text.contains("1001"))
        first.requireView().findViewById<TextView>(com.jaltetro.base.component.R.id.bt_major).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, retries)
        assertNull(fm.findFragmentByTag("net"))

        NetErrorDialog.show(fm, "net") { retries++ }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(fm.findFragmentByTag("net"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(fm.findFragmentByTag("net") is SherlockCommonDialogFragment)
    }
}
