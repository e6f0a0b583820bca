/*
 * Shows a settings screen whose controls load their state from ParentCenterCacheHelper and save
 * changes through their own click handlers. onViewCreated reports a screen-view event and then
 * calls initClickListener, which sets each gear, switch and label from the cache and attaches the
 * listeners. For the speed gear, a logged-in user's choice goes to the server through
 * requestUserSetInfo and is cached only in its callback; otherwise it is cached at once. The
 * file-private click extension ignores repeated taps and plays a click sound before running its
 * action.
 */
package com.jaltetro.business.parentcenter.functionconfig

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockFragment
import com.jaltetro.base.component.sherlock.webiew.SherlockWebViewHelper
import com.jaltetro.base.component.utils.BBGUtils
import com.jaltetro.base.flutter.FlutterManager
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.parentcenter.ParentCenterViewModel
import com.jaltetro.business.parentcenter.cache.ParentCenterCacheHelper
import com.jaltetro.business.parentcenter.databinding.FragmentPcFunctionConfigBinding
import com.jaltetro.business.parentcenter.widgets.FunctionConfigView
import com.jaltetro.support.account.login.AccountHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.json.JSONObject

class FunctionConfigFragment : SherlockFragment<FragmentPcFunctionConfigBinding>() {

    /**
     * Scoped to the host activity, so this fragment shares the view model instance with the
     * activity and its other fragments.
     */
    val parentCenterViewModel: ParentCenterViewModel by activityViewModels()

    override fun onStart() {
        // The engine is set up before super.onStart on every start, and torn down only in
        // onDestroy.
        FlutterManager.initEngine()
        super.onStart()
    }

    override fun onDestroy() {
        FlutterManager.destroyEngine()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends the screen-view event with the login state that the view model reports, before any
        // listener is attached.
        StatisticHelper.trackEvent("\$AppViewScreen", JSONObject().apply {
            put("\$screen_name", "\u8bbe\u7f6e\u4e2d\u5fc3\u9875\u9762")
            put("custom_state", parentCenterViewModel.reportUserLoginState())
        })
        initClickListener()
    }

