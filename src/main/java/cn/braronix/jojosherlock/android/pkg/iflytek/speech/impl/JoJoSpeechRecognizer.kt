/*
 * Wraps the iFlytek cloud SpeechRecognizer to listen for Mandarin speech and decide whether what
 * was heard matches a target. createSpeechRecognizer checks the record-audio permission, creates
 * the SDK object and applies parameters. setMatchRules stores a regex, a word whose pinyin fills a
 * dictionary, and a full sentence used for an ending check. During startListening, each streamed
 * JSON result is merged into mContent and checked against the regex, then the pinyin dictionary.
 * onCheck or onEndOfSpeechResult reports through onRecognizerResult and sets isExcuseCallback,
 * which stops further reports in that session.
 */
package cn.braronix.jojosherlock.android.pkg.iflytek.speech.impl

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import cn.braronix.jojosherlock.android.pkg.iflytek.config.JoJoSpeechRecognizerConfig
import cn.braronix.jojosherlock.android.pkg.iflytek.exception.JoJoSpeechInitException
import cn.braronix.jojosherlock.android.pkg.iflytek.exception.JoJoSpeechRecognizerException
import cn.braronix.jojosherlock.android.pkg.iflytek.pinyin.PinyinGenerator
import cn.braronix.jojosherlock.android.pkg.iflytek.speech.IJoJoSpeechRecognizer
import cn.braronix.jojosherlock.android.pkg.iflytek.speech.JoJoSpeechRecognizerCallback
import cn.braronix.jojosherlock.android.pkg.iflytek.util.PinyinUtils
import cn.braronix.jojosherlock.android.pkg.iflytek.util.isRecordAudio
import com.blankj.utilcode.util.LogUtils
import com.iflytek.cloud.ErrorCode
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechEvent
import com.iflytek.cloud.SpeechRecognizer
import org.json.JSONObject
import org.json.JSONTokener
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashSet

class JoJoSpeechRecognizer : IJoJoSpeechRecognizer {
    private lateinit var mContext: Context
    /**
     * Null until initIat creates it and again after destroySpeechRecognizer; startListening and
     * stopListening report an init error through the callback when it is null.
     */
    private var mIat: SpeechRecognizer? = null
    private var mSpeechRecognizerCallback: JoJoSpeechRecognizerCallback? = null
    private var recordPath: String? = null


    /**
     * Cleared on every setMatchRules call and left empty when the word is null or empty, in which
     * case the pinyin fallback never matches.
     */
    private val mDictionarySet = Collections.synchronizedSet(HashSet<String>())

    private var mMatchRule: String? = null
    private var mWord: String? = null

    /**
     * Full sentence read by isEndLongndWords; null turns that ending check off.
     */
    private var mFullContent:String? = null

    /**
     * Set once a result has been reported for the current session and reset by startListening;
     * volatile so a write from one checker is seen by the other.
     */
    @Volatile
    private var isExcuseCallback: Boolean = false

    private val paramsLanguage = "zh_cn"
    private val paramsLanguageAccent = "mandarin"
    private val paramsResultType = "json"
    private val paramsEngine = "cloud"
    /**
     * Defaults replaced from config in createSpeechRecognizer and passed to the SDK as vad_bos and
     * vad_eos only in setIatParams.
     */
    private var paramsVadBos = "4000"
    private var paramsVadEos = "1000"//语音检测间隔
    private val paramsAsrPtt = "0"  //标点符号 1:开启标点符号 0:关闭标点

    /**
     * Read only by setIatParams, so a value set after createSpeechRecognizer takes effect only on
     * the next create call.
     */
    private var mTimeout: Long = -1L
    private var mTimeoutTimer: TimeoutTimer? = null

    override fun createSpeechRecognizer(
        context: Context,
        speechRecognizerCallback: JoJoSpeechRecognizerCallback,
        config: JoJoSpeechRecognizerConfig
    ) {
        this.mContext = context
        this.mSpeechRecognizerCallback = speechRecognizerCallback
        val speechRecognizerCallback = this.mSpeechRecognizerCallback
        this.paramsVadBos = config.vadBos.toString()
        this.paramsVadEos = config.vadEos.toString()
        // Without the permission, setup stops here and mIat is left as it was.
        if (!context.isRecordAudio()) {
            speechRecognizerCallback?.onInitErr(
                JoJoSpeechRecognizerException(
                    "未获取权限: ${Manifest.permission.RECORD_AUDIO}"
                )
            )
            return
        }
        // initIat must run before setIatParams because the parameters are set on the object it
        // creates.
        initIat()
        setIatParams()
    }

    override fun setMatchRules(regex: String, word: String?, fullContent: String?) {
        this.mMatchRule = regex
        this.mWord = word
        this.mFullContent = fullContent
        // The previous dictionary is dropped even when the new word is empty, so an old word never
        // carries into the next rule.
        mDictionarySet.clear()
        if (mWord.isNullOrEmpty()) {
            return
        }
        generativeDictionary(mWord!!, mDictionarySet)
    }

