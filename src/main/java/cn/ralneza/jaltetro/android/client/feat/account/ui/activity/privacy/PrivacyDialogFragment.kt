/*
 * Shows a dialog asking the user to accept privacy agreements and reports the choice through a
 * callback. showPrivacyDialog sets the listener, extra agreement, left button text and sensor on a
 * new instance and then shows it. onCreate sets the style and takes the UI provider from
 * AccountManager. onCreateView inflates the provider's layout, and onViewCreated binds the buttons
 * and renders the agreement text. Each button logs a click, passes false or true to the listener,
 * then dismisses.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.PrivacyAgreementConfigurationArg
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.PrivacyConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.renderPrivacyAgreement
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.privacy.PrivacyDialogProvider

class PrivacyDialogFragment : DialogFragment() {
    companion object {
        fun showPrivacyDialog(
            fm: FragmentManager,
            leftBtnText: String? = null,
            pageSensor: PageSensor? = null,
            prePrivacyAgreement: PrivacyAgreementConfigurationArg? = null,
            result: ((whetherToAgree: Boolean) -> Unit)? = null
        ) {
            // These fields are set before show(), because onCreate and onViewCreated read them.
            PrivacyDialogFragment().apply {
                this.resultListener = result
                this.prePrivacyAgreement = prePrivacyAgreement
                this.leftBtnText = leftBtnText
                pageSensor?.let {
                    // Only the wrapped sensor from wrapperPageSensorEndFix, with this dialog's
                    // fixed suffix, is stored.
                    this.pageSensor =
                        PageSensor.wrapperPageSensorEndFix(it, "同意协议弹框")
                }
                show(fm, "PrivacyDialogFragment")
            }
        }
    }

    /**
     * Supplies the layout and view ids; it is set in onCreate, which runs before onCreateView and
     * onViewCreated read it.
     */
    private lateinit var uiProvider: PrivacyDialogProvider
    private var resultListener: ((whetherToAgree: Boolean) -> Unit)? = null
    private var pageSensor: PageSensor? = null
    private var prePrivacyAgreement: PrivacyAgreementConfigurationArg? = null
    private lateinit var btnLeft: Button
    private lateinit var btnRight: View
    private lateinit var tvDesc: TextView
    private var leftBtnText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Theme_AccountSDK_Dialog)
        uiProvider = AccountManager.me.accountUiConfig.privacyDialogProvider
        pageSensor?.apply {
            elementView("")
        }
        // Back presses and outside taps cannot close the dialog, so the two buttons are the way
        // out.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(uiProvider.getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnLeft = view.findViewById(uiProvider.leftButtonTd)
        // When no text was passed, the button keeps the text from the layout.
        leftBtnText?.apply {
            btnLeft.text = this
        }

        btnRight = view.findViewById(uiProvider.rightButtonTd)
        tvDesc = view.findViewById(uiProvider.contentTextViewId)

        btnLeft.setOnSingleClickListener {
            pageSensor?.elementClick("取消")
            resultListener?.invoke(false)
            // Dismisses even if the host's state was already saved, rather than throwing.
            dismissAllowingStateLoss()
        }

        btnRight.setOnSingleClickListener {
            pageSensor?.elementClick("同意")
            resultListener?.invoke(true)
            dismissAllowingStateLoss()
        }
        var configuration = AccountManager.me.accountUiConfig.privacyConfiguration
        // Put the extra agreement in front of the configured ones
        prePrivacyAgreement?.also { agree ->
            configuration?.apply {
                // The extra name goes before the first configured name in every place that name
                // appears. For example, with content "Read A and B", first name "A" and extra name
                // "X", the result is "Read XA and B". args must be non-empty here.
                val content = privacyContent.replace(
                    args[0].name, "${agree.name}${args[0].name}"
                )
                // The extra agreement comes first, followed by the configured ones, which matches
                // its place in the text.
                val arg = arrayListOf<PrivacyAgreementConfigurationArg>()
                arg.addAll(listOf(agree))
                arg.addAll(args)
                configuration = PrivacyConfiguration(
                    privacyContent = content, args = arg
                )
            } ?: kotlin.run {
                // With no configured privacy text, the text becomes a string resource followed by
                // the extra agreement's name, with that agreement as the only argument.
                val arg = listOf(agree)
                configuration =
                    PrivacyConfiguration(
                        privacyContent = "${getString(R.string.account_dialog_privacy_agree)}${agree.name}",
                        args = arg
                    )
            }

        }
        // If there is neither a configuration nor an extra agreement, tvDesc keeps its layout
        // text.
        configuration?.apply {
            renderPrivacyAgreement(tvDesc)
        }
    }

}
