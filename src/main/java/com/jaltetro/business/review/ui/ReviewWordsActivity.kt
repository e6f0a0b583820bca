/*
 * Runs a word-review quiz: it fetches the words to review, shows them one at a time on an animated
 * card, records whether the user recognized each one, then saves the results and opens the settle
 * screen. On create, the intro bell plays and `requestReviewWords` fills `reviewWordsList` and
 * shows the first card without animation. Each answer button plays a right or wrong bell and calls
 * `reviewWords`, which stores the status and advances `reviewCount`. When that bell animation
 * ends, `bellFeedBackListener` either animates to the next card or calls `saveReviewWords` once
 * every word is answered. `reviewCount` is the shared cursor: it is the index of the word on
 * screen, and it equals the list size after the last answer.
 */
package com.jaltetro.business.review.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.telvitia.bussiness.wordslib.R
import com.telvitia.bussiness.wordslib.databinding.ActivityReviewWordsBinding
import com.jaltetro.base.component.R as ComponentR
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.buried.BuriedManager
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.review.ReviewWordsVo
import com.jaltetro.business.review.network.SaveReviewWordsRequest
import com.jaltetro.business.review.settle.ReviewWordsSettleActivity
import com.jaltetro.resources.R as ResourcesR
import com.jaltetro.resources.autosize.DeviceAutoUtils
import com.jaltetro.resources.font.FontUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGFont
import org.libpag.PAGText
import org.libpag.PAGView

class ReviewWordsActivity : SherlockActivity<ActivityReviewWordsBinding>() {

    private val reviewViewModel: ReviewWordsViewModel by viewModels()

    /**
     * Index of the word currently on the card. Only `reviewWords` increments it, and only while it
     * is below the list size, so it never exceeds `reviewWordsList.size`. Loading the words and
     * restarting both reset it to 0.
     */
    private var reviewCount = 0
    /**
     * Only `requestReviewWords` fills this list, using `addAll`, so each emission from the request
     * flow appends more words. `reviewWords` sets `recognizeStatus` to 1 for recognized and 2 for
     * not recognized.
     */
    private val reviewWordsList = mutableListOf<ReviewWordsVo>()

    /**
     * Taken when the activity instance is constructed and never reset, not even on restart. It is
     * passed to the out and complete reports.
     */
    private var reviewStartTime = System.currentTimeMillis()
    private val screenName = "字库复习巩固答题页面"

    /**
     * Default to method 1 and 6 words when the extras are absent. `start` always supplies both.
     */
    private val reviewMethod by lazy { intent.getIntExtra("REVIEW_METHOD", 1) }
    private val reviewWordsCount by lazy { intent.getIntExtra("REVIEW_WORDS_COUNT", 6) }

    /**
     * The waiting bell loop. `initView` gives it a repeat count of 0, which `PAGView` treats as
     * endless repetition.
     */
    private val bellWait: PAGFile by lazy { PAGFile.Load(assets, "pag/pag_review_bell_wait.pag") }

    /**
     * Registered on first use by `setPagTextData`. Its family and style are copied onto every card
     * text layer.
     */
    private val pagFont: PAGFont by lazy {
        PAGFont.RegisterFont(assets, "fonts/FZKTJW.TTF")
    }

