package cn.braronix.jojosherlock.android.pkg.iflytek

import android.Manifest
import android.app.Application
import cn.braronix.jojosherlock.android.pkg.iflytek.config.JoJoSpeechRecognizerConfig
import cn.braronix.jojosherlock.android.pkg.iflytek.speech.JoJoSpeechRecognizerCallback
import cn.braronix.jojosherlock.android.pkg.iflytek.util.PinyinUtils
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class JoJoSpeechClientTest {

    /** What the child says, the rules GameSpeechRecognitionHandler sets, and the result. */
    private fun listen(heard: String, regex: String, word: String?, fullContent: String?): String {
        val app = RuntimeEnvironment.getApplication() as Application
        Utils.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        System.setProperty("stubs.iflytek.text", heard)
        var result = ""
        JoJoSpeechClient.init(app, false, false)
        JoJoSpeechClient.setSpeechTimeout(5000L)
        JoJoSpeechClient.createSpeechRecognizer(app, object : JoJoSpeechRecognizerCallback {
            override fun onInitSuccess() {}
            override fun onInitErr(e: Exception?) {
                result = "init error"
            }

            override fun onRecognizerErr(e: Exception?) {
                result = "error"
            }

            override fun onRecognizerResult(content: String, regex: String?, isMatch: Boolean) {
                result = "$content $isMatch"
            }

            override fun onVolumeChanged(volume: Int) {}
        }, JoJoSpeechRecognizerConfig(4000, 1000, 5000))
        JoJoSpeechClient.setMatchRules(regex, word, fullContent)
        JoJoSpeechClient.startListening(null)
        repeat(50) { if (result.isEmpty()) ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS) }
        JoJoSpeechClient.destroySpeechRecognizer()
        return result
    }

    @Test
    fun aReadingMatchesByRuleOrBySound() {
        assertEquals("我喜欢音乐 true", listen("我喜欢音乐", "(?=.*音)(?=.*乐).*", "音乐", "我喜欢音乐"))
        // Heard with other characters of the same sound: the pinyin of the word still matches.
        assertEquals("阴乐 true", listen("阴乐", "音乐", "音乐", "音乐"))
        assertEquals("苹果 false", listen("苹果", "音乐", "音乐", "音乐"))
    }

    @Test
    fun polyphonesTakeTheirWordReading() {
        Utils.init(RuntimeEnvironment.getApplication() as Application)
        assertEquals("YIN HANG", PinyinUtils.toPinyin("银行", " "))
        assertEquals("XING ZOU", PinyinUtils.toPinyin("行走", " "))
    }
}
