/*
 * Queries a content URI built from the package name, so Android resolves and starts the matching
 * provider; the returned cursor is not used.
 */
package com.jaltetro.globalclick

import android.content.Context
import android.net.Uri

object GlobalClick {
    /**
     * 兼容多进程
     */
    fun initCompatMultiProcess(context: Context) {
        context.contentResolver.query(
            Uri.parse("content://${context.packageName}.global-click-init-provider"),
            null, null, null, null)
    }
}