    override fun setSpeechTimeout(timeout: Long) {
        this.mTimeout = timeout
    }

    override fun startListening(recordPath: String?) {
        // Clearing the buffer and the flag starts a fresh session; the listener below is a new
        // object per call, so its segment map also starts empty.
        mContent.setLength(0)
        isExcuseCallback = false
        val time = System.currentTimeMillis()

        if (recordPath != null) {
            mIat?.setParameter(SpeechConstant.ASR_AUDIO_PATH, recordPath)
        }
        mIat?.startListening(object : RecognizerListener {
            private var mSid: String = ""
            // Segment text keyed by the sn sequence number, kept sorted so joining the values
            // gives the transcript in spoken order.
            private val mSegments = sortedMapOf<Int, String>()
            override fun onVolumeChanged(volume: Int, data: ByteArray) {
                mSpeechRecognizerCallback?.onVolumeChanged(volume)
            }

            override fun onResult(result: RecognizerResult, isLast: Boolean) {
                // The buffer is cleared and refilled from all segments received so far in this
                // session, applying append and replace markers.
                result.handleResultByJson(mContent)
                LogUtils.d("--->> JoJoSpeechRecognizer onResult: $mContent:time:${System.currentTimeMillis() - time}")
                // The last result always goes to onEndOfSpeechResult, which reports even a
                // non-match unless a report was already sent.
                if (isLast) {
                    onEndOfSpeechResult()
                }
            }

            override fun onBeginOfSpeech() {
                // Resets the shared buffer but not mSegments, so the next result rebuilds the
                // buffer from all stored segments anyway.
                mContent.setLength(0)
                LogUtils.d("--->> JoJoSpeechRecognizer onBeginOfSpeech: $mContent")
            }

            override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
                if (SpeechEvent.EVENT_SESSION_ID == eventType) {
                    // Used only in the error message; stays empty if no session event arrived.
                    mSid = obj?.getString(SpeechEvent.KEY_EVENT_SESSION_ID) ?: ""
                }
            }

            override fun onEndOfSpeech() {
                LogUtils.d("--->> JoJoSpeechRecognizer  onEndOfSpeech: ")
            }

            override fun onError(error: SpeechError) {
                LogUtils.d("--->> JoJoSpeechRecognizer  onError: ${error.message}")
                mSpeechRecognizerCallback?.onRecognizerErr(
                    JoJoSpeechRecognizerException(
                        "语音识别失败, 会话id:$mSid, 将会话id提供给技术支持人员，可用于查询会话日志，定位出错原因",
                        error
                    )
                )
            }

            /**
             * 解析聆听的结果内容
             *
             */
            private fun RecognizerResult.handleResultByJson(content: StringBuffer) {
                // Parse errors are only printed. The buffer is rebuilt only after parsing
                // succeeds.
                try {
                    val json = JSONTokener(this.resultString)
                    val mResult = JSONObject(json).also {
                        LogUtils.d("result: ${it.toString(4)}")
                    }
                    val data = mResult.getJSONArray("ws")
                    val segment = StringBuilder()
                    for (idx in 0 until data.length()) {
                        val item = (data[idx] as JSONObject).getJSONArray("cw")
                        for (idx2 in 0 until item.length()) {
                            val obj = item[idx2] as JSONObject
                            val text = obj.getString("w")
                            segment.append(text)
                        }
                    }
                    // With wpgs on, pgs "rpl" means this result replaces earlier segments, and rg
                    // holds an inclusive sn range. Example: rg [2,3] removes segments 2 and 3
                    // before this one is stored under its own sn.
                    if (mResult.optString("pgs") == "rpl") {
                        val rg = mResult.getJSONArray("rg")
                        for (i in rg.getInt(0)..rg.getInt(1)) {
                            mSegments.remove(i)
                        }
                    }
                    // A missing sn falls back to 0 through optInt.
                    mSegments[mResult.optInt("sn")] = segment.toString()
                    content.setLength(0)
                    mSegments.values.forEach { content.append(it) }
                    //如果监听状态已经结束，等最后一条结果(isLast)再回调
                    if (mIat?.isListening == false) {
                        LogUtils.d("--->> JoJoSpeechRecognizer  handleResultByJson: onEndOfSpeech结束")
                        // This is the listener's own onEndOfSpeech, which only logs.
                        onEndOfSpeech()
                    } else {
                        LogUtils.d("--->> JoJoSpeechRecognizer  handleResultByJson: onCheck检查")
                        onCheck()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }) ?: iatInitException()
    }

    override fun stopListening() {
        // A null recognizer is reported through onInitErr rather than thrown.
        mIat?.stopListening() ?: iatInitException()
    }

    override fun destroySpeechRecognizer() {
        // Cancel runs before destroy to end any running session; clearing mIat makes the next
        // initIat create a new object.
        mIat?.cancel()
        mIat?.destroy()
        mIat = null
    }

    /**
     * 听记内容检测
     *
     */
    private fun onCheck() {
        // Runs on every partial result while listening, so once a report is sent the later partial
        // results are ignored.
        if (isExcuseCallback) {
            LogUtils.d("--->> JoJoSpeechRecognizer onCheck: isExcuseCallback 已经执行")
            return
        }

        val result = mContent.toString()

        // Regex.matches needs the whole transcript to match, not a substring; an empty transcript
        // or missing rule gives false.
        var isMatch = result.matchRegex(mMatchRule)
        LogUtils.d("--->> JoJoSpeechRecognizer onCheck需要匹配的内容: result:$result  mMatchRule:$mMatchRule  isMatch:$isMatch")

        if (!isMatch) {
            isMatch = result.matchChinesePinyin(mDictionarySet)
        }
        if (isMatch) {
           // A match that does not yet reach the end of mFullContent is held back, and later
           // partial results or the final one check it again.
           if (!isEndLongndWords(result)){
               return
           }
            // The flag set just below makes onEndOfSpeechResult return for any later last result.
            mIat?.run {
                if (isListening) {
                    stopListening()
                }
            }
            LogUtils.d("--->> JoJoSpeechRecognizer: onCheck true   result:$result")
            isExcuseCallback = true
            mSpeechRecognizerCallback?.onRecognizerResult(result, mMatchRule, isMatch)
        }
    }

    /*
        判断是否是长词中的一个词
     */
    private fun isEndLongndWords(result:String): Boolean {
        mFullContent?.run {
            // Sentences of up to four characters skip the check.
            if (this.length <= 4){
                return true
            }
            // 去除标点符号（逗号、句号等）
            val pureStr = this.replace(Regex("[\\p{P}\\p{S}\\p{Z}\\p{C}]"), "")
            LogUtils.d("JoJo  >>>  去除标点之后的 fullContent:${pureStr}")
            // An empty stripped sentence gives "-" as the last character.
            val lastWord = pureStr.lastOrNull()?.toString() ?: "-"
            LogUtils.d("JoJo  >>>  去除标点之后的 lastWord:${lastWord}")
            /*
                result.length > pureStr.length-2 、result:「课堂」、$mFullContent「我肯定记不住它喜欢听什么课堂」
                这种情况 就是 result.length > pureStr.length-2
             */
            val isEnd = result.length > pureStr.length-2

            LogUtils.d("JoJo  >>>  isEnd:${isEnd}   result.endsWith(lastWord):${result.endsWith(lastWord)}")
            // 是最后一个字或者结尾
            // 如果听到的内容和完整内容最后的单字相等
            if (result.endsWith(lastWord) || isEnd){
                return true
            }else {
                return false
            }
        }
        // With no full sentence, every match counts as finished.
        return  true
    }

    /**
     * 结束录音的时候对录音的内容进行检测
     *
     */
    private fun onEndOfSpeechResult() {
        if (isExcuseCallback) {
            LogUtils.d("--->> JoJoSpeechRecognizer onEndOfSpeechResult: isExcuseCallback 已经执行")
            return
        }
        // Listening stops whatever the match, because this path always reports.
        mIat?.run {
            if (isListening) {
                stopListening()
            }
        }
        val result = mContent.toString()
        var isMatch = result.matchRegex(mMatchRule)
        LogUtils.d("--->> JoJoSpeechRecognizer onEndOfSpeechResult需要匹配的内容: result:$result  mMatchRule:$mMatchRule  isMatch:$isMatch")
        // Unlike onCheck, the ending check here applies only to a regex match; a pinyin match is
        // reported without it.
        if (!isMatch) {
            isMatch = result.matchChinesePinyin(mDictionarySet)
        }else{
            // 是最后一个字或者结尾
            val isEnd = isEndLongndWords(result)
            if (!isEnd){
                isMatch =false
            }
        }
        // Reports even when isMatch is false, so the caller gets a result for the session unless
        // one was already sent.
        isExcuseCallback = true
        mSpeechRecognizerCallback?.onRecognizerResult(result, mMatchRule, isMatch)
    }

    /**
     * 生成词语的字典集合(每个字）
     */
    private fun generativeDictionary(word: String, dictionarySet: MutableSet<String>) {
        if (TextUtils.isEmpty(word)) return
        // 需要匹配的内容
        val data = PinyinUtils.toPinyin(word, " ")?.split(" ")
        data?.forEach {
            dictionarySet.addAll(PinyinGenerator.generator(it))
        }
    }

    /**
     * 与正则匹配内容
     *
     */
    private fun String.matchRegex(regex: String?): Boolean {
        if (this.isEmpty()) return false
        if (regex.isNullOrEmpty()) return false
        return Regex(regex).matches(this)
    }

    /**
     * 检查汉字，匹配拼音
     *
     * @param dictionarySet
     * @return
     */
    private fun String.matchChinesePinyin(dictionarySet: Set<String>): Boolean {
        val pinyinResult = PinyinUtils.toPinyin(this, " ") ?: return false
        LogUtils.d("June>>>> 匹配汉字的拼音: $pinyinResult")
        // Syllables are lowercased, but dictionary entries are compared unchanged, so they must be
        // lowercase to match.
        val splitResult = pinyinResult.lowercase().split(" ")
        // A set, so a syllable heard twice counts once.
        val matchWordsSet = LinkedHashSet<String>()
        // The required count is the rule's length minus 6. Example: a 10-character rule needs 4
        // distinct matched syllables, while a null or short rule gives zero or less, so one match
        // is enough.
        val requireMatchedCount = (mMatchRule?.length ?: 0) - 6 //2个分组lookahead eg （（?=.*[有|爷|老|叶|也][容])(?=.*[床])(?=.*[长])）

        splitResult.forEach {
            if (dictionarySet.contains(it)) {
                matchWordsSet.add(it)
            }
        }
        LogUtils.d("--->> JoJoSpeechRecognizer 匹配结果: matchedCount:${matchWordsSet.size}  requireMatchedCount:$requireMatchedCount")
        return if (matchWordsSet.isNotEmpty() && matchWordsSet.size >= requireMatchedCount) {
            true
        } else {
            false
        }
    }

    /**
     * 初始化监听器
     */
    private fun initIat() {
        // A second create call reuses the existing object and reports success at once.
        if (mIat != null) {
            mSpeechRecognizerCallback?.onInitSuccess()
            return
        }
        // 初始化识别无UI识别对象
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(mContext) { code ->
            if (code == ErrorCode.SUCCESS) {
                mSpeechRecognizerCallback?.onInitSuccess()
            } else {
                mSpeechRecognizerCallback?.onInitErr(
                    JoJoSpeechInitException(
                        "初始化失败，错误码：${code}," +
                                "请点击网址https://www.xfyun.cn/document/error-code查询解决方案"
                    )
                )
            }
        }
    }

    private fun setIatParams() {
        if (mIat != null) {
            // Clearing PARAMS first removes values from an earlier setup before each listed
            // parameter is applied again.
            mIat!!.setParameter(SpeechConstant.PARAMS, null);
            mIat!!.setParameter(
                SpeechConstant.LANGUAGE,
                paramsLanguage
            );
            mIat!!.setParameter(SpeechConstant.ACCENT, paramsLanguageAccent);
            mIat!!.setParameter(SpeechConstant.ENGINE_TYPE, paramsEngine);
            mIat!!.setParameter(SpeechConstant.RESULT_TYPE, paramsResultType)
            mIat!!.setParameter("vad_bos", paramsVadBos) // 前端点检测
            mIat!!.setParameter("vad_eos", paramsVadEos) // 后端点检测
            mIat!!.setParameter("asr_ptt", paramsAsrPtt) // 1:开启标点符号 0:关闭标点

            // 将听写接口返回的识别结果的候选数设置为1
            mIat!!.setParameter("asr_nbest", "1")
            // Takes mTimeout as it stands at this call.
            mIat!!.setParameter(
                SpeechConstant.SPEECH_TIMEOUT,
                mTimeout.toString()
            )
            mIat!!.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");

            // 听写结果动态修正
            mIat!!.setParameter(SpeechConstant.ASR_DWA, "wpgs");
            mIat!!.setParameter("nunum", "0"); //连续数字不转换
        } else {
            iatInitException()
        }
    }

    /**
     * Returns the recordPath field, which is separate from the startListening parameter of the
     * same name.
     */
    private fun getPath(): String? {
        val filepath = recordPath
        LogUtils.e("filepath=$filepath")
        return filepath
    }

    private fun iatInitException() {
        mSpeechRecognizerCallback?.onInitErr(
            JoJoSpeechInitException(
                "语音识别初始化失败，对象引用为null"
            )
        )
    }

    /**
     * Transcript buffer shared by the listener, onCheck and onEndOfSpeechResult, and rebuilt from
     * the segments on each result.
     */
    private val mContent = StringBuffer()

    /**
     * Counts down with one-second ticks that do nothing; when it finishes it forces
     * onEndOfSpeechResult, which reports the current text unless a report was already sent.
     */
    private inner class TimeoutTimer(
        millisInFuture: Long
    ) : CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            LogUtils.d("--->> JoJoSpeechRecognizer  onFinish: 语音识别超时")
            onEndOfSpeechResult()
        }
    }
}
