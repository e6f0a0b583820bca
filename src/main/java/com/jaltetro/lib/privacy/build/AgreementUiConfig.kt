/*
 * Gives the dialog its layout, theme and the view ids for the title, description, list and both
 * buttons.
 */
package com.jaltetro.lib.privacy.build

interface AgreementUiConfig {
    fun getLayoutId(): Int
    fun getStyle(): Int
    fun getAgreementTitleId(): Int
    fun getAgreementDescId(): Int
    fun getAgreementListId(): Int
    fun getAgreeButtonId(): Int
    fun getDisagreeButtonId(): Int
}
