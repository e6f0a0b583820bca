/*
 * Holds the privacy text and its named links; Serializable so it fits in a Bundle.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.configuration

import java.io.Serializable

open class PrivacyConfiguration(
    val privacyContent: String,
    val args: List<PrivacyAgreementConfigurationArg>
) : Serializable
