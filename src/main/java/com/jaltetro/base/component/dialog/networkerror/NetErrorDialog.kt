/*
 * Shows a network-error dialog with retry, close and copy-details buttons, and spaces out repeat
 * shows for the same page tag. init fills a shared map with the caller's entries plus device and
 * app fields. When copy is pressed, show adds the error text to that map and copies it as JSON.
 * Pressing retry stores the current time under the tag, so a show for that tag within five seconds
 * waits until five seconds have passed. showFragment then logs a statistic event, adds the
 * fragment and plays a sound.
 */
package com.jaltetro.base.component.dialog.networkerror

import androidx.collection.LruCache
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.lib.info.InfoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

object NetErrorDialog {

    // 点击重试后，再次显示弹窗前至少间隔的时间
    private const val showTimeDelay = 5 * 1000L

    /**
     * Shared by every dialog; onMinorClick writes "errorInfo" into it, and that key stays until
     * the next init clears the map.
     */
    internal val baseInfoMap: MutableMap<String, Any> = mutableMapOf()
    /**
     * Delayed shows are launched here on the main dispatcher.
     */
    private val mainScope = MainScope()
    /**
     * Holds retry-click times for at most five tags; an evicted tag has no record, so its next
     * show is immediate.
     */
    internal var lastShowTimeCache = LruCache<String, Long>(5)

    /**
     * 初始化基本信息
     */
    fun init(infoMap: Map<String, Any>? = emptyMap()) {
        // Clearing first makes a repeated init replace earlier entries instead of merging with
        // them.
        baseInfoMap.clear()
        if (!infoMap.isNullOrEmpty()) {
            baseInfoMap.putAll(infoMap)
        }
        // If one device lookup throws, the fields after it in this block are skipped, while the
        // caller's entries stay in the map.
        try {
            baseInfoMap["deviceModel"] = DeviceUtils.getModel()
            baseInfoMap["deviceBrand"] = DeviceUtils.getManufacturer()
            baseInfoMap["deviceVersion"] = DeviceUtils.getSDKVersionName()
            baseInfoMap["deviceVersionCode"] = DeviceUtils.getSDKVersionCode()
            baseInfoMap["appVersion"] = "3.104.0"
            baseInfoMap["appVersionCode"] = 30104002
            baseInfoMap["appChannel"] = InfoManager.getAppInfo().channel
        } catch (e: Exception) {
            Timber.e("获取基本信息出错 getBaseInfo >>>  $e")
        }
    }

    /**
     * @param fManager 当前页面的fragment manager
     * @param tag 当前页面标签
     * @param errorInfo 错误详情，感知到的错误码或文案。如：网络不可用、connect time out、连接超时等
     * @param code 接口错误码
     * @param canClose 是否可关闭弹窗
     * @param onShowSuccess 弹窗成功显示
     * @param onClickRetry 点击重试
     * @param onClickClosed 点击关闭按钮
     */
    fun show(
        fManager: FragmentManager,
        tag: String,
        errorInfo: String? = StringUtils.getString(R.string.tip_network_unknown),
        code: String? = null,
        canClose: Boolean? = true,
        onClickClosed: (() -> Unit)? = null,
        onShowSuccess: (() -> Unit)? = null,
        onClickRetry: () -> Unit
    ) {
        var errorContent = StringUtils.getString(R.string.tip_network_error_content)
        code?.let {
            // Appended only for a non-null code, e.g. code "500" makes the content end with
            // "（错误码：500）".
            errorContent += "（错误码：$it）"
        }
        val fragment = SherlockCommonDialogFragment.Builder()
            .setSherlockTitle(StringUtils.getString(R.string.tip_network_loading_error))
            .setSherlockContent(errorContent)
            .setMajorButton(StringUtils.getString(R.string.tip_network_retry))
            .setMinorButton(StringUtils.getString(R.string.tip_network_copy_info))
            .setConfigCloseEnable(canClose ?: true)
            .create()
        fragment.setSherlockDialogListener(object : SherlockCommonDialogFragment.SherlockDialogListener {
            override fun onMinorClick(): Boolean {
                // A null errorInfo falls back to the unknown-network tip, so the copied JSON
                // always has this key.
                baseInfoMap["errorInfo"] = errorInfo ?: StringUtils.getString(R.string.tip_network_unknown)
                ClipboardUtils.copyText(GsonUtils.toJson(baseInfoMap))
                Toast.showSuccess(StringUtils.getString(R.string.tip_network_copy_success))
                return false
            }

            override fun onMajorClick(): Boolean {
                // The time is stored before the retry callback runs, so a show that the callback
                // triggers for this tag sees the fresh time and waits.
                lastShowTimeCache.put(tag, System.currentTimeMillis())
                onClickRetry.invoke()
                return super.onMajorClick()
            }

            override fun onClose(): Boolean {
                onClickClosed?.invoke()
                return super.onClose()
            }
        })

        val delayTime = getLastShowDelayTime(tag)
        // Example: retry pressed 2000 ms ago gives delayTime 2000, and the dialog appears after a
        // further 3000 ms; a delayTime of 0 shows at once.
        if (delayTime in 1 until showTimeDelay) {
            // 距上次点击重试不足 5 秒，等满 5 秒后再显示
            mainScope.launch(Dispatchers.Main) {
                delay(showTimeDelay - delayTime)
                showFragment(tag, fragment, fManager, onShowSuccess)
            }
            // The fragment manager is only checked once the delay ends.
            return
        }
        showFragment(tag, fragment, fManager, onShowSuccess)
    }

    /**
     * 显示弹窗
     */
    internal fun showFragment(
        tag: String, fragment: SherlockCommonDialogFragment,
        fManager: FragmentManager,
        onShowSuccess: (() -> Unit)? = null
    ) {
        Timber.i("showFragment >>>  isDestroyed = ${fManager.isDestroyed}")
        // With a destroyed manager nothing is shown, no event is tracked and onShowSuccess is not
        // called.
        if (fManager.isDestroyed) {
            return
        }
        StatisticHelper.trackEvent("\$AppViewScreen", JSONObject().put(
            "\$screen_name", "异常弹窗").apply {
            put("custom_state",  "网络异常")
        })
        // Called before the transaction is committed.
        onShowSuccess?.invoke()
        val transaction = fManager.beginTransaction()
        transaction.add(fragment, tag)
        // Allowing state loss lets the add go through even when the delayed show fires after the
        // host has saved its state.
        transaction.commitAllowingStateLoss()
        AudioHelper.playOnce(R.raw.vo_error_tip)
    }


    /**
     * 与上次点击重试的时间间隔，不在 (0, showTimeDelay) 内时返回 0
     */
    private fun getLastShowDelayTime(tag: String): Long {
        if (lastShowTimeCache[tag] == null) {
            return 0
        }
        // Example: 7000 ms since the retry is outside 1 until 5000, so 0 is returned and the next
        // show is immediate.
        val time = System.currentTimeMillis() - lastShowTimeCache[tag]!!
        Timber.i("与上次show时间间隔 >>>  $time ms")
        return if (time in 1 until showTimeDelay) time else 0
    }

    /**
     * 获取基本信息
     */
    fun getBasicErrorInfo(): Map<String, Any> {
        // Returns the live map, so later init calls and copy clicks are visible through it.
        return baseInfoMap
    }

}
