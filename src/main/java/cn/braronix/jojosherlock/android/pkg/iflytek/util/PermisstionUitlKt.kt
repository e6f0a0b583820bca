/*
 * Reports whether this process holds the record-audio permission, or both external storage
 * permissions, through one helper that checks this process's own pid and uid.
 */
package cn.braronix.jojosherlock.android.pkg.iflytek.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process

fun Context.isRecordAudio(): Boolean {
    return this.checkSelfPermissionEx(Manifest.permission.RECORD_AUDIO)
}

fun Context.isStorage(): Boolean {
    // False if either storage permission is missing.
    return this.checkSelfPermissionEx(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
            this.checkSelfPermissionEx(Manifest.permission.READ_EXTERNAL_STORAGE)
}

private fun Context.checkSelfPermissionEx(permission: String): Boolean {
    return checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
}
