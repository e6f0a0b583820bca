/*
 * Two-method callback for a confirm action and a cancel action.
 */
package com.brinovel.libbase.setting

interface DialogCallback {

    fun onConfirm()

    fun onCancel()
}