    private fun initClickListener() {
        mBinding.vConfigSherlockSpeed.apply {
            // Restores the saved gear first; the label below is filled from the change listener,
            // not at this point.
            setGearCurrent(ParentCenterCacheHelper.getSherlockSpeedConfig())
            setGearChangeListener(object : FunctionConfigView.FunctionConfigGearChangeListener {
                override fun onGearChange(current: Int, count: Int) {
                    // A gear at or past count shows the no-limit text; otherwise the daily figure
                    // is current * 2 + 1, so gear 0 shows 1 and gear 1 shows 3.
                    mBinding.tvSherlockSpeedText.text =
                        if (current >= count) getString(com.jaltetro.business.parentcenter.R.string.pc_sherlock_speed_no_limit) else
                            getString(com.jaltetro.business.parentcenter.R.string.pc_sherlock_speed_peer_day, current * 2 + 1)
                }

            })
            click {
                // Gear position to studyProgress value
                val studyProgress = when (mBinding.vConfigSherlockSpeed.gearCurrent) {
                    // Gears 0 and 1 store the same number their label shows (1 and 3); every other
                    // gear stores 0.
                    1 -> 3
                    0 -> 1
                    else -> 0
                }
                if (AccountHelper.isUserLogin()) {
                    // The cache is written only after the update flow emits, so the local value
                    // follows the server request.
                    requestUserSetInfo(mutableMapOf("studyProgress" to studyProgress)) {
                        ParentCenterCacheHelper.putSherlockSpeed(studyProgress)
                    }
                } else {
                    // Without a login, no request is made and the value is cached straight away.
                    ParentCenterCacheHelper.putSherlockSpeed(studyProgress)
                }
            }
        }
        mBinding.vConfigEyeProtection.apply {
            setGearCurrent(ParentCenterCacheHelper.getEyeProtectionConfig())
            setGearChangeListener(object : FunctionConfigView.FunctionConfigGearChangeListener {
                override fun onGearChange(current: Int, count: Int) {
                    // Gears 0, 1 and 2 show (current + 2) * 10 minutes, which is 20, 30 and 40;
                    // higher gears reuse the speed section's no-limit string.
                    mBinding.tvEyeProtectionText.text = if (current > 2) getString(com.jaltetro.business.parentcenter.R.string.pc_sherlock_speed_no_limit)
                    else getString(com.jaltetro.business.parentcenter.R.string.pc_eye_protection_mode_minutes, ((current + 2) * 10).toString())
                }

            })
            // Like every listener attached below, it receives a 500 ms interval, the value true
            // and this fragment, the same values that click uses by default.
            setOnClickListener(FunctionConfigEyeProtectionClickListener(500L, true, this@FunctionConfigFragment))
        }
        mBinding.apply {
            btSkipWord.setOnClickListener(FunctionConfigSkipWordClickListener(500L, true, this@FunctionConfigFragment))
            vBgmSwitcher.setChecked(ParentCenterCacheHelper.getBgmConfig())
            // The on/off label is set once here from the switch's restored state.
            tvBgmSwitcherText.text = if (vBgmSwitcher.isChecked) getString(com.jaltetro.business.parentcenter.R.string.pc_bgm_on)
            else getString(com.jaltetro.business.parentcenter.R.string.pc_bgm_off)
            vBgmSwitcher.setOnClickListener(BgmSwitchClickListener(500L, true, this@FunctionConfigFragment))
            // The version shown is the version name of this app's own package.
            tvVersionText.text = getString(com.jaltetro.business.parentcenter.R.string.pc_version_info, AppUtils.getAppVersionName(requireContext().packageName))
            btFcClearCache.setOnClickListener(ClearCacheClickListener(500L, true, this@FunctionConfigFragment))
            btFcNetworkCheck.setOnClickListener(NetworkCheckClickListener(500L, true, this@FunctionConfigFragment))
            btFcUploadLog.setOnClickListener(UploadLogClickListener(500L, true, this@FunctionConfigFragment))
            btClearAccount.setOnClickListener(LogoutClickListener(500L, true, this@FunctionConfigFragment))
            btPermissionManager.setOnClickListener(PermissionClickListener(500L, true, this@FunctionConfigFragment))
            btWithdrawAuthorization.setOnClickListener(FunctionConfigWithdrawPrivacyClickListener(500L, true, this@FunctionConfigFragment))
            tvPrivacyUserServer.setOnClickListener(FunctionConfigUserServerAgreementClickListener(500L, true, this@FunctionConfigFragment))
            tvPrivacyUserPrivacySummary.setOnClickListener(FunctionConfigUserPrivacySummaryAgreementClickListener(500L, true, this@FunctionConfigFragment))
            tvPrivacyUserPrivacy.setOnClickListener(FunctionConfigUserPrivacyAgreementClickListener(500L, true, this@FunctionConfigFragment))
            tvPrivacyChildrenPrivacy.setOnClickListener(FunctionConfigChildrenPrivacyAgreementClickListener(500L, true, this@FunctionConfigFragment))
            tvPrivacyThirdSdk.setOnClickListener(FunctionConfigThirdPartyAgreementClickListener(500L, true, this@FunctionConfigFragment))
            tvPrivacyPersonalPermission.setOnClickListener(FunctionConfigPermissionDescAgreementClickListener(500L, true, this@FunctionConfigFragment))
            tvPrivacyPersonalInfo.setOnClickListener(FunctionConfigPersonalInfoCollectAgreementClickListener(500L, true, this@FunctionConfigFragment))
            tvCaseNumber.setOnClickListener(FunctionConfigBeianClickListener(500L, true, this@FunctionConfigFragment))
            ibvSherlockSpeedHelp.setOnClickListener(FunctionConfigSherlockSpeedHelpClickListener(500L, true, this@FunctionConfigFragment))
            ibvEyeProtectionHelp.setOnClickListener(FunctionConfigEyeProtectionHelpClickListener(500L, true, this@FunctionConfigFragment))
            ibvSkipWordHelp.setOnClickListener(FunctionConfigSkipWordHelpClickListener(500L, true, this@FunctionConfigFragment))
            ibvBgmHelp.setOnClickListener(FunctionConfigBgmHelpClickListener(500L, true, this@FunctionConfigFragment))
        }
    }

    /**
     * 跳转url
     */
    fun openUrl(url: String?) {
        // A null or empty url is ignored, with no browser and no web view opened.
        if (url.isNullOrEmpty()) return
        // BBG devices open the link in a browser; other devices open it in the in-app web view.
        if (BBGUtils.isBBG()) {
            BBGUtils.jumpToBrowser(url)
        } else {
            SherlockWebViewHelper.launch(requireActivity(), url)
        }
    }

    /**
     * 用户设置接口调用
     */
    fun requestUserSetInfo(params: Map<String, Any>, callback: (() -> Unit)) {
        // Runs on the main thread inside the fragment's lifecycle scope, so the request is
        // cancelled when the fragment is destroyed.
        this.lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            // Every emitted value, whatever the response contains, hides the loading view and
            // invokes the callback.
            parentCenterViewModel.updateUserInfo(params).collect(object : FlowCollector<ResponseWrapper<Any>> {
                override suspend fun emit(value: ResponseWrapper<Any>) {
                    hideLoading()
                    callback.invoke()
                }

            })
        }
    }
}

/**
 * Debounced click listener that plays the button click sound.
 */
private inline fun View.click(debounceTime: Long = 500L, isSound: Boolean = true, crossinline action: (View) -> Unit) {
    // Each view gets its own listener object, so lastClickTime is tracked separately per view.
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            // A debounceTime of zero turns the check off, so every tap plays the sound and runs
            // the action.
            if (debounceTime == 0L) {
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                action(v)
                return
            }
            // Taps within debounceTime of the last accepted tap are dropped; with 500 ms, a tap
            // accepted at 1000 means a tap at 1300 is ignored and a tap at 1500 is accepted.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                return
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            action(v)
            // The time is recorded after the action has run, so the interval counts from the end
            // of the previous accepted tap.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}
