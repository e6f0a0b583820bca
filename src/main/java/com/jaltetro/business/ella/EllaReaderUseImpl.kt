/*
 * Connects the Ella picture-book reader SDK to the app: it supplies the reader's overlay controls,
 * keeps the reader's control object, and turns reader events into UI changes, analytics events,
 * unlock ads and a settlement page. The SDK calls genCustomView, whose buttons drive the
 * IEllaReaderControl that onControllerReady later stores, so every control call is null-safe until
 * then. onEventState keeps mCurrentPage and isTrialEnd in step with named reader events, and
 * together they decide when the trial ends and the unlock ad appears. Leaving for the mini program
 * or confirming the QR dialog leads to taskSuccess, which refreshes privileges through EllaHelper.
 * Construction starts a privilege-flow collector and registers activity callbacks, and onExit
 * undoes both and resets EllaHelper's settle state.
 */
package com.jaltetro.business.ella

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import cn.ralneza.build.jservice.JServiceManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.quanozo.saassdkh5.IEllaReaderControl
import com.quanozo.saassdkh5.IEllaReaderUse
import com.quanozo.saassdkh5.ui.ReaderEventState
import com.telvitia.business.ella.R
import com.telvitia.business.ella.databinding.ViewQuanoZoControllerBinding
import com.jaltetro.base.component.dialog.SherlockBottomDialogFragment
import com.jaltetro.base.component.ext.click
import com.quanozo.saassdkh5.annotation.ReadModeConstants
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.base.component.dialog.loading.FullLoadingDialogFragment
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.ella.ad.EllaPopupAdShowImpl
import com.jaltetro.business.picbook.api.IPicBookService
import com.jaltetro.business.picbook.entry.PicbookSettleVo
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.advertisement.AdvertisementManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

/**
 * picbookSettle is changed in place (read type, read mode, read count) and then passed to the
 * settlement page, so it carries this session's state out of the reader.
 */
