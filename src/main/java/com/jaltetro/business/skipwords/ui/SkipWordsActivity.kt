/*
 * Shows a screen where a logged-in VIP user picks which words to skip, grouped by phase, and saves
 * the picks on the way out. The companion's start gates entry: guests go to login, non-VIP users
 * get a dialog that opens the market, and only VIP users reach the screen. onCreate loads the
 * phase list through the view model into the adapter. Each tap flips one word and writes it to
 * SkipWordsConfigHelper at once, while list scrolling and the tab view keep each other in step.
 * Leaving through the back button or back press asks the view model to save. Success finishes the
 * screen; failure shows an exit-or-retry dialog that appears no sooner than five seconds after the
 * last retry.
 */
package com.jaltetro.business.skipwords.ui

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.telvitia.bussiness.wordslib.R
import com.telvitia.bussiness.wordslib.databinding.ActivitySkipWordsBinding
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.base.component.dialog.networkerror.NetErrorDialog
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.skipwords.dialog.OpenVipDialogFragment
import com.jaltetro.business.skipwords.recycler.SkipWordsAdapter
import com.jaltetro.business.skipwords.vo.SkipWordsConfigHelper
import com.jaltetro.business.skipwords.vo.SkipWordsPhaseVo
import com.jaltetro.business.skipwords.widgets.SkipResUtils
import com.jaltetro.business.skipwords.widgets.SkipWordsTabView
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.privilege.repository.PrivilegeFlow
import com.jaltetro.support.market.MarketHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

class SkipWordsActivity : SherlockActivity<ActivitySkipWordsBinding>() {

    companion object {
        @JvmStatic
        fun start(activity: AppCompatActivity) {
            // Login is checked before VIP, so a guest never sees the VIP dialog.
            if (!AccountHelper.isUserLogin()) {
                AccountHelper.launchLogin(activity)
            } else if (!PrivilegeFlow.instance.isVip()) {
                showOpenVipDialog(activity)
            } else {
                activity.startActivity(Intent(activity, SkipWordsActivity::class.java))
            }
        }

        private fun showOpenVipDialog(activity: AppCompatActivity) {
            val builder = OpenVipDialogFragment.Builder()
            val dialog = builder.setConfirmButton(StringUtils.getString(R.string.open_shop_page))
                    .setConfigCloseEnable(true)
                    .create()
            dialog.setSherlockDialogListener(object : OpenVipDialogFragment.SherlockDialogListener {
                override fun onConfirmClick(): Boolean {
                    // On failure, openMarket's callback both logs the code and message and shows
                    // them to the user. The method then returns whatever the listener's default
                    // onConfirmClick returns.
                    MarketHelper.getMarket().openMarket { code, message ->
                        Timber.e("打开商城失败 code:$code  message:$message")
                        Toast.showWarning("打开商城失败 code:$code  message:$message")
                    }
                    return super.onConfirmClick()
                }
            })
            dialog.show(activity.supportFragmentManager, "OpenVipDialogFragment")
        }
    }

    private val viewModel: SkipWordsViewModel by viewModels()

