/*
 * Shows a full-screen, non-cancelable dialog that hosts a human-verification web page and reports
 * the outcome to an IVerCallBack. The companion object holds state shared by every instance: the
 * storage, a show counter, the time that counter was saved, and an optional remote URL. The showBy
 * functions and initVerificationCodeDialog run init, which the count functions need first. A shown
 * dialog starts a timeout in onCreate and loads the page in onViewCreated. The page then reports
 * through authCallBack, which cancels the timeout or ends the dialog with a result; if the page is
 * silent, the timer reports failure.
 */
package cn.ralneza.jaltetro.android.client.feat.account

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData
import cn.ralneza.jaltetro.android.client.feat.account.auth.IAuthCallBack
import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.storage.IVerificationStorage
import cn.ralneza.jaltetro.android.client.feat.account.storage.VerificationStorage
import cn.ralneza.jaltetro.android.client.feat.account.utils.Logger
import cn.ralneza.jaltetro.android.client.feat.verification.R
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

class VerificationCodeDialog : DialogFragment() {
    private lateinit var webView: VerificationCodeWebView
    private lateinit var loading: View
    private var pageSensor: PageSensor? = null

    companion object {
        /**
         * In-memory counter mirrored to storage; init and clear both set it to at least minValue.
         */
        private var showCount = 0
        /**
         * Reset window in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000.
         */
        var maxOffsetTime = 1000L * 60 * 60 * 24
        /**
         * When non-empty, loadHumanCheck loads this URL instead of the local one; it stays set
         * until clear runs.
         */
        var humanUrl: String? = ""
        private const val minValue = 1

        /**
         * Read when each instance's countDownTimer is built: a 10-second timeout with 1-second
         * ticks.
         */
        private var millisInFuture = 10000L
        private var countDownInterval = 1000L
        private lateinit var verificationStorage: IVerificationStorage
        /**
         * Makes init read storage only once per process.
         */
        @Volatile
        private var isInit = false

        /**
         * Appends the current count as verifyCount, e.g. count 3 gives "?verifyCount=3";
         * getShowCount may reset the count to 1 first.
         */
        internal fun getLocalUrl(): String {
            val builder = Uri.parse(VerificationCodeWebView.getDefaultUrl()).buildUpon().appendQueryParameter("verifyCount", getShowCount().toString()).toString()
            Logger.log?.d("VerificationCodeDialog", "getLocalUrl: $builder")
            return builder
        }

        /**
         * Each map value is converted with toString and added as a query parameter; appendParams
         * skips values whose text is empty.
         */
        private fun getRemoteUrl(originMap: Map<String, Any>): String {
            val builder = Uri.parse(VerificationCodeWebView.getDefaultUrl()).buildUpon()
            originMap.forEach { (paramName, params) ->
                appendParams(paramName, params.toString(), builder)
            }
            Logger.log?.d("VerificationCodeDialog", "getRemoteUrl: ${builder.build()}")
            return builder.build().toString()
        }

        private fun appendParams(paramName: String, params: String?, builder: Uri.Builder) {
            if (!TextUtils.isEmpty(params)) {
                builder.appendQueryParameter(paramName, params)
            }
        }


        /**
         * Saves the current time together with the count, so the reset window runs from the latest
         * increment.
         */
        fun addShowCount() {
            showCount += 1
            verificationStorage.saveHumanCheckCountTime(System.currentTimeMillis())
            verificationStorage.saveHumanCheckCount(showCount)
        }

        /**
         * A saved time of 0 means nothing was recorded, so no reset happens; e.g. saved at T and
         * read at T + 86,400,000, clear runs and 1 is returned.
         */
        fun getShowCount(): Int {
            val tempTime = verificationStorage.getHumanCheckCountTime(0)
            if (tempTime != 0L && System.currentTimeMillis() - tempTime >= maxOffsetTime) {
                clear()
            }
            return showCount
        }


        /**
         * After init the count is at least 1, so the dialog only appears once addShowCount has
         * raised it within the window; otherwise success(null) is reported and the returned
         * instance is never shown.
         */
        fun showByCount(
            context: Context,
            fragmentManager: FragmentManager,
            callBack: IVerCallBack,
            pageSensor: PageSensor?
        ): VerificationCodeDialog {
            init(context)
            val verificationCodeDialog = VerificationCodeDialog()
            verificationCodeDialog.verCallBack = callBack
            val count = getShowCount()
            if (count <= 1) {
                callBack.success(null)
                return verificationCodeDialog
            }
            pageSensor?.let {
                verificationCodeDialog.pageSensor = PageSensor.wrapperPageSensorEndFix(pageSensor,"人机验证弹框")
            }
            verificationCodeDialog.show(fragmentManager, "VerificationCodeDialog")
            return verificationCodeDialog
        }


        /**
         * Always shows the dialog and overwrites the shared humanUrl, so later showByCount dialogs
         * also load this remote URL until clear runs.
         */
        fun showByHumanUrl(
            context: Context,
            originMap: Map<String, Any>,
            fragmentManager: FragmentManager,
            callBack: IVerCallBack,
            pageSensor: PageSensor?
        ): VerificationCodeDialog {
            init(context)
            humanUrl = getRemoteUrl(originMap)
            val verificationCodeDialog = VerificationCodeDialog()
            verificationCodeDialog.verCallBack = callBack
            pageSensor?.let {
                verificationCodeDialog.pageSensor = PageSensor.wrapperPageSensorEndFix(pageSensor,"人机验证弹框")
            }
            verificationCodeDialog.show(
                fragmentManager,
                "VerificationCodeDialog"
            )
            return verificationCodeDialog
        }

        /**
         * Only the first call reads storage; the context of later calls is ignored.
         */
        private fun init(context: Context) {
            if (!isInit) {
                verificationStorage = VerificationStorage.getVerificationStorage(context)
                // A stored count of 0 becomes 1.
                showCount = verificationStorage.getHumanCheckCount().coerceAtLeast(minValue)
                humanUrl = ""
                isInit = true
            }
        }

        fun clear() {
            showCount = minValue
            humanUrl = ""
            verificationStorage.clear()
        }

        /**
         * Also runs init, so the count functions can be used before any dialog is shown.
         */
        fun initVerificationCodeDialog(context: Context, env: String, host: String?) {
            init(context)
            VerificationCodeWebView.env = env
            VerificationCodeWebView.webHost = host
        }
    }

