/*
 * Full-screen upgrade dialog that shows a new version's message, drives the download through the
 * view model and reports each stage as statistics. newInstance stores the NewVersionInfo in the
 * arguments and registers the caller's callback with UpgradeCallbackHelper. initView later reads
 * that info back, hands it to the view model and registers the view model with Aria, which
 * onDestroyView undoes. Three lambdas set on the view model turn download status codes, merge
 * states and progress into UI changes, toasts and report events. Confirm starts the version check,
 * and cancel either exits the app for a forced update or notifies the callback and dismisses.
 */
package com.brinovel.libbase.upgrade.view

import android.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo
import com.arialyy.aria.core.Aria
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.jaltetro.biz.config_center.upgrade.DownloadProgress
import com.jaltetro.biz.config_center.upgrade.IUpGradeFragmentCallback
import com.jaltetro.biz.config_center.upgrade.MergeStatusEnum
import com.jaltetro.biz.config_center.upgrade.UpgradeCallbackHelper
import com.jaltetro.biz.statisitic.StatisticHelper
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.brinovel.libbase.R
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

open class UpgradeDialogFragment : DialogFragment(), View.OnClickListener {
    /**
     * Both are created in onCreateView and used from then on; the listener lambdas reach the views
     * through mBinding.
     */
    private lateinit var mBinding: UpgradeBinding
    private lateinit var viewModel: UpgradeViewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dialog_upgrade, container, false)
        mBinding = UpgradeBinding(view)
        viewModel = UpgradeViewModel()
        // Listeners are set on the fresh view model before the view is returned, ahead of any
        // download started from onClick.
        initListener()
        return view
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        setDownLoadStatisListener()
        mergeStatusListener()
        downLoadProgressListener()
    }

    /**
     * 文件下载进度监听
     */
    private fun downLoadProgressListener() {
        // Copies the max, the current value and the preformatted status and speed text straight
        // into the progress views.
        viewModel.downloadProgressListener = { progress: DownloadProgress ->
            mBinding.pbDownload.max = progress.max
            mBinding.pbDownload.progress = progress.progress
            mBinding.tvDownloadStatus.text = progress.progressStr
            mBinding.tvDownloadSpeed.text = progress.speedStr
        }
    }

    /**
     * 文件合并监听
     */
    private fun mergeStatusListener() {
        // Only FAILED acts: it reports, tells the registered callback, dismisses and shows a
        // toast, while PREPARE, SUCCESS and any other state are just logged.
        viewModel.mergeStatusListener = { mse: MergeStatusEnum ->
            if (mse == MergeStatusEnum.PREPARE) {//合并文件准备开始
                Timber.d("JoJo  >>>  MergeStatusEnum.PREPARE")
            } else if (mse == MergeStatusEnum.SUCCESS) {//合并文件成功
                Timber.d("JoJo  >>>  MergeStatusEnum.SUCCESS")
            } else if (mse == MergeStatusEnum.FAILED) {//合并文件失败
                Timber.d("JoJo  >>>  MergeStatusEnum.FAILED")
                statisticUpgradeReport("更新失败", "合并文件失败")
                UpgradeCallbackHelper.obtainUpgradeCallback().onError("文件合并失败")
                dismiss()
                ToastUtils.showShort("文件合并失败")
            } else {//未知原因
                Timber.d("JoJo  >>>  MergeStatusEnum.UNKNOWN")
            }
        }
    }

    /**
     * 下载状态监听
     */
    private fun setDownLoadStatisListener() {
        // Status codes as commented below are 1 prepare, -1 cancelled, 400 failed, 300 installing
        // and 200 download finished; any other code falls back to the button group.
        viewModel.downloadStatusListener = { status: Int ->
            when (status) {
                1 -> {//下载准备
                    showDownloadGroup()
                    mBinding.tvDownloadStatus.text = "下载准备中..."
                }
                -1 -> {//下载取消
                    ToastUtils.showShort("下载取消")
                    statisticUpgradeReport("更新失败", "下载取消")
                    showBtnGroup()
                }
                400 -> {//下载失败
                    ToastUtils.showShort("下载失败")
                    statisticUpgradeReport("更新失败", "下载失败")
                    showBtnGroup()
                }
                300 -> {//开始安装
                    ToastUtils.showShort("开始安装")
                    // Reaching the install step counts as a successful update in the report, with
                    // an empty fail reason.
                    statisticUpgradeReport("更新成功", "")
                    showBtnGroup()
                }
                200 -> {//下载完成，开始合并文件
                    mBinding.pbDownload.progress = 100
                    mBinding.tvDownloadStatus.text = "文件合并中..."
                    mBinding.tvDownloadSpeed.text = ""
                    // After a finished download, the view model's download config goes to
                    // downloadComplete with a new MyLifeCycleOwner, and merge results then arrive
                    // through mergeStatusListener.
                    val downloadConfig = viewModel.downloadConfig
                    val owner = MyLifeCycleOwner()
                    viewModel.downloadComplete(owner, downloadConfig)
                }
                else -> {
                    showBtnGroup()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A transparent window background lets the layout draw its own shape, and MATCH_PARENT in
        // both directions with center gravity makes the window fill the screen.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(layoutGravity())
        dialog!!.window!!.setLayout(layoutParamsWidth(), layoutParamsHeight())
        initView()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun initView() {
        // Back presses and outside touches cannot close the dialog, so it ends only through the
        // buttons or a merge failure.
        isCancelable = false
        // The info must have been put there by newInstance; if it is absent, the info!! below
        // throws.
        val info = arguments?.getParcelable<NewVersionInfo>("NEW_VERSION_INFO")
        statisticUpgradeReport("收到通知", "")
        val `object` = JSONObject()
        try {
            // The escaped dollar keeps "$screen_name" a literal key instead of a string template.
            `object`.put("\$screen_name", "版本更新页面")
            StatisticHelper.trackEvent("\$AppViewScreen", `object`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        viewModel.setNewVersionInfoLive(info)
        mBinding.tvUpgradeTitle.text = "发现新版本"
        mBinding.tvUpgradeDesc.text = info!!.message
        if (info.forceUpdate == true) {//强制升级时取消按钮改为退出
            mBinding.btCancel.text = "退出"
        }
        mBinding.btSure.setOnClickListener(this)
        mBinding.btCancel.setOnClickListener(this)
        // This registration is paired with unRegister in onDestroyView.
        Aria.init(activity)
        Aria.download(viewModel).register()
    }

    /**
     * 上报更新统计
     *
     * @param custom_state 下载状态
     * @param fail_reason  下载失败原因
     */
    private fun statisticUpgradeReport(custom_state: String, fail_reason: String) {
        // The event body is an anonymous JSONObject subclass whose init block fills in the fields.
        StatisticHelper.trackEvent("UpgradeReport", object : JSONObject() {
            init {
                try {
                    put("custom_state", custom_state) //string：必需 更新状态：接收通知/更新成功/更新失败/校验失败/文件合并失败/下载取消/安装失败等
                    put("business_type", "更新") //string：必需 统计类型：更新/重启生效
                    put("fail_reason", fail_reason) //string：非必需 失败原因：下载失败/下载取消/空间不足/校验失败等等
                    var patchId = ""
                    var patchName = ""
                    // Without version info, the patch id and name are sent as empty strings.
                    if (viewModel.getNewVersionInfoLive() != null) {
                        patchId = viewModel.getNewVersionInfoLive().code //string：必需 补丁ID
                        patchName = viewModel.getNewVersionInfoLive().version //string：必需 补丁名称
                    }
                    put("patch_id", patchId)
                    put("patch_name", patchName)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * 展示按钮组
     */
    private fun showBtnGroup() {
        mBinding.vBtnGroup.visibility = View.VISIBLE
        mBinding.vDownloadGroup.visibility = View.GONE
    }

    /**
     * 展示下载组
     */
    private fun showDownloadGroup() {
        mBinding.vBtnGroup.visibility = View.GONE
        mBinding.vDownloadGroup.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        Aria.download(viewModel).unRegister()
        super.onDestroyView()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.btSure) {//确定
            statisticOnclick("更新")
            // With no network, only a toast is shown and the dialog stays on its buttons.
            if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_NO) {//网络不可用
                ToastUtils.showShort("网络不可用")
            } else {
                // Downloads are directed to upgradeSource under the app's external files
                // directory.
                viewModel.checkNewVersion(MyLifeCycleOwner(), PathUtils.getExternalAppFilesPath() + "/upgradeSource")
            }
        } else if (view.id == R.id.btCancel) {//取消
            // forceUpdate is compared with true, so null counts as not forced.
            if (viewModel.getNewVersionInfoLive().forceUpdate == true) {//强制更新
                statisticOnclick("退出")
                viewModel.clearListener()
                // For a forced update, cancel exits the whole app rather than dismissing the
                // dialog.
                AppUtils.exitApp()
            } else {
                statisticOnclick("取消")
                viewModel.clearListener()
                // Notifies the callback registered in newInstance before dismissing.
                UpgradeCallbackHelper.obtainUpgradeCallback().onCancel()
                dismiss()
            }
        }
        // Runs for every click, whichever button was pressed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun statisticOnclick(name: String) {
        // Click event tagged with this screen name and the button label passed in.
        StatisticHelper.trackEvent("\$AppClick", object : JSONObject() {
            init {
                try {
                    put("\$screen_name", "版本更新页面")
                    put("\$element_name", name)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * 布局对齐方式
     *
     * @return 对齐方式
     */
    private fun layoutGravity(): Int {
        return Gravity.CENTER
    }

    /**
     * 布局高度
     *
     * @return 布局高度
     */
    private fun layoutParamsHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * 布局宽度
     *
     * @return 布局宽度
     */
    private fun layoutParamsWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * This and the pause, resume and visibility-hint overrides below forward each change to
     * FragmentTrackHelper for page tracking.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    /**
     * 新建实例
     *
     * @param info 显示的版本信息
     * @return 实例
     */
    companion object {
        /**
         * Registering the callback here is what lets the merge-failure and cancel paths reach it
         * through obtainUpgradeCallback.
         */
        @JvmStatic
        fun newInstance(info: NewVersionInfo, callback: IUpGradeFragmentCallback): UpgradeDialogFragment {
            val args = Bundle()
            args.putParcelable("NEW_VERSION_INFO", info)
            val fragment = UpgradeDialogFragment()
            fragment.arguments = args
            UpgradeCallbackHelper.registerUpgradeCallback(callback)
            return fragment
        }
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
}
