/*
 * Adds a SpanUtils extension that appends text as a styled, clickable link to a URL;
 * PermissionManagerSdk.init chains three of these for its policy links.
 */
@file:JvmName("PermissionManagerSdkKt")

package com.jaltetro.base.component.permission

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.base.component.sherlock.webiew.SherlockWebViewHelper
import com.jaltetro.base.component.utils.BBGUtils
import com.jaltetro.resources.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

fun SpanUtils.appendPermissionClick(
    text: String,
    jumpUrl: String
): SpanUtils = append(text)
    .setClickSpan(object : ClickableSpan() {
        // Draws the link in the app colour resource with no underline, replacing the default link
        // styling.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Utils.getApp().getColor(R.color.color_content_faa02d)
            ds.isUnderlineText = false
            ds.linkColor = Color.TRANSPARENT
        }

        override fun onClick(widget: View) {
            // When BBGUtils.isBBG() is true the URL opens in an external browser. Otherwise it
            // opens in an in-app web view titled with the link text, with the navigation bar
            // shown. In both cases the click is then reported to Sensors analytics.
            if (BBGUtils.isBBG()) {
                BBGUtils.jumpToBrowser(jumpUrl)
            } else {
                SherlockWebViewHelper.launch(
                    context = widget.context,
                    url = jumpUrl,
                    title = text,
                    showNavigationBar = true
                )
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }
    })
