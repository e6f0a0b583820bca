/*
 * Holds two small helpers: one checks through the app's PackageManager whether a package is
 * installed and enabled, and one builds random lowercase strings.
 */
package cn.ralneza.jaltetro.android.client.feat.account.util

import android.content.pm.PackageManager
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import kotlin.random.Random

object Utils {

    fun isAppInstalled(pkgName: String): Boolean {
        var apkInstalled = false
        // A blank name returns false without asking PackageManager. An unknown package is caught
        // and also gives false, while an installed but disabled package yields its enabled flag,
        // which is false.
        if (pkgName.isNotEmpty() && !pkgName.isBlank()) {
            val pm = AccountCoreManager.me.app.packageManager
            try {
                apkInstalled = pm.getApplicationInfo(pkgName, 0).enabled
            } catch (ex: PackageManager.NameNotFoundException) {
                handleException(ex)
            }
        }
        return apkInstalled
    }

    private fun handleException(ex: Exception) {
        ex.printStackTrace()
    }

    fun getRandomString(size: Int): String {
        val allowedChars = ('a'..'z').toList()
        // The generator is seeded with the current time, so calls within the same millisecond
        // yield the same string for the same size. A size of zero or less gives an empty string,
        // and size 3 gives three letters from a to z.
        val random: Random = Random(System.currentTimeMillis())

        return (1..size)
            .map { random.nextInt(allowedChars.size) }
            .map(allowedChars::get)
            .joinToString("")
    }
}
