/*
 * Reads the device ID on the IO dispatcher, then shows the part after its first '=' in a toast on
 * the caller's dispatcher.
 */
package com.brinovel.JoJoSherlock.feature.main.debug

import com.jaltetro.base.component.utils.Toast
import com.jaltetro.lib.info.InfoDeviceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun showOaid() {
    // If the ID has no '=', substringAfter returns the whole ID.
    val oaid = withContext(Dispatchers.IO) { InfoDeviceUtil.getDeviceId().substringAfter("=") }
    Toast.show("OAID: $oaid")
}
