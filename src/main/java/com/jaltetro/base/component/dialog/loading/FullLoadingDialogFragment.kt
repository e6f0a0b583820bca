/*
 * Shows a full-screen loading dialog with a transparent background that plays a PAG animation
 * while a task reports status through a FullLoadingViewModel scoped to this fragment. The Builder
 * fills in the listeners and flags before show(). onViewCreated posts a start value, then either
 * hands the view model to the task listener or fakes success after one second. The progressLive
 * observer turns each status into a percentage, a timing event or a completion callback, and
 * dismiss() is held back until success or fail arrives.
 */
package com.jaltetro.base.component.dialog.loading

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.jaltetro.base.component.databinding.DialogFragmentFullLoadingBinding
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.biz.statisitic.StatisticHelper
import org.json.JSONObject
import org.libpag.PAGFile
import org.libpag.PAGScaleMode
import timber.log.Timber

class FullLoadingDialogFragment : SherlockDialogFragment<DialogFragmentFullLoadingBinding>() {

    /**
     * Start of the timed load. It is set when the fragment is built and reset by every start
     * status, and the success branch subtracts it from the clock to give used_time.
     */
    private var startLoadingTime: Long = System.currentTimeMillis()

    private val mFullLoadingViewModel by viewModels<FullLoadingViewModel>()

    private var mCompleteListener: FullLoadingCompleteListener? = null
    private var mTaskListener: FullLoadingTaskListener? = null

    private var onCreatedListener: (() -> Unit)? = null

    /**
     * 是否允许立即关闭
     */
    private var isAllowDismissRightNow = false

    /**
     * 是否已从外部请求关闭
     */
    private var isDismissFromOut = false

    /**
     * Loaded from assets on first access in initView, so the fragment must be attached to an
     * activity by then.
     */
    private val mPageFile: PAGFile by lazy {
        PAGFile.Load(requireActivity().assets, "pag/full_loading.pag")
    }

    /**
     * The Builder writes this flag and showProgress before show(). showProgress is false when no
     * task listener was given, which keeps the percentage views hidden.
     */
    private var mIsCancelable: Boolean = true

    private var showProgress = true

    override fun bgDrawable(): ColorDrawable = ColorDrawable(Color.TRANSPARENT)

