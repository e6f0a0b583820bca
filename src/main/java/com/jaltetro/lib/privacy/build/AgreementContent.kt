/*
 * Pairs agreement text with the optional item set it refers to.
 */
package com.jaltetro.lib.privacy.build

data class AgreementContent(val content: String, val agreementItemsOption: AgreementItemsOption?)
