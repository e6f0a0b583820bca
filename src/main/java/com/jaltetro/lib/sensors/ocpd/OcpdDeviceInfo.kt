/*
 * Holds a device identifier together with a string naming its type.
 */
package com.jaltetro.lib.sensors.ocpd

import java.io.Serializable

data class OcpdDeviceInfo(
    val deviceId: String,
    val deviceIdType: String
): Serializable