class EllaReaderUseImpl(internal val picbookSettle: PicbookSettleVo) :
    IEllaReaderUse {
    /**
     * Set only in genCustomView; until then every UI update reaches it through ?. and does
     * nothing.
     */
    internal var mBinding: ViewQuanoZoControllerBinding? = null

    //控制器
    internal var mEllaReaderControl: IEllaReaderControl? = null

    //当前阅读页面
    internal var mCurrentPage = 1

    //试读是否结束
    internal var isTrialEnd = false
    private val screenName = "咿啦绘本阅读页"

    internal var mEllaPlaying = true

    /**
     * Created on first use, which is the init block; onExit cancels it, and coroutines launched
     * into a cancelled scope do not run their bodies.
     */
    internal val mainScope: CoroutineScope by lazy {
        MainScopeFactory()
    }

    /**
     * Re-checks the read type for this book through EllaHelper. Code 200 moves the session to
     * formal reading: the trial flag is cleared, the trial button hidden, and RefreshReadTypeTask
     * runs in mainScope. Any other code logs the message and shows error dialog 10007.
     */
    internal fun refreshReadType() {
        EllaHelper.refreshReadType(mainScope, picbookSettle.quanoZoId) { code, message ->
            if (200 == code) {
                isTrialEnd = false
                picbookSettle.ellaReadType = "FORMAL_READ"
                mBinding?.ibtTrialMode?.visibility = View.GONE
                mainScope.launch {
                    RefreshReadTypeTask(this@EllaReaderUseImpl).run()
                }
            } else {
                Timber.e("咿啦绘本  阅读模式刷新失败，$message")
                EllaHelper.showErrorDialog(10007)
            }
        }
    }

    /**
     * Builds the overlay the SDK shows above its pages; the buttons only call mEllaReaderControl,
     * so they have no effect before onControllerReady supplies it.
     */
    override fun genCustomView(readerActivity: Activity): View {
        val binding = ViewQuanoZoControllerBinding.inflate(readerActivity.layoutInflater).apply {

            // Selected means playing; after this first value only the book-paused and book-resumed
            // events change it, not the click itself.
            ibtPlayPause.isSelected = true

            ibtBack.click {
                ellaClickReport("返回")
                readerActivity.finish()
            }

            btReadPrevious.click {
                ellaClickReport("上一页")
                mEllaReaderControl?.previousPage()
            }

            btReadNext.click {
                ellaClickReport("下一页")
                mEllaReaderControl?.nextPage()
            }
            //播放
            ibtPlayPause.click(1000L) {
                // The label is read from the same selected state as the branch below, so it names
                // the action taken: pause when selected, resume otherwise.
                ellaClickReport(if (ibtPlayPause.isSelected) "暂停" else "播放")
                if (ibtPlayPause.isSelected) {
                    mEllaReaderControl?.pause()
                } else {
                    mEllaReaderControl?.resume()
                }
            }

            //阅读模式
            ibtEllaMode.click {
                ellaClickReport("阅读模式")
                // Pauses before the dialog opens so narration stops behind it; each of the
                // dialog's three exits resumes the reader.
                mEllaReaderControl?.pause()
                val topActivity = ActivityUtils.getTopActivity()
                if (topActivity !is AppCompatActivity) {
                    Timber.e("topActivity not FragmentActivity")
                    return@click
                }
                SherlockBottomDialogFragment.Builder()
                    .setTitle(StringUtils.getString(R.string.ella_reader_mode_title))
                    .setSubTitle(StringUtils.getString(R.string.ella_reader_mode_tips))
                    .setStartAction(StringUtils.getString(R.string.ella_reader_mode_change))
                    .setStartConfirmListener {
                        mEllaReaderControl?.resume()
                        // Confirming stores auto mode in the settle object as well as in the
                        // reader, so later logs and reports carry the new mode.
                        picbookSettle.ellaReadMode = ReadModeConstants.ELLA_READ_MODE_AUTO
                        mEllaReaderControl?.setReadMode(
                            picbookSettle.ellaReadMode
                        )
                    }
                    .setEndCancelAction(StringUtils.getString(R.string.ella_reader_mode_keep))
                    .setEndCancelListener {
                        mEllaReaderControl?.resume()
                    }
                    .setConfigCloseEnable(true)
                    .setCloseListener {
                        mEllaReaderControl?.resume()
                    }
                    .create()
                    .show(
                        topActivity.supportFragmentManager,
                        "EllaPicBookBooksActivity"
                    )
            }

            //试读模式
            ibtTrialMode.setOnClickListener(TrialGuideClickListener(1000L, true, this@EllaReaderUseImpl))
        }
        // Stored so onEventState, refreshReadType and the tips runnable can reach the views.
        mBinding = binding
        return binding.root
    }

    /**
     * Keeps the control for the buttons and callbacks and starts the reader in "auto" mode as soon
     * as it arrives.
     */
    override fun onControllerReady(readerControl: IEllaReaderControl?) {
        this@EllaReaderUseImpl.mEllaReaderControl = readerControl
        Timber.i("咿啦绘本  设置默认阅读模式：${picbookSettle.ellaReadMode}")
        mEllaReaderControl?.setReadMode("auto")
    }

    /**
     * mCurrentPage is written before the event name is checked, so the music-end trial check reads
     * the page of this same event; names not listed below only update the page.
     */
    override fun onEventState(eventState: ReaderEventState) {
        mCurrentPage = eventState.currentPage
        when (eventState.eventName) {
            "loading-start" -> {
                Timber.i("咿啦绘本  ${eventState.eventName}  开始加载  绘本ID:${picbookSettle.quanoZoId}  阅读类型:${picbookSettle.ellaReadType}  阅读模式:${picbookSettle.ellaReadMode}")
                // Shows the progress view and drops any pending or visible page tip, so a tip from
                // the previous page cannot appear over the new one.
                showLoading(true)
                cancelPageTips()
            }

            "load-error" -> {
                Timber.i("咿啦绘本  ${eventState.eventName}  开始失败")
                showLoading(false)
                EllaHelper.showErrorDialog(10001)
            }

            "loading-end" -> {
                Timber.i("咿啦绘本  ${eventState.eventName}  加载结束")
                // Closes the non-cancelable full loading dialog that reader-start opened, found
                // through whatever activity is on top.
                ActivityUtils.getTopActivity().takeIf {
                    it is FragmentActivity
                }?.apply {
                    FullLoadingDialogFragment.findFullLoading((this as FragmentActivity).supportFragmentManager)
                        ?.dismiss()
                }
                mainScope.launch {
                    mBinding?.apply {
                        vLoadingProgress.hide()
                        // Example: on page 1 the previous button is hidden, on page 2 or later it
                        // shows; the trial button shows only for trial-type settles.
                        if (eventState.currentPage == 1) {
                            btReadPrevious.visibility = View.GONE
                        } else {
                            btReadPrevious.visibility = View.VISIBLE
                        }
                        btReadNext.visibility = View.VISIBLE
                        ibtPlayPause.visibility = View.VISIBLE
                        ibtEllaMode.visibility = View.VISIBLE
                        tvReadProgress.visibility = View.VISIBLE
                        if (picbookSettle.isTrailType) {
                            ibtTrialMode.visibility = View.VISIBLE
                        } else {
                            ibtTrialMode.visibility = View.GONE
                        }
                    }
                }

            }

            "page-start" -> {
                Timber.i("咿啦绘本  ${eventState.eventName}  翻页开始...")
                // Fills the progress text from the event's current and total page through the
                // ella_pag_number string.
                mainScope.launch {
                    mBinding?.tvReadProgress?.text =
                        Utils.getApp().getString(
                            R.string.ella_pag_number,
                            eventState.currentPage,
                            eventState.totalPage
                        )
                }
            }

            "music-end" -> {
                Timber.i("咿啦绘本  当前页播放结束")
                // In handle mode each narration end restarts a 3000 ms timer that shows the page
                // tip; removing first keeps at most one tip pending.
                if (picbookSettle.isHandleMode) {
                    tipsHandler.removeCallbacks(tipsRunnable)
                    tipsHandler.postDelayed(tipsRunnable, 3000L)
                }
                // auto-stop sets isTrialEnd for trial books, and when narration of page 4 ends the
                // flag is cleared and the unlock ad shown. Example: auto-stop then music-end on
                // page 4 shows the ad once; on page 3 nothing happens and the flag stays set.
                if (picbookSettle.isTrailType && mCurrentPage == 4 && isTrialEnd) {
                    isTrialEnd = false
                    showPicbookUnlockAd(StringUtils.getString(R.string.ella_report_trail_end_open))
                }
            }

            "book-start" -> {
                Timber.i("咿啦绘本  ${eventState.eventName}  图书开始加载...")
            }

            "book-paused" -> {
                Timber.i("咿啦绘本  ${eventState.eventName}  图书暂停...")
                // These two events are the only places the play button's selected state changes,
                // so the button follows the reader's reported state.
                mBinding?.ibtPlayPause?.isSelected = false
            }

            "book-resumed" -> {
                Timber.i("咿啦绘本  ${eventState.eventName}  图书恢复...")
                mBinding?.ibtPlayPause?.isSelected = true
            }

            "trial-end" -> {
                // The SDK's own trial-end event opens the same unlock ad directly, with the
                // trail-end referrer.
                Timber.i("咿啦绘本  ${eventState.eventName} 试读模式结束")
                val referrer = StringUtils.getString(R.string.ella_report_trail_end_open)
                showPicbookUnlockAd(referrer)
            }

            "reader-start" -> {
                Timber.i("咿啦绘本  ${eventState.eventName}  阅读开始  绘本ID:${picbookSettle.quanoZoId}  阅读类型:${picbookSettle.ellaReadType}  阅读模式:${picbookSettle.ellaReadMode}")
                // Opens a non-cancelable full loading dialog that loading-end later dismisses; if
                // no FragmentActivity is on top, no dialog is shown.
                ActivityUtils.getTopActivity().takeIf {
                    it is FragmentActivity
                }?.apply {
                    FullLoadingDialogFragment.Builder()
                        .setCancelable(false)
                        .showLoading((this as FragmentActivity).supportFragmentManager)
                }
                // Reports a screen view for the reader with the album, story and read-type string
                // of this book.
                StatisticHelper.trackEvent("\$AppViewScreen", JSONObject().apply {
                    put("\$screen_name", screenName)
                    put("album_name", picbookSettle.picbookAlbumName)
                    put("story_name", picbookSettle.picbookName)
                    put("custom_state", picbookSettle.readTypeStr())
                })
            }

            "book-end" -> {
                Timber.i("咿啦绘本  书籍播放结束")
                // Pauses the reader before reportRecord opens the settlement page, whose callback
                // can send the reader back to page 1.
                mEllaReaderControl?.pause()
                reportRecord()
            }

            "auto-stop" -> {
                Timber.i("咿啦绘本  auto-stop  泛读结束")
                if (picbookSettle.isTrailType) {
                    isTrialEnd = true
                }
            }

            "book-error" -> {
                Timber.i("咿啦绘本  book-error  书籍异常")
                showLoading(false)
            }
        }
    }

    /**
     * Runs showLoadingState inside mainScope, so calls made after onExit cancels the scope change
     * nothing.
     */
    internal fun showLoading(show: Boolean) {
        mainScope.launch {
            showLoadingState(show)
        }
    }

    /**
     * Posts the delayed page tip on the main looper; the runnable reads mBinding only when it
     * fires.
     */
    private val tipsHandler: Handler = Handler(Looper.getMainLooper())
    private val tipsRunnable = Runnable {
        mBinding?.vEllaPageTips?.show()
    }

    //取消页面提示
    internal fun cancelPageTips() {
        tipsHandler.removeCallbacks(tipsRunnable)
        mBinding?.vEllaPageTips?.hide()
    }

    //退出
    override fun onExit() {
        // Cancels the privilege collector and any pending launches, unregisters the resume
        // callback, drops a pending tip and resets EllaHelper's shared settle state.
        mainScope.cancel()
        ActivityUtils.removeActivityLifecycleCallbacks(activityLifecycleCallbacks)
        tipsHandler.removeCallbacks(tipsRunnable)
        EllaHelper.resetPicbookSettle()
        Timber.i("咿啦绘本  退出")
    }

    //鉴权
    override fun onAuthenticationSuccess(
        readType: String,
        supportReadModes: Set<String>
    ) {
        // Logs only: "TRIAL_READ" is reported as trial reading, any other read type as formal
        // reading.
        Timber.i("咿啦绘本  鉴权成功  启动阅读器  ${if ("TRIAL_READ" == readType) "试读" else "正式阅读"}")
    }

    //异常
    override fun onError(errorCode: String, msg: String) {
        Timber.e("咿啦绘本  打开失败  errorCode:$errorCode  msg:$msg")
        // Every open failure reported by the SDK ends in error dialog 10006 after its code and
        // message are logged.
        EllaHelper.showErrorDialog(10006)
    }

    //广告显示
    internal fun showPicbookUnlockAd(openSource: String) {
        // Looks up the ad for position key ShiZi3EllaBookInAppBuy and displays a copy whose adShow
        // is an EllaPopupAdShowImpl carrying the book names, with openSource as the read type; the
        // reader is paused after either branch, also when no ad is returned.
        AdvertisementManager.getAd("ShiZi3EllaBookInAppBuy").apply {
            if (this == null) {
                Timber.e("咿啦绘本，没有拉取到绘本解锁广告")
            } else {

                val adVo = copy(
                    adShow = EllaPopupAdShowImpl(
                        adId = adId,
                        adName = adName,
                        adPositionKey = adPositionKey,
                        adChannel = adChannel,
                        ad = adData,
                        ellaAlbumName = picbookSettle.picbookAlbumName,
                        quanoZoName = picbookSettle.picbookName,
                        ellaReadType = openSource
                    )
                )

                // The interceptor resumes the reader for every referrer and returns false; only
                // the three referrers below add further steps.
                this.adCloseInterceptor = {
                    Timber.i("PicBookInAppBuyException  refer >>>  $it")
                    mEllaReaderControl?.resume()
                    when (it) {
                        "toMiniProgram" -> {
                            Timber.i("前往微信小程序了")
                            // Checked and cleared in onActivityResumed once an Ella activity comes
                            // back to the front, which then calls taskSuccess.
                            EllaHelper.needRefreshTemporarilyVip = true
                        }

                        "QrCodeDialogShow" -> {
                            StatisticHelper.trackEvent(
                                "\$AppViewScreen",
                                JSONObject().apply {
                                    put("\$screen_name", "运营广告弹出页面")
                                    put("\$title", adName)
                                    put("topic_name", adPositionKey)
                                    put("custom_state", adId)
                                }
                            )
                        }

                        "QrCodeDialogClose" -> {
                            Timber.i("关闭二维码了")
                            // Closing the QR dialog opens the scan-confirmation dialog for the
                            // same ad id.
                            showQrDialog(adId)
                        }
                    }
                    false
                }

                adVo.display()
            }
        }
        mEllaReaderControl?.pause()
    }

    /**
     * Asks the user to confirm the QR scan: confirming reports the click and calls taskSuccess,
     * closing only reports; both listener methods return true. Without an AppCompatActivity on top
     * it logs and shows nothing.
     */
    private fun showQrDialog(adId: String) {
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity !is AppCompatActivity) {
            Timber.e("topActivity is not AppCompatActivity")
            return
        }
        val refer = adId
        StatisticHelper.trackEvent(
            "\$AppViewScreen",
            JSONObject()
                .put("\$screen_name", "运营广告弹出页面")
                .put("\$referrer", refer)
        )
        SherlockCommonDialogFragment.Builder()
            .setSherlockContent(StringUtils.getString(R.string.success_scar_qrcode))
            .setConfirmButton(StringUtils.getString(R.string.success_qrcode))
            .setConfigCloseEnable(true)
            .create()
            .apply {
                setSherlockDialogListener(object : SherlockCommonDialogFragment.SherlockDialogListener {
                    override fun onConfirmClick(): Boolean {
                        StatisticHelper.trackEvent(
                            "\$AppClick",
                            JSONObject()
                                .put("\$screen_name", "确认扫码弹窗")
                                .put("\$element_name", "我已扫码")
                                .put("\$referrer", refer)
                                .put("\$referrer", "")
                        )
                        taskSuccess()
                        return true
                    }

                    override fun onClose(): Boolean {
                        StatisticHelper.trackEvent(
                            "\$AppClick",
                            JSONObject()
                                .put("\$screen_name", "确认扫码弹窗")
                                .put("\$element_name", "关闭")
                                .put("\$referrer", refer)
                                .put("\$referrer", "")
                        )
                        return true
                    }
                })
            }.show(topActivity.supportFragmentManager, "EllaPicBookBooksActivityQrCode")
    }

    /**
     * Declared above the init block on purpose: Kotlin runs property initializers and init blocks
     * in source order, so init would register an unset value if it came first.
     */
    private val activityLifecycleCallbacks = object : Utils.ActivityLifecycleCallbacks() {
        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            // Only an Ella activity resuming while the mini-program flag is set triggers the
            // refresh; clearing the flag first keeps a later resume from repeating it.
            if (EllaHelper.isEllaActivity(activity) && EllaHelper.needRefreshTemporarilyVip) {
                Timber.i("ells 回来啦，我已完成任务，需要请求接口，刷新临时权益")
                EllaHelper.needRefreshTemporarilyVip = false
                taskSuccess()
            }
        }

    }

    /**
     * Collects EllaHelper's privilege flow for the object's lifetime and hands each value to
     * TrialButtonUpdater; collectLatest drops an unfinished update when a newer value arrives, and
     * onExit ends the collection.
     */
    init {
        mainScope.launch {
            EllaHelper.ellaPrivilegeFlow().collectLatest(TrialButtonUpdater(this@EllaReaderUseImpl)::update)
        }

        ActivityUtils.addActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    /**
     * Shows loading, then collects EllaHelper.taskSuccess() into handleTaskSuccess in mainScope;
     * reached from the QR confirm and from returning after the mini program.
     */
    private fun taskSuccess() {
        showLoading(true)
        mainScope.launch {
            EllaHelper.taskSuccess().collectLatest(this@EllaReaderUseImpl::handleTaskSuccess)
        }
    }

    /**
     * Guests skip the count request: the read count is set to 0 and the settlement page opens at
     * once with a callback that returns the reader to page 1. Logged-in users get the count from
     * reportRecordNum on the IO dispatcher first. Without a FragmentActivity on top, the top
     * activity, if any, is finished instead.
     */
    private fun reportRecord() {
        if (!AccountHelper.isUserLogin()) {
            picbookSettle.picbookReadNum = 0
            val topActivity = ActivityUtils.getTopActivity()
            if (topActivity is FragmentActivity) {
                JServiceManager.instance.getService(IPicBookService::class.java)?.openPicbookSettle(
                    topActivity,
                    picbookSettle
                ) {
                    mEllaReaderControl?.gotoPage(1)
                }
            } else {
                Timber.e("咿啦绘本 结算页面打开异常，topActivity:$topActivity")
                topActivity?.finish()
            }
            return
        }
        mainScope.launch {
            picbookSettle.picbookReadNum = withContext(Dispatchers.IO) {
                reportRecordNum()
            }
            val topActivity = ActivityUtils.getTopActivity()
            if (topActivity is FragmentActivity) {
                JServiceManager.instance.getService(IPicBookService::class.java)?.openPicbookSettle(
                    topActivity,
                    picbookSettle,
                    GotoFirstPageCallback(this@EllaReaderUseImpl)
                )
            } else {
                Timber.e("咿啦绘本 结算页面打开异常，topActivity:$topActivity")
                topActivity?.finish()
            }
        }
    }

    /**
     * Sends an $AppClick event for this screen with the button label, the book's album and story
     * names and its read-type string.
     */
    internal fun ellaClickReport(elementName: String) {
        StatisticHelper.trackEvent(
            "\$AppClick",
            JSONObject().apply {
                put("\$screen_name", screenName)
                put("\$element_name", elementName)
                put("album_name", picbookSettle.picbookAlbumName)
                put("story_name", picbookSettle.picbookName)
                put("custom_state", picbookSettle.readTypeStr())
            }
        )
    }
}
