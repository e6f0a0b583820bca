/*
 * Declares a speech recognizer's lifecycle. It is created with a context, callback and config,
 * then given a match rule and timeout, started, stopped and destroyed, with every outcome sent
 * back through the callback.
 */
package cn.braronix.jojosherlock.android.pkg.iflytek.speech

import android.content.Context
import cn.braronix.jojosherlock.android.pkg.iflytek.config.JoJoSpeechRecognizerConfig

interface IJoJoSpeechRecognizer {
    fun createSpeechRecognizer(
        context: Context,
        speechRecognizerCallback: JoJoSpeechRecognizerCallback,
        config: JoJoSpeechRecognizerConfig = JoJoSpeechRecognizerConfig()
    )

    fun setMatchRules(regex: String, word: String?,fullContent: String?)
    fun setSpeechTimeout(timeout: Long)
    fun startListening(recordPath: String?)
    fun stopListening()
    fun destroySpeechRecognizer()
}