    /**
     * `initView` runs first so the animation listeners are attached before any card or bell plays.
     * The two buried timers start here, and the later reports consume them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        requestReviewWords()
        StatisticHelper.trackEvent("\$AppViewScreen", JSONObject().put("\$screen_name", screenName))
        BuriedManager.eventTimeStart("AnswerQuestion")
        BuriedManager.eventTimeStart("LearnOut")
    }

    private fun initView() {
        if (DeviceAutoUtils.isPad()) {
            mBinding.ivBg.setBackgroundResource(R.drawable.bg_review_words_pad)
        } else {
            mBinding.ivBg.setBackgroundResource(R.drawable.bg_review_words)
        }

        // `bellFeedBackListener` drives the flow after each bell, and `cardChangeListener` reveals
        // the buttons after each card swap.
        mBinding.vReviewBell.addListener(bellFeedBackListener)
        mBinding.vReviewCard.addListener(cardChangeListener)
        // Plays the intro bell (status 1). When it ends, the listener switches to the waiting
        // state.
        loadPagBell()

        mBinding.vReviewBellWait.composition = bellWait
        mBinding.vReviewBellWait.setRepeatCount(0)
        mBinding.vReviewBellWait.play()

        // Back asks for confirmation, then reports how far the review got before finishing.
        mBinding.ibtBack.click {
            reviewViewModel.reportReviewAppClick(screenName, "返回", reviewMethod, reviewWordsCount)
            showCommonDialog(getString(R.string.review_words_exit)) {
                reviewViewModel.reportReviewOut(
                    screenName, reviewMethod, reviewWordsCount, reviewStartTime, reviewCount, reviewWordsList
                )
                finish()
            }
        }

        mBinding.ibtRestart.click {
            reviewViewModel.reportReviewAppClick(screenName, "重新开始", reviewMethod, reviewWordsCount)
            showCommonDialog(getString(R.string.review_words_restart)) {
                // Guarded because `loadCardExchange` reads `reviewWordsList[reviewCount]`. Restart
                // does not clear the `recognizeStatus` values already set; later answers overwrite
                // them.
                if (reviewWordsList.isEmpty()) return@showCommonDialog
                reviewCount = 0
                mBinding.vReviewProgress.setReviewProgress(reviewCount + 1)
                // With `false`, the card is shown without animation, so the pinyin appears
                // immediately and the listener does not run.
                loadCardExchange(false)
            }
        }

        // The 2000 ms debounce keeps repeated taps from answering twice. The button group hides
        // after 150 ms, and the next card waits for the wrong bell (status 3) to end. Unrecognized
        // words get status 2.
        mBinding.ibtUnRecognize.click(2000L) {
            mBinding.ibtUnRecognize.postDelayed({
                mBinding.groupReviewButton.visibility = View.GONE
            }, 150L)
            loadPagBell(3)
            reviewWords(reviewCount, 2)
        }

        // Same flow as the unrecognized button, but it plays the right bell (status 2) and stores
        // status 1.
        mBinding.ibtRecognize.click(2000L) {
            mBinding.ibtRecognize.postDelayed({
                mBinding.groupReviewButton.visibility = View.GONE
            }, 150L)
            loadPagBell(2)
            reviewWords(reviewCount, 1)
        }
    }

    // Click listener that ignores clicks within debounceTime of the last handled one and optionally plays the click sound
    private inline fun View.click(
        debounceTime: Long = 500L,
        isSound: Boolean = true,
        crossinline block: (View) -> Unit
    ) {
        // `lastClickTime` lives in this listener object, so each view debounces on its own.
        setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // A debounce of 0 handles every click, with no timing check.
                if (debounceTime == 0L) {
                    if (isSound) {
                        AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
                    }
                    block(v)
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }
                if (isSound) {
                    AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
                }
                block(v)
                // Recorded after `block` runs, so the debounce window is counted from the end of
                // the handler.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    /**
     * Read by `bellFeedBackListener` when a bell ends, to decide whether to go to the waiting
     * state, the next card or the save.
     */
    private var currentBellStatus = 1
    /**
     * Status 1 is the intro bell, 2 the right-answer bell and 3 the wrong-answer bell. Any other
     * value, 0 in practice, hides the bell and shows the waiting loop. The feedback file is loaded
     * again on every call with status 1 to 3, because the lazy delegate is local to this call.
     */
    private fun loadPagBell(status: Int = 1) {
        currentBellStatus = status
        val audioResId: Int
        val bellFeedBack: PAGFile by lazy { PAGFile.Load(assets, "pag/pag_review_bell_feedback.pag") }
        when (status) {
            1 -> {
                mBinding.vReviewBell.visibility = View.VISIBLE
                // All three bell statuses put the same feedback file in a 613×901 composition and
                // differ only in start offset and duration, both in microseconds. For example,
                // status 3 starts the layer at −4,666,667 and lasts 8,833,333, so it ends
                // 4,166,666 µs into the composition.
                val composition = PAGComposition.Make(613, 901)
                composition.addLayer(bellFeedBack)
                bellFeedBack.startTime = 0L
                bellFeedBack.duration = 2000000L
                audioResId = R.raw.review_words_bell_in
                mBinding.vReviewBell.composition = composition
                mBinding.vReviewBell.setRepeatCount(1)
                mBinding.vReviewBell.play()
            }

            2 -> {
                mBinding.vReviewBell.visibility = View.VISIBLE
                val composition = PAGComposition.Make(613, 901)
                composition.addLayer(bellFeedBack)
                bellFeedBack.startTime = -2000000L
                bellFeedBack.duration = 4500000L
                audioResId = R.raw.review_words_bell_right
                mBinding.vReviewBell.composition = composition
                mBinding.vReviewBell.setRepeatCount(1)
                mBinding.vReviewBell.play()
            }

            3 -> {
                mBinding.vReviewBell.visibility = View.VISIBLE
                val composition = PAGComposition.Make(613, 901)
                composition.addLayer(bellFeedBack)
                bellFeedBack.startTime = -4666667L
                bellFeedBack.duration = 8833333L
                audioResId = R.raw.review_words_bell_wrong
                mBinding.vReviewBell.composition = composition
                mBinding.vReviewBell.setRepeatCount(1)
                mBinding.vReviewBell.play()
            }

            else -> {
                mBinding.vReviewBellWait.visibility = View.VISIBLE
                mBinding.vReviewBell.visibility = View.GONE
                // 0 marks "no sound"; the check below skips playback for it.
                audioResId = 0
            }
        }
        if (audioResId != 0) {
            AudioHelper.playOnce(audioResId)
        }
    }

