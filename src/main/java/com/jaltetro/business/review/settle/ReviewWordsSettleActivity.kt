/*
 * Shows the results screen after a word review session. The word list arrives as an intent extra
 * and goes to ReviewWordsViewModel. The processed ReviewSettleVo comes back through LiveData and
 * fills a five-column grid, the count labels and a tip line. The review degree then picks which
 * part of a shared PAG flower animation plays and which sound goes with it. The complete and share
 * buttons are made visible only when that animation ends. Each button press is debounced, plays a
 * click sound and is reported with the review method and word count.
 */
package com.jaltetro.business.review.settle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SpanUtils
import com.telvitia.bussiness.wordslib.databinding.ActivityReviewSettleBinding
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.review.ReviewSettleVo
import com.jaltetro.business.review.ReviewWordsVo
import com.jaltetro.business.review.settle.recycler.ReviewSettleAdapter
import com.jaltetro.business.review.ui.ReviewWordsViewModel
import com.jaltetro.resources.autosize.DeviceAutoUtils
import com.jaltetro.support.account.wechat.WeChatShareHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGView
import com.telvitia.bussiness.wordslib.R as WordsR
import com.jaltetro.resources.R as ResR

class ReviewWordsSettleActivity : SherlockActivity<ActivityReviewSettleBinding>() {

    companion object {
        /**
         * Packs the reviewed words and the session metadata into the extras that this activity
         * reads back lazily under the same keys.
         */
        @JvmStatic
        fun start(
            context: Context,
            method: Int,
            wordsCount: Int,
            settleList: ArrayList<ReviewWordsVo>
        ) {
            val intent = Intent(context, ReviewWordsSettleActivity::class.java)
                .putExtra("REVIEW_WORDS_SETTLE", settleList)
                .putExtra("REVIEW_METHOD", method)
                .putExtra("REVIEW_WORDS_COUNT", wordsCount)
            context.startActivity(intent)
        }
    }

    //屏幕名称
    val screenName = "字库复习巩固结算页面"

    private val reviewViewModel by viewModels<ReviewWordsViewModel>()
    private val mAdapter: ReviewSettleAdapter by lazy { ReviewSettleAdapter(layoutInflater) }

    /**
     * Falls back to 1 when the launching intent has no method extra.
     */
    private val reviewMethod by lazy {
        intent.getIntExtra("REVIEW_METHOD", 1)
    }

    /**
     * Falls back to 6 when no count extra is present.
     */
    private val reviewWordsCount by lazy {
        intent.getIntExtra("REVIEW_WORDS_COUNT", 6)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
        // Logs a screen-view event on every onCreate, so a recreated activity logs it again.
        StatisticHelper.trackEvent("\$AppViewScreen", JSONObject().apply {
            put("\$screen_name", screenName)
        })
    }

