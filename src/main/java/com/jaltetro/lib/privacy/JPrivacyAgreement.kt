/*
 * Public entry point of the privacy-agreement library. init stores the params, sets up
 * PrivacyAgreeManager with the configured application and agree intercept, then passes the
 * SDK-start callback to PrivacyAgreeDelegate, which runs it now or keeps it until agreement and
 * starts an update request. showDialog, getPrivacyAgreementUrl and reject need params, so each
 * requires init to have run first. Agreement state combines the stored agree flag with whether an
 * agreement update is pending, and the listener methods forward to the manager and update modules.
 */
package com.jaltetro.lib.privacy

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.jaltetro.lib.privacy.build.EventListener
import com.jaltetro.lib.privacy.build.PrivacyAgreeDelegate
import com.jaltetro.lib.privacy.build.PrivacyAgreeManager
import com.jaltetro.lib.privacy.build.PrivacyAgreementParams
import com.jaltetro.lib.privacy.build.PrivacyAgreementUrl
import com.jaltetro.lib.privacy.dialog.JPrivacyAgreementDialog
import com.jaltetro.lib.privacy.net.PrivacyAgreementUpdate
import timber.log.Timber

object JPrivacyAgreement {

    private var mPrivacyAgreementUrl: PrivacyAgreementUrl? = null
    private var isInited: Boolean = false
    internal lateinit var params: PrivacyAgreementParams
        private set

    /**
     * Lets internal code test whether params is set without hitting lateinit's
     * UninitializedPropertyAccessException.
     */
    internal val isParamsInit: Boolean
        get() = ::params.isInitialized
    private lateinit var application: Application

    /**
     * @param params
     * @param initSdkInvoke invoked once the privacy agreement has been agreed
     */
    fun init(params: PrivacyAgreementParams, initSdkInvoke: () -> Unit) {
        // Only the first call has an effect; later params and their initSdkInvoke callbacks are
        // ignored.
        if (isInited) return
        this.params = params
        application = params.agreementConfig.application
        PrivacyAgreeManager.init(params.agreementConfig.agreeIntercept, application)
        isInited = true
        PrivacyAgreeDelegate.check(params, initSdkInvoke)
    }

    /**
     * @param fragmentActivity
     * @param eventListener
     */
    fun showDialog(fragmentActivity: FragmentActivity?, eventListener: EventListener? = null
    ) {
        assertInit()
        if (fragmentActivity == null) {
            Timber.e("fragmentActivity is null")
            return
        }
        Timber.i("privacy agreement dialog is will show")
        val fragmentManager = fragmentActivity.supportFragmentManager
        val dialog = JPrivacyAgreementDialog()
        dialog.setPrivacyAgreementParams(params)
        dialog.setPrivacyAgreementUrl(getPrivacyAgreementUrl())
        dialog.setUiEventListener(eventListener)
        dialog.show(fragmentManager, DIALOG_FRAGMENT_TAG)
        // DialogFragment.show commits asynchronously, so this lookup finds a dialog already
        // attached under the same tag, such as one restored by the fragment manager, and gives it
        // the current listener too.
        val fragment = fragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG)
        if (fragment is JPrivacyAgreementDialog) {
            fragment.setUiEventListener(eventListener)
        }
    }

    @Deprecated(message = "use isAgreed instead", replaceWith = ReplaceWith("!JPrivacyAgreement.isAgreed()"))
    fun isShouldShow(): Boolean {
        return !isAgreed
    }

    /**
     * Example: the stored flag says agreed but an update is flagged, so this is false and the
     * dialog should be shown again.
     */
    val isAgreed: Boolean
        get() = PrivacyAgreeManager.isAgree() && !PrivacyAgreementUpdate.hasUpdate()

    fun getPrivacyAgreementUrl(): PrivacyAgreementUrl {
        assertInit()
        // Built once and cached, so later changes to the config's metadata or item option are not
        // picked up.
        if (mPrivacyAgreementUrl == null) {
            mPrivacyAgreementUrl = PrivacyAgreementUrl(
                params.agreementConfig.netUrlMetaData,
                params.agreementConfig.uiMetaData.agreementItemsOption
            )
        }
        return mPrivacyAgreementUrl!!
    }

    fun reject() {
        assertInit()
        // setAgree(false) does nothing when the user is already not agreed, so reject listeners
        // fire only on a change from agreed to rejected.
        PrivacyAgreeManager.setAgree(false)
    }

    fun addRejectListener(rejectListener: () -> Unit) {
        PrivacyAgreeManager.addRejectListener(rejectListener)
    }

    fun removeRejectListener(rejectListener: () -> Unit) {
        PrivacyAgreeManager.removeRejectListener(rejectListener)
    }

    fun addHasUpdateListener(hasUpdateListener: () -> Unit) {
        PrivacyAgreementUpdate.addHasUpdateListener(hasUpdateListener)
    }

    fun removeHasUpdateListener(hasUpdateListener: () -> Unit) {
        PrivacyAgreementUpdate.removeHasUpdateListener(hasUpdateListener)
    }

    private fun assertInit() {
        // require throws IllegalArgumentException with this message when called before init.
        require(isInited) { "JPrivacyAgreement is not init" }
    }

    /**
     * The same tag is used to show the dialog and to find it again right after.
     */
    private const val DIALOG_FRAGMENT_TAG = "com.tin_man.jj.privacy_agreement_dialog"
}
