/*
 * Shows a two-button notice dialog over the current top activity, using the dialog_common_notice
 * layout. Each button first dismisses the dialog, then runs its optional callback, then reports
 * the click to Sensors analytics, so a null callback still closes the dialog.
 */
package com.brinovel.libbase.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.ActivityUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.brinovel.libbase.R

object CommonDialog {

    @JvmStatic
    fun show(
        title: String, content: String,
        cancelText: String, confirmText: String,
        onCancel: (() -> Unit)?, onConfirm: (() -> Unit)?) {
        // Declared before the click handlers so their lambdas can capture it; it is assigned the
        // shown dialog, and no button can be clicked before that.
        var dialog: AlertDialog? = null
        val view = LayoutInflater
            .from(ActivityUtils.getTopActivity())
            .inflate(R.layout.dialog_common_notice, null, false)
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<TextView>(R.id.tv_message).text = content
        view.findViewById<TextView>(R.id.tv_button_confirm).text = confirmText
        view.findViewById<TextView>(R.id.tv_button_confirm).setOnClickListener {
            dialog?.dismiss()
            onConfirm?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        view.findViewById<TextView>(R.id.tv_button_cancel).text = cancelText
        view.findViewById<TextView>(R.id.tv_button_cancel).setOnClickListener {
            dialog?.dismiss()
            onCancel?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // show is overridden so the custom view replaces the AlertDialog's own content after it is
        // shown. The transparent window background leaves only the layout's own drawing visible.
        dialog = object: AlertDialog.Builder(ActivityUtils.getTopActivity()) {
            override fun show(): AlertDialog {
                val alertDialog: AlertDialog = super.show()
                alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alertDialog.setContentView(view)
                val params: WindowManager.LayoutParams? = alertDialog.window?.attributes
                alertDialog.window?.attributes = params
                return alertDialog
            }
        }.show()
    }
}