    /**
     * Builds the card swap. Text layers 0, 3, 5 and 6 get the outgoing word, and layers 1, 2, 4
     * and 7 get the incoming one. A fresh file is loaded each time, so replaced text never carries
     * over between swaps.
     */
    private fun loadCardExchange(isPlay: Boolean = true) {
        val cardExchange = PAGFile.Load(assets, "pag/pag_review_card_exchange.pag")
        // At 0 (first card or restart), word 0 is outgoing and word 1 is incoming. With a single
        // word, the incoming layers keep the file's own text.
        if (reviewCount == 0) {
            setPagTextData(cardExchange, 0, reviewCount)
            setPagTextData(cardExchange, 3, reviewCount)
            setPagTextData(cardExchange, 5, reviewCount)
            setPagTextData(cardExchange, 6, reviewCount)

            val nextIndex = reviewCount + 1
            if (nextIndex < reviewWordsList.size) {
                setPagTextData(cardExchange, 1, nextIndex)
                setPagTextData(cardExchange, 2, nextIndex)
                setPagTextData(cardExchange, 4, nextIndex)
                setPagTextData(cardExchange, 7, nextIndex)
            }
        } else {
            // After an answer `reviewCount` has already moved on. After answering word 0, for
            // example, `reviewCount` is 1: word 0 goes out and word 1 comes in.
            val previousIndex = reviewCount - 1
            setPagTextData(cardExchange, 0, previousIndex)
            setPagTextData(cardExchange, 3, previousIndex)
            setPagTextData(cardExchange, 5, previousIndex)
            setPagTextData(cardExchange, 6, previousIndex)

            if (reviewCount < reviewWordsList.size) {
                setPagTextData(cardExchange, 1, reviewCount)
                setPagTextData(cardExchange, 2, reviewCount)
                setPagTextData(cardExchange, 4, reviewCount)
                setPagTextData(cardExchange, 7, reviewCount)
            }
        }

        val composition = PAGComposition.Make(1200, 800)
        composition.addLayer(cardExchange)
        cardExchange.startTime = 0L
        cardExchange.duration = 1000000L
        mBinding.vReviewCard.composition = composition
        mBinding.vReviewCard.setRepeatCount(1)

        // Requires `reviewCount` < size. Callers ensure this: the bell listener checks it, restart
        // checks for an empty list, and loading returns early on an empty list.
        mBinding.tvCardPinyin.text = reviewWordsList[reviewCount].pinyin
        mBinding.tvCardPinyin.typeface = FontUtils.getPinyinTypeface()
        if (isPlay) {
            // The pinyin stays hidden during the swap and `cardChangeListener` shows it when the
            // swap ends.
            mBinding.tvCardPinyin.visibility = View.GONE
            mBinding.vReviewCard.play()
        } else {
            mBinding.tvCardPinyin.visibility = View.VISIBLE
        }
    }

