/*
 * Supplies the account feature's configuration. Two builders assemble the same seven privacy
 * agreement entries, each pairing a string resource name with a URL from PrivacyHelper. The
 * singleton hands itself to the UI config as its protocol jump handler. When a user taps an
 * agreement link, onProtocolClick opens the URL in an external browser or in the in-app web view,
 * depending on BBGUtils.isBBG(). Both builders read strings through Utils.getApp(), so they must
 * run only after that utility has the application context.
 */
package com.jaltetro.support.account.login

import android.content.Context

import cn.ralneza.jaltetro.android.client.feat.account.ui.config.AccountUiConfig
import cn.ralneza.jaltetro.android.client.feat.account.ui.config.ProtocolJumpConfig
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.PrivacyAgreementConfigurationArg
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.PrivacyConfiguration

import com.blankj.utilcode.util.Utils
import com.jaltetro.base.component.sherlock.webiew.SherlockWebViewHelper
import com.jaltetro.base.component.utils.BBGUtils
import com.jaltetro.base.privacy.PrivacyHelper
import com.jaltetro.support.account.R

/**
 * Declared as an object so the one instance passed as privacyJumpConfig receives every protocol
 * click from configs built here; it holds no state of its own.
 */
object SherlockAccountConfig : ProtocolJumpConfig {

    /**
     * Builds a new AccountUiConfig on each call, reading strings and agreement URLs at that
     * moment, so a later change in PrivacyHelper shows only in configs built afterwards.
     */
    fun getSherlockUiConfig(): AccountUiConfig {
        // List order sets the order of the agreement entries; a null URL from PrivacyHelper
        // becomes an empty string through orEmpty instead of dropping the entry, so all seven
        // entries are present.
        return AccountUiConfig(
            style = R.style.SherlockAccount,
            privacyConfiguration = PrivacyConfiguration(
                privacyContent = Utils.getApp().getString(R.string.account_privacy_content),
                args = mutableListOf(
                    (PrivacyAgreementConfigurationArg(
                        name = Utils.getApp()
                            .getString(R.string.account_privacy_user_server),
                        url = PrivacyHelper.getUserServerAgreement().orEmpty()
                    )
                            ),
                    (PrivacyAgreementConfigurationArg(
                        name = Utils.getApp()
                            .getString(R.string.account_privacy_user_privacy),
                        url = PrivacyHelper.getUserPrivacyAgreement().orEmpty()
                    )
                            ),
                    (PrivacyAgreementConfigurationArg(
                        name = Utils.getApp()
                            .getString(R.string.account_privacy_user_privacy_summary),
                        url = PrivacyHelper.getUserPrivacySummaryAgreement().orEmpty()
                    )
                            ),
                    (PrivacyAgreementConfigurationArg(
                        name = Utils.getApp()
                            .getString(R.string.account_privacy_children_privacy),
                        url = PrivacyHelper.getChildrenPrivacyAgreement().orEmpty()
                    )
                            ),
                    (PrivacyAgreementConfigurationArg(
                        name = Utils.getApp()
                            .getString(R.string.account_privacy_third_sdk),
                        url = PrivacyHelper.getThirdPartyAgreement().orEmpty()
                    )
                            ),
                    (PrivacyAgreementConfigurationArg(
                        name = Utils.getApp()
                            .getString(R.string.account_privacy_personal_permission_inventory),
                        url = PrivacyHelper.getPermissionDescAgreement().orEmpty()
                    )
                            ),
                    (PrivacyAgreementConfigurationArg(
                        name = Utils.getApp()
                            .getString(R.string.account_privacy_personal_info_collect_inventory),
                        url = PrivacyHelper.getPersonalInfoCollectAgreement().orEmpty()
                    )
                            )
                )
            ),
            privacyJumpConfig = this,
            customerServiceConfig = AccountContactCustomerServiceConfig(),//自定义联系客服协议
            channelProvider = AccountChannelProvider()//渠道提供者
        )
    }

    /**
     * Gives the same seven agreement names and URLs in the same order, but uses the
     * account_privacy_ui_content template and has none of the style, jump handler, customer
     * service or channel settings of getSherlockUiConfig.
     */
    fun getAccountConfiguration(): AccountConfiguration {
        // Each call reads the current URLs, and null URLs again become empty strings; this list
        // has to stay in step with the one in getSherlockUiConfig when agreements are added or
        // reordered.
        return AccountConfiguration(
            privacyContent = Utils.getApp().getString(R.string.account_privacy_ui_content),
            args = mutableListOf(
                (PrivacyAgreementConfigurationArg(
                    name = Utils.getApp()
                        .getString(R.string.account_privacy_user_server),
                    url = PrivacyHelper.getUserServerAgreement().orEmpty()
                )
                        ),
                (PrivacyAgreementConfigurationArg(
                    name = Utils.getApp()
                        .getString(R.string.account_privacy_user_privacy),
                    url = PrivacyHelper.getUserPrivacyAgreement().orEmpty()
                )
                        ),
                (PrivacyAgreementConfigurationArg(
                    name = Utils.getApp()
                        .getString(R.string.account_privacy_user_privacy_summary),
                    url = PrivacyHelper.getUserPrivacySummaryAgreement().orEmpty()
                )
                        ),
                (PrivacyAgreementConfigurationArg(
                    name = Utils.getApp()
                        .getString(R.string.account_privacy_children_privacy),
                    url = PrivacyHelper.getChildrenPrivacyAgreement().orEmpty()
                )
                        ),
                (PrivacyAgreementConfigurationArg(
                    name = Utils.getApp()
                        .getString(R.string.account_privacy_third_sdk),
                    url = PrivacyHelper.getThirdPartyAgreement().orEmpty()
                )
                        ),
                (PrivacyAgreementConfigurationArg(
                    name = Utils.getApp()
                        .getString(R.string.account_privacy_personal_permission_inventory),
                    url = PrivacyHelper.getPermissionDescAgreement().orEmpty()
                )
                        ),
                (PrivacyAgreementConfigurationArg(
                    name = Utils.getApp()
                        .getString(R.string.account_privacy_personal_info_collect_inventory),
                    url = PrivacyHelper.getPersonalInfoCollectAgreement().orEmpty()
                )
                        )
            )
        )
    }

    /**
     * Receives the tapped agreement's title and URL; the title is used only on the web view path,
     * since the browser path takes the URL alone.
     */
    override fun onProtocolClick(context: Context, title: String, url: String): Boolean {
        // When isBBG() is true the link leaves the app for an external browser; otherwise it opens
        // in the app's web view with the given context.
        if (BBGUtils.isBBG()) {
            //跳转外部浏览器
            BBGUtils.jumpToBrowser(url)
        } else {
            SherlockWebViewHelper.launch(
                context = context,
                url = url,
                title = title
            )
        }

        // Returns true in both branches, so the click is reported as handled whichever way the URL
        // was opened.
        return true
    }
}
