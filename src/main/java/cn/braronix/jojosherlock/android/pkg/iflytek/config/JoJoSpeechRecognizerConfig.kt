/*
 * Holds the recognizer's silence and speaking-time limits, which are passed to
 * createSpeechRecognizer.
 */
package cn.braronix.jojosherlock.android.pkg.iflytek.config

data class JoJoSpeechRecognizerConfig(
    val vadBos: Int = 4000,//静音超时时间，即用户多长时间不说话则当做超时处理
    val vadEos: Int = 1000,//后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
    val speechTimeout: Int = 5000  //说话时间，单位ms
)