    private var verCallBack: IVerCallBack? = null

    /**
     * Built per instance; after the page reports through showHumanVerificationView it is
     * cancelled, so it only fires if the page stays silent.
     */
    val countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(time: Long) {
        }

        override fun onFinish() {
            // The callback is detached first, so a late page report can't deliver a second result
            // after the timeout; 999.0 is the status sent for the timeout.
            webView.callback = null
            verCallBack?.failed(AuthData(false, 999.0))
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.verification_dialog)
        // Back presses and outside touches can't close it, so only the page, the timer or code
        // ends the dialog.
        isCancelable = false
        // Started before any view exists. It is cancelled when the page reports through
        // showHumanVerificationView, or when the dialog is destroyed.
        countDownTimer.start()
    }

    override fun onDestroy() {
        // Stops the timeout so it can't report failure after the dialog is gone.
        countDownTimer.cancel()
        super.onDestroy()
    }


    override fun onStart() {
        super.onStart()
        // Window attributes exist only once the dialog is created, so they are set here, not in
        // onCreate.
        val window = dialog?.window ?: return
        val windowParams: WindowManager.LayoutParams = window.attributes
        // No dimming, and the size matches the screen, so the transparent page covers the whole
        // screen.
        windowParams.dimAmount = 0.0f
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Android P及以后
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            windowParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        window.attributes = windowParams

        //设置背景透明
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //沉浸式状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // Lets content draw behind the status and navigation bars.
        val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or option
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_dialog_hunman_verification_code,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.webView)
        loading = view.findViewById(R.id.loading)
        webView.setBackgroundColor(Color.TRANSPARENT)
        // The callback is attached before the page loads, so early reports are not lost.
        webView.callback = authCallBack
        loadHumanCheck()
        Logger.log?.d("VerificationCodeDialog", "onViewCreated: $this")
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun loadHumanCheck() {
        loadingWebShowSwitch(true)
        // The count is checked again because it may have been reset since the dialog was shown;
        // then the dialog succeeds at once without a page.
        if (TextUtils.isEmpty(humanUrl)) {
            if (getShowCount() <= 1) {
                loadingWebShowSwitch(false)
                verCallBack?.success(null)
                dismiss()
            } else {
                val localUrl = getLocalUrl()
                // The tracking hook gets the same URL before the web view loads it.
                JSHookAop.loadUrl(webView, localUrl)
                webView.loadUrl(localUrl)
            }
        } else {
            JSHookAop.loadUrl(webView, humanUrl!!)
            webView.loadUrl(humanUrl!!)
        }
    }

    private fun loadingWebShowSwitch(isLoading: Boolean) {
        if (isLoading) {
            loading.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the web view laid out while the page loads.
            webView.visibility = View.INVISIBLE
        } else {
            loading.visibility = View.GONE
            webView.visibility = View.VISIBLE
        }
    }

    /**
     * These overrides only delegate to DialogFragment.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        return super.show(transaction, tag)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dropping both references makes later page events or timer ticks no-ops for the caller.
        webView.callback = null
        verCallBack = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The lifecycle overrides below forward to the analytics tracking helper.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    private val authCallBack = object : IAuthCallBack {
        override fun humanVerificationResult(data: AuthData) {
            // Status 0 or 4 counts as success, 2 as a user cancel, and any other value, null
            // included, as a failure; each case reports before dismissing.
            when (data.status?.toInt()) {
                0, 4 -> {//成功
                    verCallBack?.success(data)
                    dismiss()
                    pageSensor?.elementClick("验证成功")
                }
                2 -> {//用户交互
                    verCallBack?.userCancel()
                    dismiss()
                    pageSensor?.elementClick("关闭")
                }
                else -> {//失败
                    verCallBack?.failed(data)
                    dismiss()
                }
            }
        }

        override fun showHumanVerificationView(data: AuthData) {
            // The page has answered, so the timeout stops; show true reveals the web view, while
            // false or null fails and closes the dialog.
            countDownTimer.cancel()
            Logger.log?.d("VerificationCodeDialog", "showHumanVerificationView $this")
            if (data.show == true) {
                pageSensor?.elementView("")
                loadingWebShowSwitch(false)
            } else {
                verCallBack?.failed(data)
                dismiss()
            }
        }
    }
}
