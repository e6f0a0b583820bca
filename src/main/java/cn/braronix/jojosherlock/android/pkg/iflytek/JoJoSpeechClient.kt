/*
 * Exposes one process-wide speech recognizer through IJoJoSpeechRecognizer. Each override passes
 * its arguments unchanged to a single shared JoJoSpeechRecognizer, so every caller works on the
 * same instance and its state. init is not part of the interface and sets up the iFlytek SDK for
 * the whole process through SpeechUtility and Setting.
 */
package cn.braronix.jojosherlock.android.pkg.iflytek

import android.content.Context
import cn.braronix.jojosherlock.android.pkg.iflytek.config.JoJoSpeechRecognizerConfig
import cn.braronix.jojosherlock.android.pkg.iflytek.speech.IJoJoSpeechRecognizer
import cn.braronix.jojosherlock.android.pkg.iflytek.speech.JoJoSpeechRecognizerCallback
import cn.braronix.jojosherlock.android.pkg.iflytek.speech.impl.JoJoSpeechRecognizer
import com.iflytek.cloud.Setting
import com.iflytek.cloud.SpeechUtility
import kotlin.jvm.JvmStatic

object JoJoSpeechClient : IJoJoSpeechRecognizer {
    private const val APP_ID = "YOUR_APP_ID"

    /**
     * Built once together with the object; the create and destroy calls act on this one instance
     * and never replace it.
     */
    private val recognizer = JoJoSpeechRecognizer()

    @JvmStatic
    fun init(context: Context, forceMainProcess: Boolean = false, enableLog: Boolean = false) {
        // Passes the application context, not the context given, and sends forceMainProcess as the
        // force_login value in the comma-separated parameter string.
        SpeechUtility.createUtility(
            context.applicationContext,
            "appid=$APP_ID, force_login=$forceMainProcess"
        )
        // Location is always turned off; only logging follows a caller flag.
        Setting.setLocationEnable(false)
        Setting.setShowLog(enableLog)
    }

    override fun createSpeechRecognizer(
        context: Context,
        speechRecognizerCallback: JoJoSpeechRecognizerCallback,
        config: JoJoSpeechRecognizerConfig
    ) {
        recognizer.createSpeechRecognizer(context, speechRecognizerCallback, config)
    }

    override fun destroySpeechRecognizer() {
        recognizer.destroySpeechRecognizer()
    }

    override fun setMatchRules(
        regex: String, word: String?, fullContent: String?
    ) {
        recognizer.setMatchRules(regex, word, fullContent)
    }

    override fun setSpeechTimeout(timeout: Long) {
        recognizer.setSpeechTimeout(timeout)
    }

    override fun startListening(recordPath: String?) {
        recognizer.startListening(recordPath)
    }

    override fun stopListening() {
        recognizer.stopListening()
    }

}
