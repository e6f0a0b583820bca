/*
 * Callback for permission results, with optional denial and error hooks.
 */
package com.jaltetro.base.component.permission

interface PermissionCallback {
    fun onGranted(granted: List<String>)
    fun onDenied(deniedForever: List<String>, denied: List<String>) {}
    fun onError(error: String) {}
}
