/*
 * Gates an action behind privacy-agreement consent for an activity. Subclasses report whether
 * consent already exists and react when consent is given in the dialog. checkAgreeProtocol either
 * runs the action at once or shows the privacy dialog and runs it only after agreement.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.base

import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.privacy.PrivacyDialogFragment
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.PrivacyAgreementConfigurationArg
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

abstract class BasePrivacyActivity<UI : UIProvider> : BaseActivity<UI>() {

    /**
     * The result is passed as the last argument of the privacy dialog. The default is null, and
     * subclasses override it to supply an agreement configuration.
     */
    protected open fun privacyDialogShowCarrierAgreement(): PrivacyAgreementConfigurationArg? {
        return null
    }
    /**
     * 是否同意了隐私协议。
     */
    abstract fun hasAgreePrivacyAgreement(): Boolean

    /**
     * 在dialog上同意了协议时回调。
     */
    abstract fun onAgreePrivacyAgreementOnDialog()

    /**
     * 检测是否同意了协议，同意后执行。
     */
    protected fun checkAgreeProtocol(exec: () -> Unit) {
        if (hasAgreePrivacyAgreement()) {
            exec()
        } else {
            // 隐私协议弹框
            PrivacyDialogFragment.showPrivacyDialog(
                supportFragmentManager,
                null,
                pageSensor,
                privacyDialogShowCarrierAgreement()
            ) {
                // If the user declines, exec is dropped. On agreement, the subclass hook runs
                // first and exec runs after it.
                if (it) {
                    onAgreePrivacyAgreementOnDialog()
                    exec()
                }
            }
        }
    }

}
