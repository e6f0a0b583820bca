/*
 * Builds and shows a non-cancelable authorization prompt whose layout and view ids come from
 * DialogConfig.accountAuthorPromptDialogProvider. showDialog inflates that layout, passes it to
 * bindView along with a local onDismiss, then shows an AlertDialog whose content is replaced by
 * the inflated view on a transparent window. bindView fills the title, the description and a
 * privacy agreement text from config.dialogInfo.dialogInfo, and wires both buttons to
 * BtnActionHandler.handleBtnClickSerial. The dialog closes, and dismissCallback runs, only when a
 * button handler reports true.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.privacy

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.DialogConfig
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.PrivacyAgreementConfigurationArg
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.renderPrivacyAgreement
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.ActivityLifeCycleListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.BtnActionHandler

object AccountAuthorizationPromptDialog {

    fun showDialog(
        activity: Activity,
        config: AuthorizationPromptDialogConfig,
        dismissCallback: (() -> Unit)? = null,
    ) {
        // Stays null until show() returns; onDismiss reads it at click time, so it sees the shown
        // dialog.
        var dialog: AlertDialog? = null
        // Sets the account UI style on ActivityLifeCycleListener.topActivity rather than on the
        // activity argument; nothing happens if topActivity is null.
        ActivityLifeCycleListener.topActivity?.setTheme(AccountManager.me.accountUiConfig.style)

        // Closes the dialog first, then notifies the caller.
        fun onDismiss() {
            dialog?.dismiss()
            dismissCallback?.invoke()
        }

        val view = LayoutInflater.from(activity).inflate(DialogConfig.accountAuthorPromptDialogProvider.layoutId, null, false)
        bindView(
            view,
            config,
            ::onDismiss
        )

        dialog = object : AlertDialog.Builder(activity) {
            override fun show(): AlertDialog {
                val alertDialog = super.show()
                // The transparent background lets the inflated layout draw its own shape, and
                // setContentView replaces the builder's default content.
                alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alertDialog.setContentView(view)
                val params = alertDialog.window?.attributes
                alertDialog.window?.attributes = params
                // Back presses and outside touches cannot close the dialog; only a button result
                // of true dismisses it.
                alertDialog.setCancelable(false)
                return alertDialog
            }
        }.show()
    }

    @Suppress("LocalVariableName")
    fun bindView(
        rootView: View,
        config: AuthorizationPromptDialogConfig,
        dismissCallback: () -> Unit
    ) {
        val _provider = DialogConfig.accountAuthorPromptDialogProvider
        rootView.findViewById<TextView>(_provider.titleId).text = config.dialogInfo.dialogInfo?.title
        rootView.findViewById<TextView>(_provider.desTitleId).text = config.dialogInfo.dialogInfo?.descText
        val desContent = rootView.findViewById<TextView>(_provider.desContentId)

        val links = arrayListOf<PrivacyAgreementConfigurationArg>()
        // Links with an empty name are dropped, a null links list leaves args empty, and null
        // content becomes an empty string.
        config.dialogInfo.dialogInfo?.links?.forEach { item ->
            if (item.name.isNotEmpty()) {
                links += PrivacyAgreementConfigurationArg(item.name, item.url)
            }
        }
        val requiredPrivacyAgreementConfigurationArg = AccountConfiguration(
            privacyContent = config.dialogInfo.dialogInfo?.content ?: "",
            args = links
        )
        requiredPrivacyAgreementConfigurationArg.renderPrivacyAgreement(desContent)

        val leftBtn = config.dialogInfo.dialogInfo?.leftButton
        rootView.findViewById<TextView>(_provider.leftButtonId).apply {
            this.text = leftBtn?.title
            this.setOnSingleClickListener {
                // The left button dismisses only on a true result, and no loading indicator is
                // shown for it.
                BtnActionHandler.handleBtnClickSerial(leftBtn, config.clickHandler) { flag ->
                    if (flag) {
                        dismissCallback()
                    }
                }
            }
        }

        val rightBtn = config.dialogInfo.dialogInfo?.rightButton
        rootView.findViewById<TextView>(_provider.rightButtonId).apply {
            this.text = rightBtn?.title
            this.setOnSingleClickListener {
                (config.loading ?: DialogConfig.loadingDialog)?.invoke(true)
                BtnActionHandler.handleBtnClickSerial(rightBtn, config.clickHandler) { flag ->
                    if (flag) {
                        dismissCallback()
                    }
                    (config.loading ?: DialogConfig.loadingDialog)?.invoke(false)
                }
            }
        }
    }

}
