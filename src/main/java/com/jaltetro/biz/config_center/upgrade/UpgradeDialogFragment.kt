/*
 * Shows a dialog that cannot be cancelled, built from a NewVersionInfo passed in the fragment
 * arguments, and runs the download through UpgradeViewModel. initView fills in the texts and wires
 * both buttons. It then observes three LiveData streams from the view model: download status,
 * download progress and merge status. These streams switch the layout between the button group and
 * the download group, and they send analytics reports. The caller's callback is kept in
 * UpgradeCallbackHelper, which newInstance fills and the cancel and merge-failure paths read. Aria
 * download events are registered against the view model at the end of initView and unregistered in
 * onDestroyView.
 */
package com.jaltetro.biz.config_center.upgrade

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo
import com.arialyy.aria.core.Aria
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.jaltetro.biz.config_center.R
import com.jaltetro.biz.config_center.component.BaseDialogFragment
import com.jaltetro.biz.config_center.databinding.FragmentDialogUpgradeBinding
import com.jaltetro.biz.statisitic.StatisticHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject
import timber.log.Timber

/**
 * @desc 版本升级 Fragment 弹窗
 *
 */
class UpgradeDialogFragment : BaseDialogFragment<FragmentDialogUpgradeBinding>(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun newInstance(newVersionInfo: NewVersionInfo, upgradeCallback: IUpGradeFragmentCallback): UpgradeDialogFragment {
            val args = Bundle()
            args.putParcelable("NEW_VERSION_INFO", newVersionInfo)
            val fragment = UpgradeDialogFragment()
            fragment.arguments = args
            UpgradeCallbackHelper.registerUpgradeCallback(upgradeCallback)
            return fragment
        }
    }

    private val viewModel by viewModels<UpgradeViewModel>()

    override fun initView(savedInstanceState: Bundle?) {
        // Back presses and outside taps cannot close the dialog, so it closes through the button
        // handlers or on a merge failure.
        isCancelable = false
        val newVersionInfo = arguments?.getParcelable<NewVersionInfo>("NEW_VERSION_INFO")

        // This report is sent before newVersionInfoLive is assigned. With a fresh view model,
        // patch_id and patch_name therefore fall back to empty strings.
        statisticUpgradeReport("收到通知")

        // With null arguments, no texts or click listeners are set, but the page-view event, the
        // observers and the Aria registration below still run.
        if (newVersionInfo != null) {
            // The info is kept in the view model so that statisticUpgradeReport, onClick and
            // getUpgradeInfo can read it after initView.
            viewModel.newVersionInfoLive.value = newVersionInfo
            mBinding.tvUpgradeTitle.text = "发现新版本"
            mBinding.tvUpgradeDesc.text = newVersionInfo.message
            // forceUpdate is nullable. Only an explicit true relabels the cancel button, matching
            // the check in onClick that exits the app.
            if (newVersionInfo.forceUpdate == true) {
                mBinding.btCancel.text = "退出"
            }
            mBinding.btSure.setOnClickListener(this)
            mBinding.btCancel.setOnClickListener(this)
        }

        // 神策 - 版本更新页面
        val jsonObject = JSONObject()
        jsonObject.put("\$screen_name", "版本更新页面")
        jsonObject.put("custom_state", viewModel.getUpgradeInfo())
        StatisticHelper.trackEvent("\$AppViewScreen", jsonObject)

        viewModel.downloadStatusLive.observe(this) {
            Timber.d("JoJo  DownloadStatusEnum status >>>  ${it}")
            // 1: 准备中, 200: 下载完成, 300: 安装, 400: 失败, -1: 取消
            when (it) {
                1 -> {
                    showDownloadGroup()
                    mBinding.tvDownloadStatus.text = "下载准备中..."
                }
                // Merging is started only when getDownloadConfig returns a config; otherwise the
                // view stays on the merge text.
                200 -> {
                    mBinding.pbDownload.progress = 100
                    mBinding.tvDownloadStatus.text = "文件合并中..."
                    mBinding.tvDownloadSpeed.text = ""

                    viewModel.getDownloadConfig()?.let {
                        viewModel.downloadComplete(this, it)
                    }
                }
                300 -> {
                    ToastUtils.showShort("开始安装")
                    statisticUpgradeReport("更新成功")
                    showBtnGroup()
                }
                400 -> {
                    ToastUtils.showShort("下载失败")
                    statisticUpgradeReport("更新失败", "下载失败")
                    showBtnGroup()
                }
                -1 -> {
                    ToastUtils.showShort("下载取消")
                    statisticUpgradeReport("更新失败", "下载取消")
                    showBtnGroup()
                }
                else -> {
                    showBtnGroup()
                }
            }
        }

        // Max is set before progress because ProgressBar clamps progress to the current max. For
        // example, progress 500 of 1000 set against an old max of 100 would stick at 100.
        viewModel.downloadProgressLive.observe(this) {
            mBinding.pbDownload.max = it.max
            mBinding.pbDownload.progress = it.progress
            mBinding.tvDownloadStatus.text = it.progressStr
            mBinding.tvDownloadSpeed.text = it.speedStr
        }

        viewModel.mergeStatusLive.observe(this) {
            when (it) {
                MergeStatusEnum.PREPARE -> {
                    Timber.d("JoJo  >>>  MergeStatusEnum.PREPARE")
                }
                MergeStatusEnum.SUCCESS -> {
                    Timber.d("JoJo  >>>  MergeStatusEnum.SUCCESS")
                }
                // The callback is told about the failure before dismiss closes the dialog.
                MergeStatusEnum.FAILED -> {
                    Timber.d("JoJo  >>>  MergeStatusEnum.FAILED")
                    statisticUpgradeReport("更新失败", "合并文件失败")
                    UpgradeCallbackHelper.obtainUpgradeCallback()?.onError("文件合并失败")
                    dismiss()
                    ToastUtils.showShort("文件合并失败")
                }
                // This repeats the status-200 display and also shows the download group, so the
                // merge text is visible even if status 1 was never seen.
                MergeStatusEnum.MERGING -> {
                    Timber.d("JoJo  >>>  MergeStatusEnum.MERGING")
                    showDownloadGroup()
                    mBinding.pbDownload.progress = 100
                    mBinding.tvDownloadStatus.text = "文件合并中..."
                    mBinding.tvDownloadSpeed.text = ""
                }
                else -> {
                    Timber.d("JoJo  >>>  MergeStatusEnum.UNKNOWN")
                }
            }
        }

        // Register here pairs with unRegister in onDestroyView. The view model outlives the view,
        // so it would otherwise stay registered.
        Aria.init(requireContext())
        Aria.download(viewModel).register()
    }

    /**
     * failReason defaults to an empty string, so reports such as receiving the notice or a
     * successful update still carry a fail_reason key.
     */
    private fun statisticUpgradeReport(customState: String, failReason: String = "") {
        val jsonObject = JSONObject()
        jsonObject.put("custom_state", customState)
        jsonObject.put("business_type", "更新")
        // 额外信息
        jsonObject.put("fail_reason", failReason)
        jsonObject.put("patch_id", viewModel.newVersionInfoLive.value?.code ?: "")
        jsonObject.put("patch_name", viewModel.newVersionInfoLive.value?.version ?: "")

        StatisticHelper.trackEvent("UpgradeReport", jsonObject)
    }

    /**
     * The two groups are switched together, so that exactly one of them is visible after either
     * helper runs.
     */
    private fun showBtnGroup() {
        mBinding.vBtnGroup.visibility = View.VISIBLE
        mBinding.vDownloadGroup.visibility = View.GONE
    }

    private fun showDownloadGroup() {
        mBinding.vBtnGroup.visibility = View.GONE
        mBinding.vDownloadGroup.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        Aria.download(viewModel).unRegister()
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Files are downloaded into the upgradeSource folder under external app files.
            // checkNewVersion gets viewLifecycleOwner, while the observers above use the fragment
            // itself.
            R.id.btSure -> {
                // 神策
                statisticOnclick("更新")
                // 判断网络
                if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_NO) {
                    ToastUtils.showShort("网络不可用")
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }

                // 开始下载
                viewModel.checkNewVersion(viewLifecycleOwner, "${PathUtils.getExternalAppFilesPath()}/upgradeSource")
            }
            R.id.btCancel -> {
                // In forced mode the app exits instead of dismissing, and the callback's onCancel
                // is not called.
                if (viewModel.newVersionInfoLive.value?.forceUpdate == true) {
                    // 神策
                    statisticOnclick("退出")
                    AppUtils.exitApp()
                } else {
                    // 神策
                    statisticOnclick("取消")
                    UpgradeCallbackHelper.obtainUpgradeCallback()?.onCancel()
                    dismiss()
                }

            }
        }
        // Reached after both button branches have run, except for the offline return above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Clicks reuse the page's screen name and getUpgradeInfo, so clicks and the page view carry
     * the same custom_state.
     */
    private fun statisticOnclick(name: String) {
        val jsonObject = JSONObject()
        jsonObject.put("\$screen_name", "版本更新页面")
        jsonObject.put("\$element_name", name)
        jsonObject.put("custom_state", viewModel.getUpgradeInfo())
        StatisticHelper.trackEvent("\$AppClick", jsonObject)
    }

}
