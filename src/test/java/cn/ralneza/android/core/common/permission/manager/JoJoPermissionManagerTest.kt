package cn.ralneza.android.core.common.permission.manager

import android.Manifest
import android.app.Application
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import cn.ralneza.android.core.common.permission.JoJoPermission
import cn.ralneza.android.core.common.permission.bean.PermissionItem
import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.manager.bean.PermissionConfig
import cn.ralneza.android.core.common.permission.manager.bean.PermissionDesc
import cn.ralneza.android.core.common.permission.manager.ui.activity.PermissionManageActivity
import cn.ralneza.android.core.common.permission.manager.ui.activity.PermissionOverviewActivity
import cn.ralneza.android.core.common.permission.manager.ui.activity.PermissionRequestActivity
import cn.ralneza.android.core.common.permission.manager.ui.dialog.BaseDialog
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

private var registered = false

@RunWith(RobolectricTestRunner::class)
class JoJoPermissionManagerTest {
    private val app = RuntimeEnvironment.getApplication() as Application

    @Before
    fun setUp() {
        Utils.init(app)
        MMKV.initialize(app)
        // As PermissionManagerSdk configures it (its strings stand in for the app's).
        JoJoPermissionManager.setPermissionConfig(
            listOf(PermissionConfig(Permission.Camera, R.string.permission_request_agree, R.string.permission_request_agree,
                R.string.permission_request_agree, R.string.permission_request_agree))
        )
        if (!registered) {
            JoJoPermissionManager.register(
                listOf(PermissionDesc(Permission.Camera, "profile-photo", R.string.permission_overview_activity_title,
                    R.string.permission_overview_activity_title))
            )
            registered = true
        }
    }

    @Test
    fun aFeatureLimitedInTheAppIsGrantedAfterTheUserAgrees() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(JoJoPermissionManager.isAuthorized("profile-photo", Permission.Camera))
        // The user turns the feature off on the manage screen.
        JoJoPermission.setPermission(PermissionItem(Permission.Camera, "profile-photo"), false)
        assertFalse(JoJoPermissionManager.isAuthorized("profile-photo", Permission.Camera))

        var result: Boolean? = null
        JoJoPermissionManager.request("profile-photo", listOf(Permission.Camera)) { result = it }
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(PermissionRequestActivity::class.java.name, intent.component!!.className)

        val request = Robolectric.buildActivity(PermissionRequestActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val dialog = request.supportFragmentManager.fragments.filterIsInstance<BaseDialog>().single()
        assertEquals("允许使用同意权限", dialog.requireView().findViewById<TextView>(R.id.dialog_title).text.toString())
        dialog.requireView().findViewById<TextView>(R.id.dialog_positive).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(true, result)
        assertTrue(JoJoPermissionManager.isAuthorized("profile-photo", Permission.Camera))
    }

    @Test
    fun leavingAndComingBackAsksOnlyOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        JoJoPermission.setPermission(PermissionItem(Permission.Camera, "profile-photo"), false)
        var result: Boolean? = null
        JoJoPermissionManager.request("profile-photo", listOf(Permission.Camera)) { result = it }

        // The user leaves while the question shows, then comes back.
        val request = Robolectric.buildActivity(PermissionRequestActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().pause().resume().get()
        ShadowLooper.idleMainLooper()
        val dialog = request.supportFragmentManager.fragments.filterIsInstance<BaseDialog>().single()
        dialog.requireView().findViewById<TextView>(R.id.dialog_positive).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(true, result)
    }

    @Test
    fun turningTheScreenWhileAskingLeavesNoEmptyQuestion() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        JoJoPermission.setPermission(PermissionItem(Permission.Camera, "profile-photo"), false)
        JoJoPermissionManager.request("profile-photo", listOf(Permission.Camera)) { }
        val request = Robolectric.buildActivity(PermissionRequestActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        ShadowLooper.idleMainLooper()

        request.recreate()
        ShadowLooper.idleMainLooper()
        val titles = request.get().supportFragmentManager.fragments.filterIsInstance<BaseDialog>()
            .map { it.requireView().findViewById<TextView>(R.id.dialog_title).text.toString() }
        assertFalse(titles.contains(""))
    }

    @Test
    fun aFeatureNotRegisteredIsRefusedWithoutAsking() {
        var result: Boolean? = null
        JoJoPermissionManager.request("unknown-feature", listOf(Permission.Camera)) { result = it }
        assertEquals(false, result)
    }

    @Test
    fun theManageScreenSwitchLimitsTheFeature() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        JoJoPermission.setPermission(PermissionItem(Permission.Camera, "profile-photo"), true)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As the parent centre opens it.
        JoJoPermissionManager.show()
        val overview = Robolectric.buildActivity(PermissionOverviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = overview.findViewById<RecyclerView>(R.id.permission_list)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(1)?.itemView ?: list.getChildAt(list.childCount - 1)
        assertEquals("同意", row.findViewById<TextView>(R.id.overview_item_name).text.toString())
        row.performClick()

        val manage = Robolectric.buildActivity(PermissionManageActivity::class.java, shadowOf(overview).nextStartedActivity).setup().get()
        val features = manage.findViewById<RecyclerView>(R.id.feature_list)
        features.measure(0, 0); features.layout(0, 0, 1000, 2000)
        val switch = (0 until features.childCount).map { features.getChildAt(it) }
            .firstNotNullOf { it.findViewById<Switch>(R.id.feature_permission_switch) }
        switch.performClick()
        assertFalse(JoJoPermissionManager.isAuthorized("profile-photo", Permission.Camera))
    }
}
