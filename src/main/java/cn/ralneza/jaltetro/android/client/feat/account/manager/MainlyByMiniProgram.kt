/*
 * Plain settings holder: a mutable enable flag plus insertion-ordered extra QR parameters.
 */
package cn.ralneza.jaltetro.android.client.feat.account.manager

data class MainlyByMiniProgram(
    var enable: Boolean = false,
    val extraQrParams: Map<String, Any> = linkedMapOf(),
)