    private fun initView() {
        // On tablets the image container and the two degree labels get larger fixed sizes; the
        // casts assume both labels sit in a ConstraintLayout and throw otherwise.
        if (DeviceAutoUtils.isPad()) {
            mBinding.ivContainer.layoutParams?.apply {
                height = resources.getDimension(ResR.dimen.auto_dp_410).toInt()
            }
            mBinding.tvReviewDegreePercent.layoutParams?.apply {
                this as ConstraintLayout.LayoutParams
                topMargin = resources.getDimension(ResR.dimen.auto_dp_30).toInt()
            }
            mBinding.tvReviewDegreeTips.layoutParams?.apply {
                this as ConstraintLayout.LayoutParams
                topMargin = resources.getDimension(ResR.dimen.auto_dp_20).toInt()
            }
        }

        mBinding.rvReviewSettle.layoutManager = GridLayoutManager(this@ReviewWordsSettleActivity, 5)
        mBinding.rvReviewSettle.adapter = mAdapter
        mBinding.rvReviewSettle.setHasFixedSize(true)

        // Only the end callback does anything: it reveals the complete and share buttons, so they
        // appear once the flower animation has finished.
        mBinding.vReviewSettleFlower.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(pagView: PAGView) {
            }

            override fun onAnimationEnd(pagView: PAGView) {
                mBinding.ibtReviewComplete.visibility = View.VISIBLE
                mBinding.ibtReviewShare.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(pagView: PAGView) {
            }

            override fun onAnimationRepeat(pagView: PAGView) {
            }

            override fun onAnimationUpdate(pagView: PAGView) {
            }
        })
        mBinding.ibtBack.click {
            reviewViewModel.reportReviewAppClick(screenName, "返回", reviewMethod, reviewWordsCount)
            finish()
        }
        mBinding.ibtReviewComplete.click {
            reviewViewModel.reportReviewAppClick(screenName, "完成复习", reviewMethod, reviewWordsCount)
            finish()
        }
        // Sharing goes ahead only if the "com.tencent.mm" package is installed; otherwise a
        // warning toast is shown and nothing is shared.
        mBinding.ibtReviewShare.click {
            reviewViewModel.reportReviewAppClick(screenName, "分享至朋友圈", reviewMethod, reviewWordsCount)
            if (AppUtils.isAppInstalled("com.tencent.mm")) {
                share()
            } else {
                Toast.showWarning("您还未安装微信")
            }
        }
    }

    //防抖点击，可带按键音效
    private inline fun View.click(
        debounceTime: Long = 500L,
        isSound: Boolean = true,
        crossinline action: (View) -> Unit
    ) {
        // Each view gets its own listener, so each button keeps its own last-click time. For
        // example, clicks at 1000 ms and 1300 ms give a gap of 300, which is below 500, so the
        // second click is dropped. A debounce of 0 skips the check entirely.
        setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (debounceTime == 0L) {
                    if (isSound) {
                        AudioHelper.playOnce(R.raw.sherlock_button_click)
                    }
                    action(v)
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                action(v)
                // The time is stored after the action runs, so the window is measured from when
                // the action finished.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }


    /**
     * Every call builds a fresh composition from the same asset file. Each degree band moves the
     * file's start time and sets its duration, so a different stretch of that one file plays; the
     * band also chooses the matching sound. For example, a degree of 50 fails the first two checks
     * and falls into the band up to 60, which uses flower_3.
     */
    private fun loadReviewSettleFlower(reviewDegree: Int) {
        // This starting value is always overwritten by one of the branches below.
        var mPagId = WordsR.raw.review_settle_flower_1
        val pagFile = PAGFile.Load(assets, "pag/pag_review_settle_flower.pag")
        val bStartTime: Long
        val bEndTime: Long
        val composition = PAGComposition.Make(1624, 750)
        composition.addLayer(pagFile)
        when {
            reviewDegree <= 20 -> {
                mPagId = WordsR.raw.review_settle_flower_1
                bStartTime = 0L
                bEndTime = 1633333L
            }
            reviewDegree <= 40 -> {
                mPagId = WordsR.raw.review_settle_flower_2
                bStartTime = -1666667L
                bEndTime = 3333333L
            }
            reviewDegree <= 60 -> {
                mPagId = WordsR.raw.review_settle_flower_3
                bStartTime = -3666667L
                bEndTime = 5133333L
            }
            reviewDegree <= 80 -> {
                mPagId = WordsR.raw.review_settle_flower_4
                bStartTime = -5166667L
                bEndTime = 6866667L
            }
            else -> {
                mPagId = WordsR.raw.review_settle_flower_5
                bStartTime = -6900000L
                bEndTime = 8733332L
            }
        }
        pagFile.startTime = bStartTime
        pagFile.duration = bEndTime

        mBinding.vReviewSettleFlower.composition = composition  //设置合成
        // A single play lets the end callback fire, which is what shows the buttons.
        mBinding.vReviewSettleFlower.repeatCount = 1   //设置重复次数
        mBinding.vReviewSettleFlower.play()

        //播放当前阶段对应的音效
        AudioHelper.playOnce(mPagId)
    }

    private fun initData() {
        // Each emission redraws the whole screen and replays the animation and its sound.
        reviewViewModel.reviewSettleLive.observe(this) {
            setReviewSettleUi(it)
        }

        // A missing extra becomes an empty list, so the ViewModel always receives a non-null list.
        val settlement = intent.getParcelableArrayListExtra<ReviewWordsVo>("REVIEW_WORDS_SETTLE") ?: arrayListOf()

        reviewViewModel.setReviewSettleData(settlement)
    }

    private fun setReviewSettleUi(reviewSettle: ReviewSettleVo) {
        mAdapter.putData(reviewSettle.reviewWordsList.toMutableList())
        mBinding.tvReviewSettleTotal.text = getString(WordsR.string.review_settle_num_words, reviewSettle.reviewTotal)
        mBinding.tvReviewSettleRecognize.text = getString(WordsR.string.review_settle_num_words, reviewSettle.reviewRecognize)
        mBinding.tvReviewSettleUnRecognize.text = getString(WordsR.string.review_settle_num_words, reviewSettle.reviewUnRecognize)
        mBinding.tvReviewDegreePercent.text = getString(WordsR.string.review_settle_percent, reviewSettle.reviewDegree)

        val color1 = ContextCompat.getColor(this, ResR.color.color_content_db7c00)
        // Builds the tip line from two string resources with the colored percentage between them;
        // an over-percent of 85 shows as "85%" in that color.
        val tipsSpan = SpanUtils()
            .append(getString(WordsR.string.review_settle_tips_1))
            .append(reviewSettle.reviewOverPercent.toString() + "%").setSpans(ForegroundColorSpan(color1))
            .append(getString(WordsR.string.review_settle_tips_2))
            .create()
        mBinding.tvReviewDegreeTips.text = tipsSpan

        // Runs last, after the labels are filled, using the same degree value shown in the percent
        // label.
        loadReviewSettleFlower(reviewSettle.reviewDegree)
    }

    private fun share() {
        // Each image the ViewModel's flow emits is handed to the share helper. collectLatest
        // cancels the handling of an older image if a newer one arrives first.
        lifecycleScope.launch(Dispatchers.Main) {
            val shareImageFlow = reviewViewModel.createShareImage()
            shareImageFlow.collectLatest {
                WeChatShareHelper.shareToWechat(
                    this@ReviewWordsSettleActivity, it, "复习巩固分享", "“叫叫识字”复习巩固",
                    1
                )
            }
        }
    }


}