    private val mAdapter: SkipWordsAdapter by lazy { SkipWordsAdapter(layoutInflater) }
    private val mLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this, RecyclerView.VERTICAL, false) }

    // 上次点击重试的时间
    private var lastShowTime: Long = 0L

    /**
     * Minimum gap in ms between a retry tap and the next save error dialog.
     */
    private val showTimeDelay = 5000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatisticHelper.trackEvent(
                "\$AppViewScreen",
                JSONObject().put("\$screen_name", getString(R.string.page_skip_words))
        )

        initRecyclerView()
        initListener()
        requestSkipWords()
    }

    private fun initRecyclerView() {
        // The adapter passes a whole phase row as item, and extra is the index of the tapped word
        // in that phase's skipWords. The new state is stored immediately, not at save time. Only
        // the tapped row is redrawn.
        mAdapter.itemClickListener = adapterItemClickListener@{ item, position, extra ->
            val possWordsList = item as SkipWordsPhaseVo
            val wordsVo = possWordsList.skipWords[extra]
            wordsVo.reverseWordsSkipStatus()
            if (wordsVo.isWordsSkip) {
                SkipWordsConfigHelper.putSkipWord(wordsVo)
            } else {
                SkipWordsConfigHelper.removeSkipWord(wordsVo)
            }
            mAdapter.notifyItemChanged(position)
            return@adapterItemClickListener
        }

        mBinding.rvSkipWords.apply {
            layoutManager = mLayoutManager
            adapter = mAdapter
            // With no item animator, notifyItemChanged redraws the row in place without the
            // default change animation.
            itemAnimator = null
            setHasFixedSize(false)
        }

        mBinding.rvSkipWords.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Once scrolling stops, the tab bar follows the phase of the top visible row. The
                // range check skips the NO_POSITION (-1) result an empty list gives.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val position = mLayoutManager.findFirstVisibleItemPosition()
                    if (position in 0..(mAdapter.itemCount - 1)) {
                        val phase = mAdapter.getItem(position).phaseValue
                        mBinding.vSkipWordsTab.scrollSkipTag(phase)
                    }
                }
            }
        })
    }

    // 500ms 内的重复点击被忽略，点击时播放按钮音效
    private fun View.clickWithTrigger(action: () -> Unit) {
        // Each view keeps its own lastClickTime. It is set after action runs, so taps at 1000 ms
        // and 1300 ms run the action once.
        var lastClickTime = 0L
        setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                return@setOnClickListener
            }
            AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
            action()
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    private fun initListener() {
        mBinding.ibtBack.clickWithTrigger {
            requestSaveSkipWords()
        }

        mBinding.ibtReset.clickWithTrigger {
            StatisticHelper.trackEvent(
                    "\$AppClick",
                    JSONObject().put("\$screen_name", getString(R.string.page_skip_words))
                            .put("\$element_name", "恢复默认")
            )
            // Clears both the shown states and the stored skip words; nothing is sent to the view
            // model here.
            mAdapter.resetWordsStatus()
            SkipWordsConfigHelper.removeSkipWords()
            Toast.showSuccess("重置设置")
        }

        mBinding.vSkipWordsTab.setTabChangeListener(object : SkipWordsTabView.OnTabChangeListener {
            override fun tabChange(phase: Int) {
                val position = mAdapter.findPositionByPhase(phase)
                // An offset of 0 puts the chosen phase's row at the top of the list.
                mLayoutManager.scrollToPositionWithOffset(position, 0)
            }

        })
    }

    override fun onBackPressed() {
        // super is never called, so the screen closes only through finish after a successful save
        // or the exit button of the error dialog.
        requestSaveSkipWords()
    }

    private fun requestSaveSkipWords() {
        StatisticHelper.trackEvent(
                "\$AppClick",
                JSONObject().put("\$screen_name", getString(R.string.page_skip_words))
                        .put("\$element_name", "关闭")
        )
        showLoading()
        lifecycleScope.launch(Dispatchers.Main) {
            // A token-expired failure only hides loading and stays on the screen. Any other
            // failure keeps loading up until showSaveErrorDialog hides it.
            viewModel.requestSaveSkipWords().collectLatest {
                if (it.isSuccess()) {
                    hideLoading()
                    finish()
                } else if (!it.isTokenExpired()) {
                    showSaveErrorDialog()
                } else {
                    hideLoading()
                }
            }
        }
    }

    private fun requestSkipWords() {
        showLoading()
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.getSkipWordsList()
                    .catch { e ->
                        Timber.e("获取跳字列表数据失败：$e")
                        // Only IllegalStateException brings up the network error dialog; other
                        // exceptions are just logged. The dialog's retry block runs this method
                        // again, which shows loading anew.
                        if (e is IllegalStateException) {
                            NetErrorDialog.show(
                                    supportFragmentManager,
                                    "获取跳字列表数据失败",
                                    e.message ?: "未知错误", null, null, { finish() }, { hideLoading() }
                            ) {
                                requestSkipWords()
                            }
                        }
                    }
                    .collectLatest {
                        // Each list the flow emits is handed to the adapter.
                        hideLoading()
                        mAdapter.putData(it)
                    }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy so SkipResUtils is cleared as the screen goes away.
        SkipResUtils.clear()
    }

    private fun showSaveErrorDialog() {
        val dialog = SherlockCommonDialogFragment.Builder()
                .setSherlockTitle(getString(R.string.save_error))
                .setSherlockContent(getString(R.string.save_error_content))
                .setMinorButton(getString(R.string.exit))
                .setMajorButton(getString(R.string.tip_network_retry))
                .setConfigCloseEnable(false)
                .create()
        dialog.setSherlockDialogListener(object : SherlockCommonDialogFragment.SherlockDialogListener {
            override fun onMinorClick(): Boolean {
                // Exit keeps the view model's skipWords locally through SkipWordsConfigHelper when
                // they are non-null, then closes without saving remotely.
                viewModel.skipWords?.apply { SkipWordsConfigHelper.addSkipWords(this) }
                finish()
                return true
            }

            override fun onMajorClick(): Boolean {
                requestSaveSkipWords()
                // Recorded after the new save request is launched, so a fast failure of that
                // request is measured from this tap.
                lastShowTime = System.currentTimeMillis()
                return true
            }
        })

        val fm = supportFragmentManager
        val lastShowDelayTime = getLastShowDelayTime()
        // Example: a retry fails 1200 ms after the tap, so lastShowDelayTime is 1200. The dialog
        // waits 3800 ms and appears 5 s after the tap. launchWhenResumed suspends that wait while
        // the screen is not resumed.
        if (lastShowDelayTime in 1 until showTimeDelay) {
            lifecycleScope.launchWhenResumed {
                delay(showTimeDelay - lastShowDelayTime)
                StatisticHelper.trackEvent(
                        "\$AppViewScreen",
                        JSONObject().put("\$screen_name", "异常弹窗").apply { put("custom_state", "网络异常弹框") }
                )
                hideLoading()
                fm.beginTransaction().apply {
                    add(dialog, "SkipWordsActivity")
                    // commitAllowingStateLoss lets the dialog be added even if the activity state
                    // was already saved during the delay.
                    commitAllowingStateLoss()
                }
            }
        } else {
            // With no recent retry, the dialog is shown at once.
            hideLoading()
            fm.beginTransaction().apply {
                add(dialog, "SkipWordsActivity")
                StatisticHelper.trackEvent(
                        "\$AppViewScreen",
                        JSONObject().put("\$screen_name", "异常弹窗").apply { put("custom_state", "网络异常弹框") }
                )
                commitAllowingStateLoss()
            }
        }
    }

    /**
     * Returns how long ago the last retry was, but only if that falls in 1 to 4999 ms, otherwise
     * 0. lastShowTime is never reset, so a failure 6000 ms after a retry also gives 0 and the
     * dialog shows immediately.
     */
    private fun getLastShowDelayTime(): Long = if (0L == lastShowTime) {
        0L
    } else {
        val delay = System.currentTimeMillis() - lastShowTime
        Timber.i("与上次show时间间隔 >>>  $delay ms")
        if (delay in 1 until showTimeDelay) delay else 0L
    }
}
