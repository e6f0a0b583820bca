/*
 * Holds the splash screen until privacy consent is given and the screen ad signal has arrived,
 * tracking both in a SplashEnterPrepareVo along with token expiry. Two main-thread collectors
 * started in onCreate update that state from the token-expiry and screen-ad flows. The privacy
 * dialog posted from onResume does the same. Every path ends in toWelcome, which continues only
 * once both signals are ready and the token is valid. An expired token instead shows a
 * non-closable dialog that routes through login before toWelcome is retried.
 */
package com.brinovel.JoJoSherlock.feature.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.base.privacy.PrivacyHelper
import com.jaltetro.base.push.PushUtil
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.support.account.common.TokenExpiredFlow
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.optBoolean
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.databinding.ActivitySplashScreenBinding
import com.brinovel.JoJoSherlock.feature.initialize.InitializeHelper
import com.brinovel.JoJoSherlock.feature.login.JoinResultFlow
import com.brinovel.JoJoSherlock.feature.splash.welcome.WelcomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

class SplashActivity : SherlockActivity<ActivitySplashScreenBinding>() {
    /**
     * Shared readiness state, written by both flow collectors, the privacy dialog callback and the
     * login callbacks, all on the main thread.
     */
    private val prepareVo = SplashEnterPrepareVo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.lifecycleScope.launch(Dispatchers.Main) {
            TokenExpiredFlow.tokenExpiredFlow().collectLatest {
                Timber.i("token失效了 ==>> SplashActivity监听到token失效  $it")
                // Only the value 1 counts as expired; any other emission resets the flag to false.
                prepareVo.tokenExpired = it == 1
                if (!prepareVo.tokenExpired) {
                    return@collectLatest
                }

                // Before consent the error dialog is deferred; the privacy agree callback shows it
                // instead of going to welcome.
                if (prepareVo.privacyPrepare) {
                    showTokenExpiredError()
                }
            }
        }
        this.lifecycleScope.launch(Dispatchers.Main) {
            JoinResultFlow.screenAd().collectLatest {
                // Marks the ad side ready, but toWelcome still waits for privacy consent.
                prepareVo.screenAdPrepare = true
                toWelcome()
            }
        }

        if (!PrivacyHelper.needShowPrivacy()) {
            prepareVo.privacyPrepare = true
        }

        // Without consent the token-expiry check is not triggered here.
        if (!prepareVo.privacyPrepare) return
        TokenExpiredFlow.isTokenExpired()
    }

    override fun onResume() {
        super.onResume()
        // Re-checked on every resume, so the dialog is posted only while consent is still
        // outstanding.
        if (PrivacyHelper.needShowPrivacy()) {
            InitializeHelper.setOnInitSuccessStatistic {
                onClickAgreeStatistic()
            }
            val activity: SplashActivity = this
            // Posting to the root view defers the dialog until the view's message queue runs it.
            mBinding.flRoot.post {
                PrivacyHelper.showPrivacyDialog(activity as AppCompatActivity, {
                    prepareVo.privacyPrepare = true
                    if (prepareVo.tokenExpired) showTokenExpiredError()
                    else toWelcome()
                }) {
                    // Declining the privacy terms exits the app entirely.
                    AppUtils.exitApp()
                }
            }
        }
    }

    private fun showTokenExpiredError() {
        PushUtil.getDeeplinkImpl().cacheDeeplink("")

        SherlockCommonDialogFragment.Builder()
            .setSherlockTitle(StringUtils.getString(R.string.app_tip))
            .setSherlockContent(StringUtils.getString(R.string.token_expired_invalid))
            .setConfirmButton(StringUtils.getString(R.string.app_define))
            .setConfigCloseEnable(false)
            .create()
            .apply {
                setSherlockDialogListener(object : SherlockCommonDialogFragment.SherlockDialogListener {
                    override fun onConfirmClick(): Boolean {
                        // Clears the stored expiry before login; on login success the local flag
                        // is reset and entry is retried.
                        TokenExpiredFlow.clearTokenExpired()
                        AccountHelper.launchLogin(this@SplashActivity) {
                            prepareVo.tokenExpired = false
                            toWelcome()
                        }
                        return super.onConfirmClick()
                    }
                })
                StatisticHelper.trackEvent(
                    "\$AppViewScreen",
                    JSONObject().put("\$screen_name", "异常弹窗").apply {
                        put("custom_state", "登录状态失效")
                    })
                show(supportFragmentManager, "TOKEN_ERROR_DIALOG")
            }
    }

    private fun onClickAgreeStatistic() {
        StatisticHelper.trackEvent("\$AppViewScreen", JSONObject().apply {
            put("\$screen_name", "隐私协议弹窗")
        })
        StatisticHelper.trackEvent(
            "\$AppClick",
            JSONObject().apply {
                put("\$screen_name", "隐私协议弹窗")
                put("\$element_name", "同意")
            }
        )
    }

    private fun toWelcome() {
        // With tokenExpired false, privacy true and screenAd false, nothing happens until the ad
        // flow emits and calls this again.
        if (!prepareVo.tokenExpired && prepareVo.isAllPrepare()) {
            val ad = AdvertisementManager.getAd("PreLoginSwitcher")
            // The pre-login switch defaults to on when no ad config is present
            val preLoginSwitcherOn: Boolean = ad?.adData?.optBoolean("switch_on") ?: true
            // Login is skipped when auto-login ran, a user is logged in, or the switch is off;
            // only an on switch with no session forces login first.
            if (InitializeHelper.instance
                    .launchRunAutologin || AccountHelper.isUserLogin() || !preLoginSwitcherOn
            ) {
                realToWelcome()
            } else {
                AccountHelper.launchLogin(this) {
                    realToWelcome()
                }
            }
        }
    }

    private fun realToWelcome() {
        WelcomeActivity.start(this)
        // Finishing removes the splash so back navigation cannot return to it.
        finish()
    }

}
