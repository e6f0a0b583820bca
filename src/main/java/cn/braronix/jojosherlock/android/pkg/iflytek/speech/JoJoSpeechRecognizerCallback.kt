/*
 * Receives init outcomes, recognition errors, the recognized text with its match verdict, and
 * volume levels.
 */
package cn.braronix.jojosherlock.android.pkg.iflytek.speech

interface JoJoSpeechRecognizerCallback {
    fun onInitSuccess()
    fun onInitErr(e: Exception?)
    fun onRecognizerErr(e: Exception?)
    fun onRecognizerResult(content: String, regex: String?, isMatch: Boolean)
    fun onVolumeChanged(volume: Int)
}
