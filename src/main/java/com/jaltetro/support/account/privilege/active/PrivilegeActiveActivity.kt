/*
 * Shows the outcome of a privilege activation and lets the user activate, go home or redeem a
 * code. The screen state comes from an ActiveStateVo passed as an intent extra and is rendered by
 * updateActiveState. The main card button either runs the activation flow from PrivilegeViewModel
 * or opens the main screen. A successful activation replaces the state and broadcasts refresh
 * events through PrivilegeFlow. A separate collector on PrivilegeFlow's ad refresh flow can swap
 * the card button for a PAG or image advertisement.
 */
package com.jaltetro.support.account.privilege.active

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.base.component.sherlock.webiew.SherlockWebViewHelper
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.imageloader.ImageLoader
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.support.account.common.CommonUtils
import com.jaltetro.support.account.databinding.ActivityPrivilegeActiveBinding
import com.jaltetro.support.account.privilege.repository.PrivilegeFlow
import com.jaltetro.support.account.privilege.repository.PrivilegeRefresh
import com.jaltetro.support.account.privilege.repository.PrivilegeViewModel
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.ad.AdvertisementVo
import com.jaltetro.support.advertisement.optString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.json.JSONObject
import org.libpag.PAGFile
import timber.log.Timber

class PrivilegeActiveActivity : SherlockActivity<ActivityPrivilegeActiveBinding>() {

    /**
     * Decides what the card shows and what the main button does. It stays null when the extra is
     * missing and is replaced after a successful activation.
     */
    private var activeSateVo: ActiveStateVo? = null

    private val privilegeViewModel: PrivilegeViewModel by viewModels()

