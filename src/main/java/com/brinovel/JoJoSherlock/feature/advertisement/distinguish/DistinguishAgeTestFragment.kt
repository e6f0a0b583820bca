/*
 * Shows a dialog where the user picks a grade from a check group and a level from a drop-down
 * popup, and only when both are picked does the enter button switch to its enabled image and let
 * the flow continue. Each pick and each tap logs an analytics event tagged with the ad id.
 * Entering with both chosen dismisses the dialog, stores the two choices in the shared cache and
 * opens the result dialog. When the host is MainActivity, it also tells the shared view model that
 * the test is done. The companion shows the dialog on the top activity under its class name tag,
 * which isShow looks up again.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.distinguish

import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.support.advertisement.ui.AdvertisementUiVo
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.databinding.FragmentDistinguishAgeTestBinding
import com.brinovel.JoJoSherlock.feature.advertisement.ui.AdvertisementDialogFragment
import com.brinovel.JoJoSherlock.feature.main.MainActivity
import com.brinovel.JoJoSherlock.feature.main.MainViewModel
import org.json.JSONObject
import timber.log.Timber

class DistinguishAgeTestFragment : AdvertisementDialogFragment<FragmentDistinguishAgeTestBinding>() {

    private val screenName = "测评页面"

    private val mainView: MainViewModel by activityViewModels()
    /**
     * Each selection is a pair. The first element is the stored value and the second is the label
     * shown and logged; an empty first element means nothing is chosen yet.
     */
    private var checkLevel: Pair<String, String> = "" to ""
    private var checkGrade: Pair<String, String> = "" to ""

    /**
     * This is true only when both first elements hold non-blank text. For example, a picked grade
     * with no picked level leaves it false.
     */
    private val isFinished: Boolean get() = checkLevel.first.isNotBlank() && checkGrade.first.isNotBlank()

    /**
     * The popup is created on the first level tap and reused afterwards, so its listener is
     * attached only once.
     */
    private var popupWindow: DistinguishPowerWindow? = null

    override fun getAutoPlayBgm(): Boolean = false

    /**
     * This is left empty, so this dialog loads no ad resource content.
     */
    override fun loadAdResource(adUiVo: AdvertisementUiVo) {
    }

    /**
     * The referrer is the main page whenever a MainActivity is anywhere in the activity stack, not
     * only when it is on top.
     */
    private fun getReferrerStr(): String =
        if (ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) "主页面" else "测评广告"

    // Prefer the ad id of the ad UI data, fall back to the one passed in the arguments
    private fun getAdId(): String {
        // Because of the null-safe chain, a null adUiVo is treated the same as an empty id, and
        // both fall through to the argument.
        return if (!adUiVo?.adId.isNullOrEmpty()) {
            adUiVo?.adId ?: ""
        } else {
            arguments?.getString("AD_ID") ?: ""
        }
    }

    override fun initView() {
        AudioHelper.playOnce(R.raw.distinguish_welcome)
        mBinding.dcgGrade.setOnCheckListener {
            StatisticHelper.trackEvent("\$AppClick", JSONObject().apply {
                put("\$screen_name", screenName)
                put("\$element_name", "年级选项")
                put("material_name", it.second)
                put("custom_state", getAdId())
            })
            checkGrade = it
            dataChanged()
        }
        mBinding.tvSkip.apply {
            paint.isUnderlineText = true
            // Debounced click with button sound
            setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    // Clicks within 500 ms of the last handled click are dropped. The time is
                    // recorded after onCloseClick, so the window starts when handling ends.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 500L) return
                    AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                    StatisticHelper.trackEvent("\$AppClick", JSONObject().apply {
                        put("\$screen_name", screenName)
                        put("\$element_name", "跳过")
                        put("custom_state", getAdId())
                    })
                    onCloseClick()
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })
        }
        mBinding.tvLevel.setOnClickListener {
            initLevelPopupWindow()
            popupWindow?.showAsDropDown(
                it,
                0,
                SizeUtils.dp2px(3f),
                Gravity.BOTTOM
            )
            // The flags are applied after the popup is shown, and update() then pushes them
            // together with the focus change, so the popup keeps the immersive full-screen look.
            popupWindow?.contentView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            popupWindow?.isFocusable = true
            popupWindow?.update()
        }
        mBinding.ibtEnter.setOnClickListener {
            StatisticHelper.trackEvent("\$AppClick", JSONObject().apply {
                put("\$screen_name", screenName)
                put("\$element_name", "匹配识字指南")
                put("custom_state", getAdId())
            })
            // The tap is tracked before this check, so incomplete attempts still reach analytics.
            if (!isFinished) {
                Toast.show("请先完成选择哦")
                return@setOnClickListener
            }
            this.dismiss()
            // 记录年级和识字量
            SherlockCacheManager.distinguishGrade = checkGrade.first
            SherlockCacheManager.distinguishLevel = checkLevel.first
            // 弹起识字指南
            DistinguishAgeResultFragment.show(getAdId())
            // 通知 主页 现在已经有了一个识字量结果 让他知道分龄测评结束了
            if (requireActivity() is MainActivity) {
                // Hosts other than MainActivity skip this call, so mainView is only touched when
                // the host is MainActivity.
                mainView.emitDistinguishResult(true)
            }
        }
        StatisticHelper.trackEvent(
            "\$AppViewScreen",
            with(JSONObject()) {
                put("\$screen_name", screenName)
                put("\$referrer", getReferrerStr())
                put("custom_state", getAdId())
            }
        )
    }

    private fun initLevelPopupWindow() {
        // Without a context the popup cannot be built, so the tap does nothing.
        val act = context ?: return
        if (popupWindow == null) {
            popupWindow = DistinguishPowerWindow(act, mBinding.tvLevel)
            popupWindow?.setOnPowerClickListener {
                StatisticHelper.trackEvent("\$AppClick", JSONObject().apply {
                    put("\$screen_name", screenName)
                    put("\$element_name", "识字量选项")
                    put("material_name", it.second)
                    put("custom_state", getAdId())
                })
                // A popup choice updates both the shown text and the stored pair, then refreshes
                // the enter button.
                mBinding.tvLevel.text = it.second
                checkLevel = it
                dataChanged()
            }
            popupWindow?.isOutsideTouchable = true
            popupWindow?.isFocusable = true
        }
    }

    override fun onPause() {
        super.onPause()
        // An open popup is closed when the dialog pauses, so it is not left showing.
        if (popupWindow?.isShowing == true) popupWindow?.dismiss()
    }

    private fun dataChanged() {
        // Only the image changes here. The button stays clickable, and the enter handler guards
        // incomplete choices with a toast.
        mBinding.ibtEnter.setImageResource(if (isFinished) R.drawable.ic_distinguish_test_enter else R.drawable.ic_distinguish_test_enter_disable)
    }

    companion object {
        /**
         * Both arguments are optional. The AD_ID passed here is used only when the ad UI data has
         * no id of its own.
         */
        fun show(adUiVo: AdvertisementUiVo? = null, adId: String? = null) {
            val topActivity = ActivityUtils.getTopActivity()
            (topActivity as? AppCompatActivity)?.run {
                DistinguishAgeTestFragment()
                    .apply {
                        arguments = Bundle().apply {
                            putParcelable("AD_UI_VO", adUiVo)
                            putString("AD_ID", adId)
                        }
                    }
                    .show(
                        supportFragmentManager,
                        DistinguishAgeTestFragment::class.java.simpleName
                    )
            } ?: Timber.e("分龄测评 测试页 topActivity is not AppCompatActivity >> $topActivity")
        }

        fun isShow(activity: AppCompatActivity): Boolean {
            val fragment: Fragment? = activity.supportFragmentManager.findFragmentByTag(
                DistinguishAgeTestFragment::class.java.simpleName
            )
            // The lookup uses the same tag as show. The type check rules out a different fragment
            // registered under that tag.
            return fragment != null && fragment is DistinguishAgeTestFragment
        }
    }
}
