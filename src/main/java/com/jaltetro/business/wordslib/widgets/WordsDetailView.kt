/*
 * Shows one word card's detail, plays its pronunciation and reports taps to a host listener. The
 * host must call setWordsDetail before any tap or playWordAudio call, because every click path
 * reads the lateinit mWordsVo. A tap on the card or on its audio view runs a debounced click, then
 * an analytics event, then a resource check through checkDownload, and finally playWordAudio.
 * playWordAudio gathers the main and extension sound paths and hands them to the audio view. The
 * go-now button instead forwards the word, with a fixed element label, to OnWordsOperateListener.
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
import com.jaltetro.base.component.R
import com.telvitia.bussiness.wordslib.databinding.WidgetWordsDetailViewBinding
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.wordslib.WordsResUtils
import com.jaltetro.business.wordslib.vo.WordsVo
import com.jaltetro.business.wordslib.vo.checkDownload
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject
import timber.log.Timber

class WordsDetailView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
  /**
   * Inflating with this as parent attaches the layout directly to the ConstraintLayout, so no
   * addView call is needed.
   */
  private val binding = WidgetWordsDetailViewBinding.inflate(LayoutInflater.from(context), this)
  /**
   * Set only by setWordsDetail; reading it before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var mWordsVo: WordsVo
  /**
   * Optional; when it is null, the go-now click still plays the sound and tracks analytics but
   * notifies nobody.
   */
  private var mWordsOperateListener: OnWordsOperateListener? = null

  init {
      val isSound = true
      binding.btGoRightNow.setOnClickListener(object : View.OnClickListener {
          // Each anonymous listener keeps its own timestamp, so the three views debounce
          // independently of each other.
          private var lastClickTime = 0L
          private val debounceTime = 500L // 设置防抖动时间

          override fun onClick(v: View) {
              if (debounceTime == 0L) {
                  if (isSound) {
                      AudioHelper.playOnce(R.raw.sherlock_button_click)
                  }
                  mWordsOperateListener?.onRightNowClick("立即前往", mWordsVo)
                  SensorsDataAutoTrackHelper.trackViewOnClick(v)
                  return
              }
              val currentTime = SystemClock.elapsedRealtime()
              // A tap within 500 ms of the last accepted one only reaches the analytics call. For
              // example, taps at 1000 ms and 1300 ms run the action once, and a tap at 1600 ms
              // runs it again.
              if (currentTime - lastClickTime < debounceTime) {
                  SensorsDataAutoTrackHelper.trackViewOnClick(v)
                  return
              }
              if (isSound) {
                  AudioHelper.playOnce(R.raw.sherlock_button_click)
              }
              mWordsOperateListener?.onRightNowClick("立即前往", mWordsVo)
              // The time is read again after the listener returns, so time spent in the callback
              // lengthens the quiet window.
              lastClickTime = SystemClock.elapsedRealtime()
              SensorsDataAutoTrackHelper.trackViewOnClick(v)
          }

      })

      // Touching either view scales the vWords card, not the touched view itself.
      setZoomAnimator(arrayOf(binding.vWords, binding.vWordsAudioPlay), 1.1f)

      binding.vWords.setOnClickListener(object : View.OnClickListener {
          private var lastClickTime = 0L
          private val debounceTime = 500L // 设置防抖动时间

          override fun onClick(v: View) {
              if (debounceTime == 0L) {
                  if (isSound) {
                      AudioHelper.playOnce(R.raw.sherlock_button_click)
                  }
                  onItemDetailClick()
                  SensorsDataAutoTrackHelper.trackViewOnClick(v)
                  return
              }
              val currentTime = SystemClock.elapsedRealtime()
              if (currentTime - lastClickTime < debounceTime) {
                  SensorsDataAutoTrackHelper.trackViewOnClick(v)
                  return
              }
              if (isSound) {
                  AudioHelper.playOnce(R.raw.sherlock_button_click)
              }
              onItemDetailClick()
              lastClickTime = SystemClock.elapsedRealtime()
              SensorsDataAutoTrackHelper.trackViewOnClick(v)
          }

      })

      // Same debounced flow as vWords, so tapping the audio view also re-checks resources before
      // playing.
      binding.vWordsAudioPlay.setOnClickListener(object : View.OnClickListener {
          private var lastClickTime = 0L
          private val debounceTime = 500L // 设置防抖动时间

          override fun onClick(v: View) {
              if (debounceTime == 0L) {
                  if (isSound) {
                      AudioHelper.playOnce(R.raw.sherlock_button_click)
                  }
                  onItemDetailClick()
                  SensorsDataAutoTrackHelper.trackViewOnClick(v)
                  return
              }
              val currentTime = SystemClock.elapsedRealtime()
              if (currentTime - lastClickTime < debounceTime) {
                  SensorsDataAutoTrackHelper.trackViewOnClick(v)
                  return
              }
              if (isSound) {
                  AudioHelper.playOnce(R.raw.sherlock_button_click)
              }
              onItemDetailClick()
              lastClickTime = SystemClock.elapsedRealtime()
              SensorsDataAutoTrackHelper.trackViewOnClick(v)
          }

      })
  }

  /**
   * Logs the click for analytics, then waits for checkDownload to call back before playing;
   * checkLearned is false, so unlearned words are played too.
   */
  private fun onItemDetailClick() {
    StatisticHelper.trackEvent(
      "\$AppClick",
      JSONObject().put("\$screen_name", "字库主页面").put("\$element_name", "字卡详情")
    )
    // 检查资源，然后 播放音频
    mWordsVo.checkDownload { playWordAudio(false) }
  }

  /** 播放单词发音 */
  fun playWordAudio(checkLearned: Boolean) {
    // With checkLearned set, an unlearned word plays a fixed cue sound instead of its own audio,
    // and nothing else runs.
    if (checkLearned && mWordsVo.isNotLearned()) {
      AudioHelper.playOnce(com.telvitia.bussiness.wordslib.R.raw.word_unlearned)
      return
    }
    val audioPaths = mutableListOf<String>()

    val wordSoundPath = mWordsVo.getWordSoundFilePath()
    val wordExtSoundPath = mWordsVo.getExtSoundFilePath()

    // A null or empty main path stops here with a toast and a warning log; no extension audio is
    // tried.
    if (wordSoundPath.isNullOrEmpty()) {
      Toast.show("音频文件不存在")
      Timber.w("音频文件不存在2 : ${mWordsVo.id} >> ${mWordsVo.name}")
      return
    }
    // If the main file is missing on disk, the word's download record is cleared (the false flag
    // here, the true flag for the extension below); the path is still queued after this block.
    if (!FileUtils.isFileExists(wordSoundPath)) {
      Timber.e("异常！！ 音频不存在 : fileDir：$wordSoundPath  词详细 : $mWordsVo ")
      WordsResUtils.setWordDownloadRecord(
        mWordsVo.id, "", false
      )
    }
    audioPaths.add(wordSoundPath)

    // Extension audio is optional: an existing file is appended after the main sound, and a
    // missing one only clears its download record.
    if (!wordExtSoundPath.isNullOrEmpty()) {
      if (FileUtils.isFileExists(wordExtSoundPath)) {
        audioPaths.add(wordExtSoundPath)
      } else {
        Timber.e("异常！！ 音频不存在 : fileDir：$wordExtSoundPath  词拓展详细 : $mWordsVo ")
        WordsResUtils.setWordDownloadRecord(
          mWordsVo.id, "", true
        )
      }
    }
    // The list holds one or two paths, main sound first, then the extension.
    binding.vWordsAudioPlay.play(audioPaths)
  }

  /** 停止播放单词音频 */
  fun stopWordsAudio() {
    binding.vWordsAudioPlay.stop()
  }

  /** 设置字卡详情 */
  fun setWordsDetail(wordsVo: WordsVo) {
    // Must run before any click or playWordAudio call; it swaps the word without calling
    // stopWordsAudio.
    mWordsVo = wordsVo
    binding.tvCollectionWayTop.text = wordsVo.getWordsFromStr()
    binding.vWords.setWordsVo(wordsVo)
  }

  /** 设置字卡操作监听器 */
  fun setWordsOperateListener(listener: OnWordsOperateListener) {
    mWordsOperateListener = listener
  }

  interface OnWordsOperateListener {
    /** 立即前往 */
    fun onRightNowClick(fromElement: String, wordsVo: WordsVo)
  }

  /** 设置点击缩放动画 */
  private fun setZoomAnimator(
    zoomViews: Array<out View>, scaleIn: Float = 1.15f, scaleDuration: Long = 100L
  ) {
    // Each listener returns false, so the event still reaches the view's own click handling after
    // the animation starts.
    zoomViews.forEach {
      it.setOnTouchListener { _, event ->
        when (event.action) {
          MotionEvent.ACTION_DOWN -> {
            binding.vWords.animate().scaleX(scaleIn).scaleY(scaleIn).setDuration(scaleDuration)
              .start()
          }

          MotionEvent.ACTION_UP -> {
            binding.vWords.animate().scaleX(1f).scaleY(1f).setDuration(scaleDuration).start()
            // performClick is called on this WordsDetailView, not on the touched view.
            performClick()
          }

          // A cancel, for example when a parent intercepts a scroll, restores the scale without
          // calling performClick.
          MotionEvent.ACTION_CANCEL -> {
            binding.vWords.animate().scaleX(1f).scaleY(1f).setDuration(scaleDuration).start()
          }
        }
        false
      }
    }
  }
}
