/*
 * Runs a word-review screen. It fetches and saves review words as cold flows and turns a finished
 * word list into a summary posted to reviewSettleLive. It renders that summary into an off-screen
 * share image saved as a JPEG, and sends analytics events. setReviewSettleData must run before
 * createShareImage, which otherwise emits an empty path. Every flow does its work on the IO
 * dispatcher and logs failures through Timber instead of rethrowing them.
 */
package com.jaltetro.business.review.ui

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import com.telvitia.bussiness.wordslib.databinding.ViewReviewSettleShareBinding
import com.jaltetro.base.component.utils.MyScreenUtils
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.review.ReviewSettleVo
import com.jaltetro.business.review.ReviewWordsVo
import com.jaltetro.business.review.network.ReviewWordsRepository
import com.jaltetro.business.review.network.SaveReviewWordsRequest
import com.jaltetro.support.account.user.UserHelper
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ReviewWordsViewModel : ViewModel() {

    private val reviewWordsRepository = ReviewWordsRepository()

    val reviewSettleLive = MutableLiveData<ReviewSettleVo>()

    /**
     * Nothing is fetched until the flow is collected; catch sits after flowOn, so a repository
     * exception is logged and the flow completes without emitting.
     */
    fun requestReviewWords(method: Int, wordsCount: Int) = flow {
        emit(reviewWordsRepository.getReviewWords(method, wordsCount))
    }.flowOn(Dispatchers.IO).catch {
        Timber.e(it)
    }

    fun saveReviewWords(params: List<SaveReviewWordsRequest>) = flow {
        emit(reviewWordsRepository.saveReviewWords(params))
    }.flowOn(Dispatchers.IO).catch {
        Timber.e(it)
    }

    /**
     * Jitters percent by a non-zero offset and truncates to an int in 0..100. Example: 50f with
     * offset 1.7 gives 51; 1f with offset -2.5 gives -1.5, truncated to -1 and clamped to 0.
     */
    private fun random(percent: Float): Int {
        if (percent <= 0f) return 0
        if (percent >= 100f) return 100

        // Seeded from the clock, so calls in the same millisecond get the same offset.
        val r = Random(System.currentTimeMillis())
        // Non-zero random offset in [-3, 3)
        var offset: Float
        do {
            offset = r.nextFloat() * 6 - 3f
        } while (offset == 0f)
        val realPercent = percent + offset
        val intRP = realPercent.toInt()

        if (intRP < 0) return 0
        if (intRP > 100) return 100

        return intRP
    }

    /**
     * Items with recognizeStatus 1 feed both the degree and reviewRecognize. Example: 10 words
     * with 3 at status 1 give reviewDegree 30 and reviewOverPercent near 30. An empty list makes
     * degree 0/0, which is NaN, and toInt turns that into 0.
     */
    fun setReviewSettleData(reviewWordsList: List<ReviewWordsVo>) {
        val unKnown = reviewWordsList.filter {
            it.recognizeStatus == 1
        }
        val recognize = reviewWordsList.size - unKnown.size

        val degree = unKnown.size.toFloat() / reviewWordsList.size.toFloat() * 100f
        reviewSettleLive.value = ReviewSettleVo(
            reviewDegree = degree.toInt(),
            reviewOverPercent = random(degree),
            reviewTotal = reviewWordsList.size,
            reviewRecognize = unKnown.size,
            reviewUnRecognize = recognize,
            reviewWordsList = reviewWordsList
        )
    }

    fun createShareImage() = flow {
        val settle = reviewSettleLive.value
        if (settle == null) {
            emit("")
            return@flow
        }

        // Inflation and layout run on the main dispatcher; only the finished bitmap returns to the
        // IO context.
        val bitmap = withContext(Dispatchers.Main) {
            val vb = ViewReviewSettleShareBinding.inflate(LayoutInflater.from(Utils.getApp()))
            vb.vReviewShareFlower.setSettleScore(settle.reviewDegree)
            vb.tvReviewShareName.text = UserHelper.getUserInfo()?.getUserNameDisplay() ?: "小*贝"
            vb.tvReviewShareTotal.text = settle.reviewTotal.toString()
            vb.tvReviewShareRecognize.text = settle.reviewRecognize.toString()
            vb.tvReviewShareScore.text = "${settle.reviewDegree}%"
            vb.tvReviewShareOver.text = "${settle.reviewOverPercent}%"

            val width = AutoSizeUtils.dp2px(Utils.getApp(), 375f)
            val height = AutoSizeUtils.dp2px(Utils.getApp(), 1004f)
            // The detached view has no parent to size it, so it is measured at exactly 375 by 1004
            // dp and laid out at the origin before being drawn.
            vb.root.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            vb.root.layout(0, 0, vb.root.measuredWidth, vb.root.measuredHeight)
            MyScreenUtils.getBitmapFromView(vb.root, height, width)
        }

        val imageDir = PathUtils.getExternalAppFilesPath() + "/sherlock"
        val imageDirFile = File(imageDir)
        if (!imageDirFile.exists()) {
            imageDirFile.mkdirs()
        }

        // The timestamp gives a new name each millisecond; a file with the same name is deleted
        // first.
        val shareFileName = "ReviewShare" + System.currentTimeMillis() + ".jpeg"
        val sharePath = "$imageDir/$shareFileName"
        val shareFile = File(sharePath)
        if (shareFile.exists()) {
            FileUtils.delete(shareFile)
        }

        // Emits the saved path, or an empty string if saving fails.
        if (ImageUtils.save(bitmap, sharePath, Bitmap.CompressFormat.JPEG)) {
            emit(sharePath)
        } else {
            emit("")
        }
    }.flowOn(Dispatchers.IO).catch {
        Timber.e(it)
    }

    /**
     * Codes 2 and 3 get their own labels; any other value gets the default label.
     */
    private fun reviewMethodName(randomMethod: Int): String {
        return when (randomMethod) {
            2 -> "全部随机"
            3 -> "难点巩固"
            else -> "已学随机"
        }
    }

    fun reportReviewAppClick(
        screenName: String,
        elementName: String,
        randomMethod: Int,
        randomCount: Int
    ) {
        val properties = JSONObject()
        properties.put("\$screen_name", screenName)
        properties.put("\$element_name", elementName)
        properties.put("custom_state", randomCount)
        properties.put("learn_step_type", reviewMethodName(randomMethod))
        StatisticHelper.trackEvent("\$AppClick", properties)
    }

    /**
     * Status 2 counts as a wrong answer, and the score is the share of all other items. Example:
     * 10 words with 2 at status 2 give correct_star 80. used_time is in milliseconds since
     * startTime.
     */
    fun reportReviewComplete(
        screenName: String,
        randomMethod: Int,
        randomCount: Int,
        startTime: Long,
        reviewWordsList: List<ReviewWordsVo>
    ) {
        val unKnown = reviewWordsList.filter {
            it.recognizeStatus == 2
        }

        val score = (reviewWordsList.size - unKnown.size).toFloat() / reviewWordsList.size.toFloat() * 100

        val properties = JSONObject()
        properties.put("\$screen_name", screenName)
        properties.put("learn_step_type", reviewMethodName(randomMethod))
        properties.put("custom_state", randomCount)
        properties.put("wrong_answer_num", unKnown.size)
        properties.put("used_time", System.currentTimeMillis() - startTime)
        properties.put("correct_star", score.toInt())
        StatisticHelper.eventTimerEnd("AnswerQuestion", properties)
    }

    /**
     * Sends the same properties as reportReviewComplete without the score, and adds reviewCount as
     * custom_page_num_total.
     */
    fun reportReviewOut(
        screenName: String,
        randomMethod: Int,
        randomCount: Int,
        startTime: Long,
        reviewCount: Int,
        reviewWordsList: List<ReviewWordsVo>
    ) {
        val unKnown = reviewWordsList.filter {
            it.recognizeStatus == 2
        }

        val properties = JSONObject()
        properties.put("\$screen_name", screenName)
        properties.put("learn_step_type", reviewMethodName(randomMethod))
        properties.put("custom_state", randomCount)
        properties.put("wrong_answer_num", unKnown.size)
        properties.put("custom_page_num_total", reviewCount)
        properties.put("used_time", System.currentTimeMillis() - startTime)
        StatisticHelper.eventTimerEnd("LearnOut", properties)
    }
}
