package com.jaltetro.business.parentcenter.usercenter

import com.brinovel.JoJoSherlock.feature.login.JoinResult
import com.brinovel.JoJoSherlock.feature.login.JoinResultFlow
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import cn.ralneza.build.jservice.JServiceManager
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.business.BusinessTestEnv
import com.jaltetro.business.parentcenter.ParentCenterActivity
import com.jaltetro.business.parentcenter.ParentCenterViewModel
import com.jaltetro.business.parentcenter.R
import com.jaltetro.business.parentcenter.api.IParentCenterService
import com.jaltetro.business.parentcenter.usercenter.modify.ModifyDataActivity
import com.jaltetro.business.waitUntil
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.login.AccountTestApp
import com.jaltetro.support.account.privilege.repository.PrivilegeFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land")
class UserCenterFragmentTest {

    private fun openUserCenter(): Pair<ParentCenterActivity, UserCenterFragment> {
        JServiceManager.getInstance().init(RuntimeEnvironment.getApplication())
        val host = AccountTestApp.host()
        JServiceManager.instance.getService(IParentCenterService::class.java)!!.openParentCenter(host)
        val center = Robolectric.buildActivity(ParentCenterActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitUntil { center.supportFragmentManager.fragments.any { it is UserCenterFragment && it.isResumed } }
        return center to center.supportFragmentManager.fragments.filterIsInstance<UserCenterFragment>().single()
    }

    private fun DialogFragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    @Test
    fun aVipUserSeesInfoAndPrivilegeAndLogsOut() {
        BusinessTestEnv.signIn("13900000101", vipDays = 30)
        val (center, user) = openUserCenter()
        val view = user.requireView()
        waitUntil { view.findViewById<TextView>(R.id.tv_user_name).text.isNotEmpty() }
        assertEquals(com.jaltetro.support.account.user.UserHelper.getUserInfo()!!.id, view.findViewById<TextView>(R.id.tv_account).text.toString())
        val privilege = view.findViewById<TextView>(R.id.tv_privilege)
        waitUntil { PrivilegeFlow.instance.privilege() != null && privilege.text.isNotEmpty() }
        val expire = com.jaltetro.base.component.utils.DateFormatUtils.normalDateFormat(PrivilegeFlow.instance.privilege()!!.expireTime * 1000)
        assertEquals(user.getString(R.string.parent_center_vip_privilege_expired, expire), privilege.text.toString())

        // logout asks first; confirming signs out and the centre shows the login panel
        view.findViewById<View>(R.id.bt_logout).performClick()
        waitUntil { user.childFragmentManager.fragments.any { it is SherlockCommonDialogFragment } }
        user.childFragmentManager.fragments.filterIsInstance<SherlockCommonDialogFragment>().single()
            .click(com.jaltetro.base.component.R.id.bt_major)
        waitUntil { center.supportFragmentManager.fragments.any { it is UserCenterLoginFragment && it.isResumed } }
        assertFalse(AccountHelper.isUserLogin())
    }

    @Test
    fun modifyDataSavesNicknameGenderBirthdayAndAvatarAndAsksBeforeLeavingUnsaved() {
        BusinessTestEnv.signIn("13900000102")
        val (_, user) = openUserCenter()
        // without VIP the centre says so
        val privilege = user.requireView().findViewById<TextView>(R.id.tv_privilege)
        waitUntil { privilege.text.toString() == user.getString(R.string.parent_center_vip_privilege_nonactive) }
        user.requireView().findViewById<View>(R.id.iv_user_name_edit).performClick()
        val intent = shadowOf(user.requireActivity()).nextStartedActivity
        assertEquals(ModifyDataActivity::class.java.name, intent.component!!.className)
        val modify = Robolectric.buildActivity(ModifyDataActivity::class.java, intent).setup().get()
        val fm = modify.supportFragmentManager
        fun dialog(tag: String): DialogFragment {
            waitUntil { fm.findFragmentByTag(tag)?.isResumed == true }
            return fm.findFragmentByTag(tag) as DialogFragment
        }

        modify.findViewById<View>(R.id.v_nickname_container).performClick()
        dialog("InputNicknameDialogFragment").apply {
            requireView().findViewById<EditText>(R.id.et_nickname).setText("小明2")
            click(R.id.tv_sure)
        }
        modify.findViewById<View>(R.id.v_gender_container).performClick()
        dialog("ModifyGenderDialogFragment").click(R.id.bt_gender_girl)
        modify.findViewById<View>(R.id.v_birthday_container).performClick()
        dialog("DateChoiceDialogFragment").click(R.id.tv_sure)
        waitUntil { fm.findFragmentByTag("DateChoiceDialogFragment") == null }
        // 选择默认头像 opens the six presets (a Compose dialog); a tap on the third picks it and closes them
        fun View.composeRoot(): RootForTest? = this as? RootForTest
            ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).composeRoot() } }
        modify.findViewById<View>(R.id.iv_avatar).performClick()
        dialog("ModifyAvatarDialogFragment").click(R.id.bt_avatar_default)
        waitUntil { ShadowDialog.getLatestDialog()?.run { isShowing && window!!.decorView.composeRoot() != null } == true }
        val presetDialog = ShadowDialog.getLatestDialog()
        val root = presetDialog.window!!.decorView.composeRoot()!!
        val presets = root.semanticsOwner.getAllSemanticsNodes(false)
            .filter { SemanticsActions.OnClick in it.config && it.size.width > with(root.density) { 60.dp.roundToPx() } }
            .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
        assertEquals(6, presets.size)
        presets[2].config[SemanticsActions.OnClick].action!!()
        waitUntil { !presetDialog.isShowing }

        // leaving with unsaved changes asks first and stays
        modify.onBackPressed()
        dialog("SherlockCommonDialogFragment").dismiss()
        assertFalse(modify.isFinishing)

        modify.findViewById<View>(R.id.bt_save).performClick()
        waitUntil { modify.isFinishing }
        val saved = runBlocking { ParentCenterViewModel().userInfo().first() }.data!!
        assertEquals("小明2", saved.name)
        assertEquals(1, saved.gender)
        assertTrue(saved.birthday.isNotEmpty())
        // the games get the saved settings field for field
        val joined = com.brinovel.JoJoSherlock.feature.login.UserInfo(1, "", 0, null, null, 0, 0, 0, 0)
        val game = JoinResultFlow.getGameData(JoinResult("", "", joined, saved, null, null, 0))!!.userSetInfo!!
        assertEquals(saved.birthday to saved.header, game.birthday to game.header)
        assertEquals(3, saved.defaultHeader)
        assertEquals("小明2", com.jaltetro.support.account.user.UserHelper.getUserInfo()!!.nickName)
        assertEquals(3, com.jaltetro.support.account.user.UserHelper.getUserInfo()!!.avatarDefault)
    }
}
