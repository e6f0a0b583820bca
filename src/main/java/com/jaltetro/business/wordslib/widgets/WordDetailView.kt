/*
 * Shows one word's pinyin, glyph and collection source as a card, and switches which buttons
 * appear depending on whether the word is learned. Button taps go through a local debounced click
 * extension that plays a click sound and reports the click to analytics, then pass the word to an
 * OnWordOperateListener set by the host. Taps on the glyph, audio widget or pinyin log an
 * analytics event and, inside the checkDownload callback, play the word's audio file through the
 * embedded player. setWordsDetail must be called before any tap or playWordAudio, because every
 * handler reads the lateinit word.
 */
package com.jaltetro.business.wordslib.widgets

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.FileUtils
import com.telvitia.bussiness.wordslib.databinding.WidgetWordDetailViewBinding
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.wordslib.WordsResUtils
import com.jaltetro.business.wordslib.vo.WordsVo
import com.jaltetro.business.wordslib.vo.checkDownload
import com.jaltetro.resources.font.FontUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject
import timber.log.Timber

class WordDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    /**
     * Host callbacks: the view only hands over the current word, and the host decides what each
     * action does.
     */
    interface OnWordOperateListener {
        /**
         * fromElement is the label that init passes to tell apart the go-now button and the bottom
         * collection-way text, which both route here.
         */
        fun onRightNowClick(fromElement: String, wordsVo: WordsVo)
        fun onRecognizeClick(wordsVo: WordsVo)
        fun onWriteClick(wordsVo: WordsVo)
    }
    private val  binding = WidgetWordDetailViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set only by setWordsDetail, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mWordsVo: WordsVo
    private var mWordsOperateListener: OnWordOperateListener? = null


    /**
     * Both collection texts always get the same source string, and only visibility decides which
     * one is seen: the bottom one for learned words, the top one for unlearned words.
     */
    fun setWordsDetail(wordsVo: WordsVo) {
        this.mWordsVo = wordsVo
        binding.tvPinyin.text = wordsVo.pinyin
        binding.tvPinyin.typeface = FontUtils.getPinyinTypeface()
        binding.vWord.setWordsVo(wordsVo)
        binding.tvCollectionWayTop.text = wordsVo.getWordsFromStr()
        binding.tvCollectionWayBottom.text = wordsVo.getWordsFromStr()

        if (wordsVo.isLearned()){
            binding.tvCollectionWayBottom.visibility = View.VISIBLE
            binding.tvCollectionWayTop.visibility = View.GONE
            binding.btGoRightNow.visibility = View.GONE
            binding.btRecognize.visibility = View.VISIBLE
            // If phase is neither 0 nor 1, btWrite keeps whatever visibility an earlier call left
            // on this view.
            if (wordsVo.phase == 0) {
                binding.btWrite.visibility = View.VISIBLE
            }else if (wordsVo.phase == 1){
                binding.btWrite.visibility = View.GONE
            }
        } else {
            binding.tvCollectionWayBottom.visibility = View.GONE
            binding.tvCollectionWayTop.visibility = View.VISIBLE
            binding.btGoRightNow.visibility = View.VISIBLE
            binding.btRecognize.visibility = View.GONE
            binding.btWrite.visibility = View.GONE
        }
    }

    fun setWordOperateListener(listener: OnWordOperateListener) {
        this.mWordsOperateListener = listener
    }

    /**
     * Handles taps on the glyph, audio widget and pinyin: it logs an app-click event, then plays
     * audio without the learned check, only from inside the checkDownload callback.
     */
    private fun onItemDetailClick() {
        val properties = JSONObject()
            .put("\$screen_name", "字库主页面")
            .put("\$element_name", "字卡详情")
        StatisticHelper.trackEvent("\$AppClick", properties)
        mWordsVo.checkDownload {
            playWordAudio(false)
        }
    }

    /**
     * 播放单字单词音频
     *
     * @param checkLearned 是否先检查该字是否已学
     */
    fun playWordAudio(checkLearned:Boolean) {
        // With checkLearned true, an unlearned word plays a fixed unlearned cue instead of its own
        // sound, and the method stops there.
        if (checkLearned&&mWordsVo.isNotLearned()) {
            AudioHelper.playOnce(com.telvitia.bussiness.wordslib.R.raw.word_unlearned)
            return
        }
        val wordPlay: String? = mWordsVo.getWordSoundFilePath()
        // A non-empty path whose file is gone is logged, and the download record is reset for this
        // word id; the path is still handed to the player below.
        if (!wordPlay.isNullOrEmpty() && !FileUtils.isFileExists(wordPlay)) {
            val aboutMsg = "异常！！ 音频不存在 : fileDir：$wordPlay  字详细 : $mWordsVo"
            Timber.e("$aboutMsg ")
            WordsResUtils.setWordDownloadRecord(mWordsVo.id, "", false)
        }
        // A null or empty path shows an error toast and returns before the player is reached.
        if (wordPlay.isNullOrEmpty()) {
            Toast.showError(context.getString(com.telvitia.bussiness.wordslib.R.string.words_tip_no_record_source))
            Timber.e("音频文件不存在为空 : ${mWordsVo.id} >> ${mWordsVo.name}")
            return
        }
        // The player takes a list, and here it gets a single-item list with the word's file.
        binding.vWordsAudioPlay.play(listOf(wordPlay))
    }

    fun stopWordsAudio(){
        binding.vWordsAudioPlay.stop()
    }

    /**
     * 为多个View设置缩放动画
     * @param views 要设置动画的View数组
     * @param scale 缩放比例 (默认1.15f)
     * @param duration 动画时长 (默认100ms)
     */
    private fun setZoomAnimator(
        views: Array<View>,
        scale: Float = 1.15f,
        duration: Long = 100L,
    ) {
        // Every listed view scales binding.vWord, not itself, so the glyph grows whichever of the
        // three is pressed. For example, with scale 1.1 a press grows it to 110% over 100 ms, and
        // release or cancel brings it back to 100%.
        views.forEach { view ->
            view.setOnTouchListener { _, event ->
                when (event.action) {

                    MotionEvent.ACTION_DOWN -> {
                        binding.vWord.animate()
                            .scaleX(scale)
                            .scaleY(scale)
                            .setDuration(duration)
                            .start()
                    }
                    MotionEvent.ACTION_UP -> {
                        binding.vWord.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(duration)
                            .start()
                        performClick()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        // 取消时也恢复原状
                        binding.vWord.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(duration)
                            .start()
                    }
                }
                // Returning false leaves the touch to the view's own handling, so the debounced
                // click listener on the same view still fires.
                false // 不消费事件，继续传递给系统默认处理
            }
        }
    }

    /**
     * Each view gets its own listener object, so lastClickTime and the debounce window apply to
     * that view alone.
     */
    private fun View.setOnClickListenerWithDebounce(
        debounceTime: Long = 500L,
        isSound:Boolean = true,
        action: ((View) -> Unit)
    ) {
        this.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                // A debounceTime of 0 turns off the window: every click plays the sound, runs the
                // action and is tracked.
                if (debounceTime == 0L) {
                    if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
                    action(v)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                } else {
                    // Clicks inside the window are dropped but still reported to analytics. With
                    // 500 ms and the last accepted click at 1000, a tap at 1300 gives 300 < 500
                    // and is dropped, while a tap at 1600 gives 600 and runs.
                    if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime)
                    {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    if (isSound) AudioHelper.playOnce(R.raw.sherlock_button_click)
                    action(v)
                    // The timestamp is taken after the action returns, so a slow action starts the
                    // window later.
                    lastClickTime = SystemClock.elapsedRealtime()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        })
    }

    /**
     * The action buttons only pass the word to the listener, and nothing happens while no listener
     * is set.
     */
    init {
        binding.btGoRightNow.setOnClickListenerWithDebounce {
             mWordsOperateListener?.onRightNowClick("立即前往", mWordsVo)
        }
        binding.tvCollectionWayBottom.setOnClickListenerWithDebounce {
            mWordsOperateListener?.onRightNowClick("收集途径", mWordsVo)
        }
        binding.btRecognize.setOnClickListenerWithDebounce {
             mWordsOperateListener?.onRecognizeClick(mWordsVo)
        }
        binding.btWrite.setOnClickListenerWithDebounce {
             mWordsOperateListener?.onWriteClick(mWordsVo)
        }
        setZoomAnimator(
            views = arrayOf(binding.vWord, binding.vWordsAudioPlay, binding.tvPinyin),
            scale = 1.1f
        )

        binding.vWord.setOnClickListenerWithDebounce {
            onItemDetailClick()
        }
        binding.vWordsAudioPlay.setOnClickListenerWithDebounce {
            onItemDetailClick()
        }
        binding.tvPinyin.setOnClickListenerWithDebounce {
            onItemDetailClick()
        }


    }
}
