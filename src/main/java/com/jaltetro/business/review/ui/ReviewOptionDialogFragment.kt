/*
 * A dialog where the user picks a review method (1, 2 or 3) and a word count (6, 12 or 20) before
 * starting a review. The two selection listeners write mRandomMethod and mReviewCount, and the
 * start button and reviewAppClick read them. After each selection, and whenever the login or
 * privilege flow reports a successful login or VIP status, checkOptionSelected decides which is
 * shown: the start button or groupReviewStart. When groupReviewStart is shown, its button opens
 * the market instead. initView wires the buttons, and onViewCreated starts the flow collectors,
 * builds the option labels and records the screen view.
 */
package com.jaltetro.business.review.ui

import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SpanUtils
import com.telvitia.bussiness.wordslib.R
import com.telvitia.bussiness.wordslib.databinding.DialogFragmentReviewOptionBinding
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.wordslib.ui.WordsLibViewModel
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.privilege.repository.PrivilegeFlow
import com.jaltetro.support.market.MarketHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

class ReviewOptionDialogFragment :
    SherlockDialogFragment<DialogFragmentReviewOptionBinding>() {

    companion object {

        /**
         * The argument bundle is only created when a referrer is given; onViewCreated reads that
         * key and adds it to the screen-view event only when it is present.
         */
        fun newInstance(referrer: String? = null): ReviewOptionDialogFragment {
            val fragment = ReviewOptionDialogFragment()
            if (referrer != null) {
                val args = Bundle()
                args.putString("REFERRER_ADDRESS", referrer)
                fragment.arguments = args
            }
            return fragment
        }

        /**
         * Finds the dialog by the same tag that show() uses. Nothing happens if no fragment has
         * that tag or if the one found is of another type.
         */
        fun dismiss(fragmentManager: FragmentManager) {
            val dialogFragment = fragmentManager.findFragmentByTag("ReviewOptionDialogFragment")
            if (dialogFragment is ReviewOptionDialogFragment) {
                dialogFragment.dismiss()
            }
        }

        /**
         * Unlike dismiss, this returns whatever fragment holds the tag, without checking its type.
         */
        fun findFragment(fragmentManager: FragmentManager): Fragment? {
            return fragmentManager.findFragmentByTag("ReviewOptionDialogFragment")
        }
    }

    private val viewModel: WordsLibViewModel by activityViewModels()
    private val screenName = "字库复习巩固设置页面"

    /**
     * These start values match the fallback branches of both listeners and the learned-plus-six
     * combination that checkOptionSelected treats as the default.
     */
    private var mRandomMethod = 1
    private var mReviewCount = 6

    override fun initView() {
        mBinding.ibtClose.click {
            StatisticHelper.trackEvent("\$AppClick", JSONObject().apply {
                put("\$screen_name", screenName)
                put("\$element_name", "返回")
            })
            dismiss()
        }

        mBinding.ibtStartReview.click {
            reviewAppClick("底部按钮", "开始复习")
            // The activity receives the method and count as they are when tapped; isReviewLearn is
            // then set on the activity-scoped view model, which the host activity shares.
            ReviewWordsActivity.start(requireActivity(), mRandomMethod, mReviewCount)
            viewModel.isReviewLearn = true
        }

        mBinding.ibtReviewUserNow.click {
            reviewAppClick("底部按钮", "立即使用")
            // The lambda runs only when opening the market fails; it shows the code and message
            // and also logs them.
            MarketHelper.getMarket().openMarket { code, message ->
                Toast.showWarning("打开商城失败 code:$code  message:$message")
                Timber.e("打开商城失败 code:$code  message:$message")
            }
        }

        mBinding.tvRandomLearned.setOnClickListener(mMethodClickListener)
        mBinding.tvRandomAll.setOnClickListener(mMethodClickListener)
        mBinding.tvRandomUnRecognize.setOnClickListener(mMethodClickListener)
        mBinding.tvReviewNum6.setOnClickListener(mNumberClickListener)
        mBinding.tvReviewNum12.setOnClickListener(mNumberClickListener)
        mBinding.tvReviewNum20.setOnClickListener(mNumberClickListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is bound to the view lifecycle and restarts on each emission; only a state
        // that is both logged in and successful triggers a recheck, so other states leave the
        // buttons as they were.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            AccountHelper.loginStateFlow().collectLatest {
                if (it.isLogin() && it.isSuccess()) {
                    checkOptionSelected()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            PrivilegeFlow.instance.privilegeFlow().collectLatest {
                // A null privilege or a non-VIP value is skipped.
                if (it?.isVip() == true) {
                    // 是VIP
                    checkOptionSelected()
                }
            }
        }
        mBinding.tvRandomLearned.text =
            buildOptionsText(getString(R.string.review_words_method_learned), getString(R.string.review_words_method_learned_key))
        mBinding.tvRandomAll.text =
            buildOptionsText(getString(R.string.review_words_method_all), getString(R.string.review_words_method_all_key))
        mBinding.tvRandomUnRecognize.text =
            buildOptionsText(getString(R.string.review_words_method_recognize), getString(R.string.review_words_method_recognize_key))
        StatisticHelper.trackEvent("\$AppViewScreen", JSONObject().apply {
            put("\$screen_name", screenName)
            arguments?.getString("REFERRER_ADDRESS")?.let { put("\$referrer", it) }
        })
    }

    /**
     * Maps the tapped view to a method number and sets the tips text. Method 2 hides the tips. An
     * unknown id falls back to method 1 with the learned tips.
     */
    private val mMethodClickListener = View.OnClickListener { v: View ->
        mRandomMethod = when (v.id) {
            R.id.tv_random_learned -> {
                mBinding.tvReviewTips.text = getString(R.string.review_words_option_learn_tips)
                mBinding.tvReviewTips.isVisible = true
                1
            }
            R.id.tv_random_all -> {
                mBinding.tvReviewTips.isVisible = false
                2
            }
            R.id.tv_random_un_recognize -> {
                mBinding.tvReviewTips.text = getString(R.string.review_words_option_un_recognize_tips)
                mBinding.tvReviewTips.isVisible = true
                3
            }
            else -> {
                mBinding.tvReviewTips.text = getString(R.string.review_words_option_learn_tips)
                mBinding.tvReviewTips.isVisible = true
                1
            }
        }
        // Keeps the three options mutually exclusive; an unknown id would leave all three
        // unchecked while the method is still 1.
        mBinding.tvRandomLearned.isChecked = v.id == R.id.tv_random_learned
        mBinding.tvRandomAll.isChecked = v.id == R.id.tv_random_all
        mBinding.tvRandomUnRecognize.isChecked = v.id == R.id.tv_random_un_recognize
        checkOptionSelected()
    }

    /**
     * An id that matches none of the three falls back to a count of 6, the same as the initial
     * value.
     */
    private val mNumberClickListener = View.OnClickListener { v: View ->
        mReviewCount = when (v.id) {
            R.id.tv_review_num_6 -> {
                6
            }
            R.id.tv_review_num_12 -> {
                12
            }
            R.id.tv_review_num_20 -> {
                20
            }
            else -> {
                6
            }
        }
        mBinding.tvReviewNum6.isChecked = v.id == R.id.tv_review_num_6
        mBinding.tvReviewNum12.isChecked = v.id == R.id.tv_review_num_12
        mBinding.tvReviewNum20.isChecked = v.id == R.id.tv_review_num_20
        checkOptionSelected()
    }

    /**
     * Uses the tag that the companion's dismiss and findFragment look up.
     */
    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "ReviewOptionDialogFragment")
    }

    /**
     * 判断复习选项是否已选择
     */
    private fun checkOptionSelected() {
        // Only the non-default choices count here. For example, learned with 6 shows the start
        // button for anyone, but all with 6, or learned with 12, shows groupReviewStart unless the
        // user is both logged in and VIP.
        val showRandomOption = mBinding.tvRandomAll.isChecked || mBinding.tvRandomUnRecognize.isChecked
        val showReviewOption = mBinding.tvReviewNum12.isChecked || mBinding.tvReviewNum20.isChecked
        val isLogin = AccountHelper.isUserLogin()
        val isVip = PrivilegeFlow.instance.isVip()
        if (!showRandomOption && !showReviewOption) {
            mBinding.groupReviewStart.isVisible = false
            mBinding.ibtStartReview.isVisible = true
        } else if (isLogin && isVip) {
            mBinding.groupReviewStart.isVisible = false
            mBinding.ibtStartReview.isVisible = true
        } else {
            mBinding.ibtStartReview.isVisible = false
            mBinding.groupReviewStart.isVisible = true
        }
    }

    /**
     * Turns the method number into the analytics label; 1 and any other value fall to the else
     * label. The selected count is sent as custom_state.
     */
    private fun reviewAppClick(element_name: String, activity_name: String) {
        val learnStepType = when (mRandomMethod) {
            2 -> "全部随机"
            3 -> "难点巩固"
            else -> "已学随机"
        }
        StatisticHelper.trackEvent("\$AppClick", JSONObject().apply {
            put("\$screen_name", screenName)
            put("\$element_name", element_name)
            put("custom_state", mReviewCount)
            put("learn_step_type", learnStepType)
            put("activity_name", activity_name)
        })
    }

    /**
     * Appends a bold title, then the connecting string, then the keyword coloured with
     * color_content_db7c00, then the description. Each setSpans call styles only the segment
     * appended just before it.
     */
    private fun buildOptionsText(title: String, keyWords: String): SpannableStringBuilder =
        SpanUtils().append(title).setSpans(StyleSpan(Typeface.BOLD))
            .append(getString(R.string.review_words_from)).append(keyWords)
            .setSpans(ForegroundColorSpan(ContextCompat.getColor(requireContext(), com.jaltetro.resources.R.color.color_content_db7c00)))
            .append(getString(R.string.review_words_desc))
            .create()

    /**
     * 防抖点击：[debounceTime] 内的重复点击被忽略，[isSound] 时播放按钮音效
     */
    private fun View.click(debounceTime: Long = 500L, isSound: Boolean = true, action: () -> Unit) {
        // lastClickTime lives in each listener object, so every view that uses click debounces on
        // its own.
        setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // A debounce time of zero turns debouncing off: every tap plays the sound and runs
                // the action.
                if (debounceTime == 0L) {
                    if (isSound) {
                        AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                    }
                    action()
                    return
                }
                // For example, if an action finishes at 1000 ms, a tap at 1300 ms is ignored (300
                // < 500) and a tap at 1600 ms is accepted.
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }
                if (isSound) {
                    AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                }
                action()
                // The time is recorded after the action has run, so the window counts from when
                // the action ends, not from when the tap came in.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }
}
