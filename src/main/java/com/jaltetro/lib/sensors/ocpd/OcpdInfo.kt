/*
 * Carries one provider row: a required track id plus optional time strings.
 */
package com.jaltetro.lib.sensors.ocpd

import java.io.Serializable

data class OcpdInfo(
    //trackId为外部传入数据
    val trackId: String,
    val clickTime: String?,
    val downloadTime: String?,
    val installTime: String?
): Serializable