    override fun initView() {
        onCreatedListener?.invoke()
        mBinding.vLoadingPage.setComposition(mPageFile)
        mBinding.vLoadingPage.setRepeatCount(0)
        mBinding.vLoadingPage.setScaleMode(PAGScaleMode.Zoom)
        mBinding.vLoadingPage.play()
        isCancelable = mIsCancelable
        dialog?.setCanceledOnTouchOutside(mIsCancelable)
        if (showProgress) {
            // Posted to the view's message queue, so the percentage views turn visible on a later
            // main-thread pass rather than inside initView.
            mBinding.vLoadingPage.post {
                mBinding.ivLoadingPercent.visibility = View.VISIBLE
                mBinding.tvLoadingProgress.visibility = View.VISIBLE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screenProperties = JSONObject()
        screenProperties.put("\$screen_name", "加载页面")
        StatisticHelper.trackEvent("\$AppViewScreen", screenProperties)
        // Success and fail complete the load, a start status resets the timer without touching the
        // text, and any other status shows its progress. For example, setProgress(40,
        // STATUS_LOADING) shows 40%, while setProgress(40) keeps the default start status and only
        // resets the timer.
        mFullLoadingViewModel.progressLive.observe(this) {
            // Null comes from clearProgress after a completion, so delivering the cleared value
            // does nothing.
            if (it == null) {
                return@observe
            }
            when {
                it.isCompleteSuccess() -> {
                    val duration = System.currentTimeMillis() - startLoadingTime
                    Timber.i("JoJo  >>> startTime:$startLoadingTime  endTime:${System.currentTimeMillis()} duration:$duration ms")
                    val finishProperties = JSONObject()
                    finishProperties.put("\$screen_name", "加载页面")
                    finishProperties.put("used_time", duration)
                    StatisticHelper.trackEvent("LoadFinish", finishProperties)
                    mBinding.tvLoadingProgress.text = "100%"

                    mCompleteListener?.loadingCompleteSuccess()
                    // Clearing stops a finished status from firing the callback again if an
                    // observer registered later receives the current value.
                    mFullLoadingViewModel.clearProgress()
                    isAllowDismissRightNow = true
                    // Carries out a dismiss() that arrived before completion and was deferred.
                    if (isDismissFromOut) {
                        dismiss()
                    }
                }

                it.isCompleteFail() -> {
                    mCompleteListener?.loadingCompleteFail()
                    mFullLoadingViewModel.clearProgress()
                    isAllowDismissRightNow = true
                    if (isDismissFromOut) {
                        dismiss()
                    }
                }

                it.isStart() -> {
                    startLoadingTime = System.currentTimeMillis()
                    Timber.i("JoJo  >>>  startTime: $startLoadingTime")
                }

                else -> {
                    mBinding.tvLoadingProgress.text = "${it.progress}%"
                }
            }
        }

        // This start value sets startLoadingTime, which the success branch uses to compute
        // used_time. It is posted before the task, so a task that ends at once overwrites it.
        mFullLoadingViewModel.setProgress(0)
        // With no task, success is posted after 1000 ms and goes through the same success branch a
        // real task would reach.
        if (null == mTaskListener) {
            mBinding.root.postDelayed({
                // 没有加载任务时，延迟后直接模拟加载完成
                mFullLoadingViewModel.setCompleteSuccess()
            }, 1000)
        } else {
            // The task may report from any thread, because setProgress uses postValue. A pending
            // dismiss only goes through once the task posts a success or fail status.
            mTaskListener?.loadingTask(mFullLoadingViewModel)
        }
    }

    fun setFullLoadingCompleteListener(listener: FullLoadingCompleteListener?) {
        mCompleteListener = listener
    }

    fun setFullLoadingTaskListener(taskListener: FullLoadingTaskListener?) {
        mTaskListener = taskListener
    }

    fun setOnCreatedListener(listener: (() -> Unit)?) {
        onCreatedListener = listener
    }

    /**
     * Until a completion status has been seen, an outside dismiss only records the request, and
     * the observer closes the dialog when loading ends. After completion it dismisses at once.
     */
    override fun dismiss() {
        if (isAllowDismissRightNow) {
            super.dismiss()
        } else {
            isDismissFromOut = true
        }
    }

    /**
     * Drops all three listeners so the fragment keeps no references to the caller's objects after
     * closing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        mTaskListener = null
        mCompleteListener = null
        onCreatedListener = null
        super.onDismiss(dialog)
    }

    /**
     * Collects the listeners and the cancelable flag, then creates, configures and shows a new
     * dialog in one call.
     */
    class Builder {

        private var taskListener: FullLoadingTaskListener? = null
        private var completeListener: FullLoadingCompleteListener? = null

        private var isCancelable = true

        private var onCreatedListener: (() -> Unit)? = null

        fun setOnCreatedListener(listener: (() -> Unit)): Builder {
            onCreatedListener = listener
            return this
        }

        fun setTaskListener(listener: FullLoadingTaskListener): Builder {
            taskListener = listener
            return this
        }

        fun setCompleteListener(listener: FullLoadingCompleteListener): Builder {
            completeListener = listener
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            isCancelable = cancelable
            return this
        }

        /**
         * Shows under the same tag that findFullLoading searches for, so a shown dialog can be
         * found later and dismissed.
         */
        fun showLoading(fragmentManager: FragmentManager) {
            FullLoadingDialogFragment().apply {
                setFullLoadingTaskListener(taskListener)
                setFullLoadingCompleteListener(completeListener)
                setOnCreatedListener(this@Builder.onCreatedListener)
                mIsCancelable = this@Builder.isCancelable
                showProgress = taskListener != null
            }.show(fragmentManager, "FullLoadingDialogFragment")
        }
    }

    companion object {
        fun findFullLoading(suppFragmentManager: FragmentManager): FullLoadingDialogFragment? {
            return suppFragmentManager.findFragmentByTag("FullLoadingDialogFragment") as? FullLoadingDialogFragment
        }
    }

    interface FullLoadingTaskListener {
        fun loadingTask(viewModel: FullLoadingViewModel)
    }

    interface FullLoadingCompleteListener {
        fun loadingCompleteSuccess()
        fun loadingCompleteFail()
    }
}
