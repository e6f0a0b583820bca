/*
 * Shows an error dialog for the Ella picture book reader. The error code comes from the arguments
 * set in newInstance and appears in the description text. Each analytics event carries album,
 * story and read-type values taken lazily from EllaHelper.picbookSettle. A screen-view event fires
 * in onViewCreated, and a click event fires for each of the three buttons: back dismisses, copy
 * puts error details on the clipboard, and contact opens the online service page. Create the
 * dialog with newInstance, then call show(fragmentManager).
 */
package com.jaltetro.business.ella.mode

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentManager
import cn.ralneza.build.jservice.JServiceManager
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.GsonUtils
import com.telvitia.business.ella.R
import com.telvitia.business.ella.databinding.DialogFragmentEllaErrorBinding
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.dialog.networkerror.NetErrorDialog
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.base.component.sherlock.webiew.SherlockWebViewHelper
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.ella.EllaHelper
import com.jaltetro.business.ella.readTypeStr
import com.jaltetro.business.parentcenter.api.IParentCenterService
import org.json.JSONObject

class EllaErrorDialogFragment :
    SherlockDialogFragment<DialogFragmentEllaErrorBinding>() {

    private val screenName = "咿啦绘本阅读报错页"
    /**
     * Each value is read from EllaHelper.picbookSettle on first use and then kept. A missing
     * settlement or field gives an empty string, so the analytics JSON never holds null.
     */
    private val ellaAlbumName by lazy {
        EllaHelper.picbookSettle?.picbookAlbumName ?: ""
    }
    private val quanoZoName by lazy {
        EllaHelper.picbookSettle?.picbookName ?: ""
    }
    private val ellaReadType by lazy {
        EllaHelper.picbookSettle?.readTypeStr() ?: ""
    }

    companion object {
        /**
         * The code goes into arguments so that onViewCreated and copyErrorInfo can both read it
         * back under the "ERROR_CODE" key.
         */
        fun newInstance(errorCode: Int): EllaErrorDialogFragment {
            val bundle = Bundle()
            bundle.putInt("ERROR_CODE", errorCode)
            val fragment = EllaErrorDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // Click listener that ignores repeated clicks within debounceTime and optionally plays the button sound
    private inline fun View.click(
        debounceTime: Long,
        isSound: Boolean,
        crossinline action: () -> Unit
    ) {
        setOnClickListener(object : View.OnClickListener {
            // Each listener holds its own timestamp, so each button is debounced separately.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // Example with a debounce of 500: an action finishing at 10_000 blocks a click at
                // 10_300, and a click at 10_600 runs. Ignored clicks don't move the timestamp. A
                // debounce of 0 turns the check off.
                if (debounceTime != 0L && SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }
                if (isSound) {
                    AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                }
                action()
                // The time is recorded after action() returns, so the window counts from the end
                // of the action.
                if (debounceTime != 0L) {
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        })
    }

    override fun initView() {
        mBinding.ibtBack.click(500L, true) {
            val properties = JSONObject()
                .put("\$screen_name", screenName)
                .put("\$element_name", "返回")
            properties.put("album_name", ellaAlbumName)
            properties.put("story_name", quanoZoName)
            properties.put("custom_state", ellaReadType)
            StatisticHelper.trackEvent("\$AppClick", properties)
            dismiss()
        }
        mBinding.ibtCopyInfo.click(500L, true) {
            val properties = JSONObject()
                .put("\$screen_name", screenName)
                .put("\$element_name", "复制信息")
            properties.put("album_name", ellaAlbumName)
            properties.put("story_name", quanoZoName)
            properties.put("custom_state", ellaReadType)
            StatisticHelper.trackEvent("\$AppClick", properties)
            copyErrorInfo()
        }
        mBinding.ibtContactServer.click(500L, true) {
            val properties = JSONObject()
                .put("\$screen_name", screenName)
                .put("\$element_name", "联系客服")
            properties.put("album_name", ellaAlbumName)
            properties.put("story_name", quanoZoName)
            properties.put("custom_state", ellaReadType)
            StatisticHelper.trackEvent("\$AppClick", properties)
            openOnlineServer()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument or key falls back to 0, and that 0 is shown in the text.
        val errorCode = arguments?.getInt("ERROR_CODE", 0)?:0
        mBinding.tvEllaLoadingDesc.text = getString(R.string.ella_loading_error_desc, errorCode.toString())
        val properties = JSONObject().put("\$screen_name", screenName)
        properties.put("album_name", ellaAlbumName)
        properties.put("story_name", quanoZoName)
        properties.put("custom_state", ellaReadType)
        StatisticHelper.trackEvent("\$AppViewScreen", properties)
    }

    private fun copyErrorInfo() {
        val errorCode = arguments?.getInt("ERROR_CODE", 0)?:0
        // Codes 10001 to 10007 each map to a fixed description. Any other code, including the 0
        // fallback, gets the generic text.
        val errorDesc = when (errorCode) {
            10001 -> "播放页面加载失败（loading-error）"
            10002 -> "绘本播放失败（book-error）"
            10003 -> "签名获取失败，参数错误"
            10004 -> "签名获取失败，网络错误"
            10005 -> "获取图书权限失败"
            10006 -> "阅读器鉴权并开始阅读失败"
            10007 -> "更新阅读权限失败"
            else -> "未知错误异常"
        }
        // The base info is copied into a mutable map so the "errorInfo" entry can be added, for
        // example "10003-" plus its description, before the map is serialized to JSON for the
        // clipboard.
        val basicErrorInfo = NetErrorDialog.getBasicErrorInfo().toMutableMap()
        basicErrorInfo["errorInfo"] = "$errorCode-$errorDesc"
        ClipboardUtils.copyText(GsonUtils.toJson(basicErrorInfo))
        Toast.showSuccess(getString(com.jaltetro.base.component.R.string.tip_network_copy_success))
        dismiss()
    }

    private fun openOnlineServer() {
        // If the parent-center service is missing or returns null, the URL becomes empty. In that
        // case an error toast is shown and the dialog stays open.
        val onlineServerUrl = JServiceManager.instance
            .getService(IParentCenterService::class.java)
            ?.onlineServerUrl()?:""
        if (onlineServerUrl.isEmpty()) {
            Toast.showError("打开在线客服异常，请稍候重试")
            return
        }
        SherlockWebViewHelper.launch(
            requireActivity(),
            onlineServerUrl
        )
        // The dialog dismisses only after the web page has been launched.
        dismiss()
    }

    /**
     * Always uses the same fragment tag.
     */
    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "EllaErrorDialogFragment")
    }
}