    /**
     * Indices beyond the file's text count are skipped silently. The font size comes from a
     * dimension resource, in pixels.
     */
    private fun setPagTextData(pagFile: PAGFile, index: Int, wordPosition: Int) {
        if (pagFile.numTexts() > index) {
            val pagTextData: PAGText = pagFile.getTextData(index)
            pagTextData.fontFamily = pagFont.fontFamily
            pagTextData.fontStyle = pagFont.fontStyle
            pagTextData.fontSize = resources.getDimension(ResourcesR.dimen.auto_sp_review_card)
            pagTextData.text = reviewWordsList[wordPosition].wordsName
            pagFile.replaceText(index, pagTextData)
        }
    }

    private val bellFeedBackListener: PAGView.PAGViewListener = object : PAGView.PAGViewListener {
        // Hides the waiting loop while a feedback bell plays.
        override fun onAnimationStart(view: PAGView?) {
            mBinding.vReviewBellWait.visibility = View.INVISIBLE
        }

        override fun onAnimationEnd(view: PAGView?) {
            when (currentBellStatus) {
                1 -> {
                    loadPagBell(0)
                }

                // Both click handlers call `reviewWords` right after starting the bell, so
                // `reviewCount` already points past the answered word here. Equality with the size
                // means every word is answered.
                2, 3 -> {
                    loadPagBell(0)
                    if (reviewCount < reviewWordsList.size) {
                        loadCardExchange()
                    } else {
                        saveReviewWords()
                    }
                }
            }
        }

        override fun onAnimationCancel(view: PAGView?) {}

        override fun onAnimationRepeat(view: PAGView?) {}

        override fun onAnimationUpdate(view: PAGView?) {}
    }


    private fun requestReviewWords() {
        // Runs on the main thread because the collector updates views.
        lifecycleScope.launch(Dispatchers.Main) {
            reviewViewModel.requestReviewWords(reviewMethod, reviewWordsCount).collectLatest {
                reviewWordsList.addAll(it.data ?: ArrayList())
                reviewCount = 0
                // An empty result shows a dialog that finishes the activity, except when the token
                // has expired.
                if (reviewWordsList.size <= 0) {
                    if (!it.isTokenExpired()) {
                        showRequestError()
                    }
                    return@collectLatest
                }
                loadCardExchange(false)
                // The progress bar is 1-based: it starts at 1 of the list size.
                mBinding.vReviewProgress.initReviewProgress(1, reviewWordsList.size)
            }
        }
    }

