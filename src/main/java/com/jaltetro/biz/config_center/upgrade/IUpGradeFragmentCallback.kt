/*
 * Callback for the upgrade screen to report cancellation or an error text.
 */
package com.jaltetro.biz.config_center.upgrade

interface IUpGradeFragmentCallback {

    fun onCancel()

    fun onError(error:String)
}