    /**
     * Used as the screen name on every statistics event sent from this page.
     */
    val pageName = "激活权益成功页面"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatisticHelper.trackEvent("\$AppViewScreen", JSONObject().put("\$screen_name", pageName))
        // The key must match the one written by start().
        activeSateVo = intent.getParcelableExtra("ACTIVE_STATE")
        mBinding.ibtBack.click {
            StatisticHelper.trackEvent(
                "\$AppClick",
                JSONObject().put("\$screen_name", pageName)
                    .put("\$element_name", "返回")
            )
            finish()
        }
        mBinding.btPrivilegeCardAction.click {
            onBtnClick()
        }
        mBinding.btPrivilegeCardAction2.click {
            toMain()
        }
        mBinding.tvActiveRedemptionCode.click {
            val redemptionCodeUrl =
                CommonUtils.redirectWechatUrl("https://mall.vendor.example/exchange/index")
            SherlockWebViewHelper.launch(
                this,
                redemptionCodeUrl,
                "激活码兑换"
            )
        }
        // Renders the card from the extra before ad listening starts. If the extra was null, the
        // layout defaults stay.
        updateActiveState()
        //监听广告刷新
        initListener()
    }

    fun onBtnClick() {
        // A null state counts as 0. For example, state 1 runs activePrivilege, while state 2 or a
        // missing state goes to the main screen.
        if ((activeSateVo?.state ?: 0) == 1) {
            activePrivilege()
        } else {
            toMain()
        }
    }


    private fun initListener() {
        // Collection is suspended while the activity is not resumed. collectLatest cancels an
        // unfinished block when a newer value arrives.
        lifecycleScope.launchWhenResumed {
            PrivilegeFlow.instance.getPrivilegeAdRefreshFlow().collectLatest {
                if (it) {
                    val adVo = AdvertisementManager.getAd("ActivateVipExpansion")
                    Timber.i("获取广告成功！ >> $adVo")
                    setAdView(adVo)
                }
                // Runs for both true and false values, so any refresh signal ends the loading
                // indicator.
                hideLoading()
            }
        }

    }

    fun setAdView(adVo: AdvertisementVo?) {
        adVo?.let {
            // With neither asset, the views are left untouched and the default button stays.
            if (!adVo.hasPag() && !adVo.hasAdImage()) {
                return
            }
            StatisticHelper.trackEvent(
                "\$AppViewScreen",
                JSONObject().put("\$screen_name", pageName).apply {
                    put("custom_state", "广告配置按钮")
                })
            // Hides the primary button and shows the secondary button, whose click goes home. The
            // container is resized for the ad.
            mBinding.btPrivilegeCardAction2.visibility = View.VISIBLE
            mBinding.btPrivilegeCardAction.visibility = View.GONE
            mBinding.ivContainer.layoutParams.height =
                resources.getDimension(com.jaltetro.resources.R.dimen.auto_dp_227).toInt()

            // When both assets exist, PAG takes precedence over the image.
            if (adVo.hasPag()) {
                val url = adVo.adData.optString("ad_pag_url") ?: ""
                // An empty URL returns after the buttons were already swapped, so no ad becomes
                // visible.
                if (url.isEmpty()) return
                // Kept on the view model so it survives recreation and drives play and stop in
                // onResume and onPause.
                privilegeViewModel.isShowPag = true
                mBinding.ivAdPag.visibility = View.VISIBLE
                mBinding.ivAdPag.composition = PAGFile.Load(url)
                // In libpag a repeat count of 0 loops the animation indefinitely.
                mBinding.ivAdPag.repeatCount = 0
                mBinding.ivAdPag.click {
                    onClickAd(adVo)
                }
                mBinding.ivAdPag.play()
            } else if (adVo.hasAdImage()) {
                val url = adVo.adData.optString("ad_image_url") ?: ""
                if (url.isEmpty()) return
                ImageLoader.loadRoundImage(
                    this@PrivilegeActiveActivity,
                    mBinding.ivAd,
                    url,
                    true
                )
                mBinding.ivAd.visibility = View.VISIBLE
                mBinding.ivAd.click {
                    onClickAd(adVo)
                }
            }
        }
    }

    fun onClickAd(adVo: AdvertisementVo) {
        StatisticHelper.trackEvent("\$AppClick", JSONObject().also {
            it.put("\$screen_name", pageName)
            it.put("\$element_name", "广告按钮")
            it.put("custom_state", adVo.adId)
            it.put("\$utm_content", adVo.adName)
        })
        // The click callback is left empty; only the statistics event above is added.
        adVo.adAction?.onAdClick { }
    }

    override fun onResume() {
        super.onResume()
        if (privilegeViewModel.isShowPag) {
            mBinding.ivAdPag.play()
        }
    }

    override fun onPause() {
        super.onPause()
        if (privilegeViewModel.isShowPag) {
            mBinding.ivAdPag.stop()
        }
    }

    private fun updateActiveState() {
        activeSateVo?.also {
            mBinding.tvPrivilegeCardTitle.text = it.activeTitle
            // An icon resource of 0 means no icon, so the image view is hidden.
            if (it.activeTitleIcon != 0) {
                mBinding.ivPrivilegeCardTitleIcon.setImageResource(it.activeTitleIcon)
                mBinding.ivPrivilegeCardTitleIcon.visibility = View.VISIBLE
            } else {
                mBinding.ivPrivilegeCardTitleIcon.visibility = View.GONE
            }
            mBinding.tvPrivilegeCardContent.text = it.activeContent
            // A style of 0 leaves the button as defined in the layout.
            if (it.activeButtonStyle != 0) {
                mBinding.btPrivilegeCardAction.updateButton(
                    it.activeButton,
                    it.activeButtonStyle
                )
            }
            // Empty or null expiry text hides the expiry line.
            if (TextUtils.isEmpty(it.activeExpired)) {
                mBinding.tvPrivilegeExpired.visibility = View.GONE
            } else {
                mBinding.tvPrivilegeExpired.visibility = View.VISIBLE
                mBinding.tvPrivilegeExpired.text = it.activeExpired
            }
        }
    }

    private fun activePrivilege() {
        // Loading is shown when collection starts. A success without data only hides loading. A
        // success with data replaces the state, clears the pending privilege, emits a refresh and
        // re-renders the card.
        privilegeViewModel.activePrivilege()
            .onStart {
                showLoading()
            }.onEach {
                if (it.isSuccess()) {
                    val data = it.data
                    if (data == null) {
                        hideLoading()
                        return@onEach
                    }
                    activeSateVo = data.toActiveState()
                    PrivilegeFlow.instance.emitPendingPrivilegeFlow(null)
                    PrivilegeFlow.instance.emitPrivilegeRefresh(PrivilegeRefresh(true, true))
                    updateActiveState()
                } else if (it.subCode == "3002") {
                    hideLoading()
                    SherlockCommonDialogFragment.Builder()
                        .setSherlockTitle("您已是永久权益会员")
                        .setSherlockContent("我们将为你永久保留待激活权益，可在永久权益移除后使用")
                        .setConfirmButton("确定")
                        .setConfigCloseEnable(true)
                        .create()
                        .show(
                            supportFragmentManager,
                            SherlockCommonDialogFragment::class.simpleName
                        )
                } else {
                    hideLoading()
                    Timber.w(it.message)
                    // Token 过期时不提示 toast
                    if (!it.isTokenExpired()) {
                        Toast.showError(it.message ?: "激活权益失败")
                    }
                }
            }.catch {
                hideLoading()
                Timber.e("权益异常：$it")
            }.flowOn(Dispatchers.Main)
            .launchIn(lifecycleScope)
    }

    companion object {

        @JvmStatic
        fun start(context: Context, activeState: ActiveStateVo? = null) {
            val intent = Intent(context, PrivilegeActiveActivity::class.java)
                .putExtra("ACTIVE_STATE", activeState)
            context.startActivity(intent)
        }
    }

    fun toMain() {
        StatisticHelper.trackEvent(
            "\$AppClick",
            JSONObject().put("\$screen_name", pageName)
                .put("\$element_name", "返回首页")
        )
        val intent = Intent().apply {
            // Addresses the main screen by its fully qualified class name in this package. If that
            // activity is already in the task, CLEAR_TOP finishes the activities above it.
            // SINGLE_TOP then delivers the intent to the existing instance instead of creating a
            // new one.
            component = ComponentName(this@PrivilegeActiveActivity, "com.brinovel.JoJoSherlock.feature.main.MainActivity")
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        startActivity(intent)
    }
}

// 防抖点击，可选播放按键音
private inline fun View.click(
    debounceTime: Long = 500L,
    isSound: Boolean = true,
    crossinline block: () -> Unit
) {
    // An object is used so each view keeps its own lastClickTime.
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            // A debounce of 0 turns off timing, so every click runs.
            if (debounceTime == 0L) {
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                block()
                return
            }
            // With a 500 ms debounce, a last click at 1000 ms and a new click at 1300 ms, the new
            // click is ignored. A click at 1600 ms passes.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                return
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            block()
            // The timestamp is taken after block finishes, so the window counts from the end of
            // the handled click.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}