    /**
     * Sends each word's phase, id and `recognizeStatus`. Success opens the settle screen; any
     * failure other than an expired token offers a retry.
     */
    private fun saveReviewWords() {
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            val list = reviewWordsList.map { SaveReviewWordsRequest(it.phase, it.wordsId, it.recognizeStatus) }
            reviewViewModel.saveReviewWords(list).collectLatest {
                hideLoading()
                if (it.isSuccess()) {
                    gotoReviewSettle()
                } else if (!it.isTokenExpired()) {
                    showSaveError()
                }
            }
        }
    }

    private val cardChangeListener: PAGView.PAGViewListener = object : PAGView.PAGViewListener {
        override fun onAnimationStart(view: PAGView?) {
            // `reviewCount` already points at the incoming word, so adding 1 gives its 1-based
            // position.
            mBinding.vReviewProgress.setReviewProgress(reviewCount + 1)
        }

        override fun onAnimationEnd(view: PAGView?) {
            // Shows again the buttons and pinyin that the click handler and `loadCardExchange`
            // hid.
            mBinding.groupReviewButton.visibility = View.VISIBLE
            mBinding.tvCardPinyin.visibility = View.VISIBLE
        }

        override fun onAnimationCancel(view: PAGView?) {}

        override fun onAnimationRepeat(view: PAGView?) {}

        override fun onAnimationUpdate(view: PAGView?) {}
    }

    private fun gotoReviewSettle() {
        reviewViewModel.reportReviewComplete(
            screenName, reviewMethod, reviewWordsCount, reviewStartTime, reviewWordsList
        )
        // `reviewCount` here equals the number of answered words. The list is copied into a new
        // `ArrayList` for the intent.
        ReviewWordsSettleActivity.start(this, reviewMethod, reviewCount, ArrayList<ReviewWordsVo>().apply { addAll(reviewWordsList) })
        finish()
    }

    private fun reviewWords(index: Int, recognizeStatus: Int) {
        // Out-of-range indices are ignored, so `reviewCount` cannot pass the list size.
        if (index < 0) return
        if (index >= reviewWordsList.size) return
        reviewWordsList[index].recognizeStatus = recognizeStatus
        reviewCount++
    }

    private fun showSaveError() {
        val dialogFragment = SherlockCommonDialogFragment.Builder()
            .setSherlockContent(getString(R.string.review_words_request_save_error))
            .setMinorButton(getString(ComponentR.string.str_sure))
            .setMajorButton(getString(ComponentR.string.str_cancel))
            .setConfigCloseEnable(false)
            .create()
        // The major "cancel" button still goes to the settle screen, and the minor "sure" button
        // retries the save. Both return true.
        dialogFragment.setSherlockDialogListener(object : SherlockCommonDialogFragment.SherlockDialogListener {
            override fun onMajorClick(): Boolean {
                gotoReviewSettle()
                return true
            }

            override fun onMinorClick(): Boolean {
                saveReviewWords()
                return true
            }
        })
        val json = JSONObject().put("\$screen_name", "异常弹窗").put("custom_state", "上报复习巩固失败")
        StatisticHelper.trackEvent("\$AppViewScreen", json)
        dialogFragment.show(supportFragmentManager)
    }

    private fun showRequestError() {
        val dialogFragment = SherlockCommonDialogFragment.Builder()
            .setSherlockContent(getString(R.string.review_words_request_error))
            .setConfirmButton(getString(ComponentR.string.str_sure))
            .setConfigCloseEnable(false)
            .create()
        dialogFragment.setSherlockDialogListener(object : SherlockCommonDialogFragment.SherlockDialogListener {
            // Confirming closes the screen because there is nothing to review.
            override fun onConfirmClick(): Boolean {
                finish()
                return true
            }
        })
        val json = JSONObject().put("\$screen_name", "异常弹窗").put("custom_state", "获取复习工具数据失败")
        StatisticHelper.trackEvent("\$AppViewScreen", json)
        dialogFragment.show(supportFragmentManager)
    }

    private fun showCommonDialog(content: String, callback: () -> Unit) {
        val dialog = SherlockCommonDialogFragment.Builder()
            .setSherlockContent(content)
            .setMinorButton(getString(ComponentR.string.str_sure))
            .setMajorButton(getString(ComponentR.string.str_cancel))
            .setConfigCloseEnable(false)
            .create()
        // The minor "sure" button runs the caller's action and the major "cancel" button only
        // dismisses.
        dialog.setSherlockDialogListener(object : SherlockCommonDialogFragment.SherlockDialogListener {
            override fun onMinorClick(): Boolean {
                callback.invoke()
                return true
            }

            override fun onMajorClick(): Boolean {
                dialog.dismiss()
                return true
            }
        })
        dialog.show(supportFragmentManager)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, method: Int, wordsCount: Int) {
            // These extra keys match the ones read by `reviewMethod` and `reviewWordsCount`.
            val intent = Intent(context, ReviewWordsActivity::class.java)
                .putExtra("REVIEW_METHOD", method)
                .putExtra("REVIEW_WORDS_COUNT", wordsCount)
            context.startActivity(intent)
        }
    }
}
