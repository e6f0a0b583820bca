package com.jaltetro.base.privacy

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import backend.BackendServer
import com.blankj.utilcode.util.Utils
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.privacy.build.PrivacyAgreementUrl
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

@RunWith(RobolectricTestRunner::class)
class PrivacyHelperTest {


    @Before
    fun setUp() {
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        EnvironmentManager.init(app)
        SherlockCacheManager.init(app)
        // as SherlockApplication does
        PrivacyHelper.init(app, "3.104.0", "sherlock-product", "ralneza", "launcher", { "" }, {})
    }

    private fun showDialog(onAgree: () -> Unit, onDisagree: () -> Unit): DialogFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PrivacyHelper.showPrivacyDialog(activity, onAgree, onDisagree)
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
    }

    @Test
    fun decliningKeepsTheDialogDueAndAgreeingStoresTheConsent() {
        // the agreement is kept for the process: start from a rejected one
        PrivacyHelper.clearPrivacyStatus {}
        assertTrue(PrivacyHelper.needShowPrivacy())
        var declined = false
        showDialog({}, { declined = true }).requireView()
            .findViewById<android.view.View>(com.telvitia.lib.privacy.R.id.bt_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(declined)
        assertFalse(PrivacyHelper.isPrivacyAgreed())

        var agreed = false
        showDialog({ agreed = true }, {}).requireView()
            .findViewById<android.view.View>(com.telvitia.lib.privacy.R.id.bt_sure).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(agreed)
        assertTrue(PrivacyHelper.isPrivacyAgreed())
        assertFalse(PrivacyHelper.needShowPrivacy())
        // the library reads and writes the consent through the app's own flag
        assertTrue(SherlockCacheManager.isAgreePrivacy())
    }

    @Test
    fun agreementLinksPointAtTheAgreementPageOfEachKey() {
        val url = PrivacyHelper.getUserPrivacyAgreement()!!
        assertTrue(url, url.startsWith("https://service.example/market/agreement?platform=adr&appKey="))
        assertTrue(url, url.endsWith("agreementKey=" + PrivacyAgreementUrl.AGREEMENT_KEY_PRIVACY_POLICY))
    }
}
