/*
 * Shows a help page for users who cannot receive a verification code, and can offer a tappable
 * link to a WeChat check instead. initView reads the AccountConfiguration from the intent, wires
 * the close button and hides the link row. It then calls AccountCoreManager.userCheckWay. On
 * success, handleJumpData decides whether the row appears; on failure the row stays hidden and the
 * error is logged. View ids and the link colour all come from the provider.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.helper

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.ReceiveCodeFailedData
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.helper.ReceiveCodeFailedHelperProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ReceiveCodeFailedHelperActivity : BaseActivity<ReceiveCodeFailedHelperProvider>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Every findViewById in initView uses ids from this provider, so its layout must contain them.
     */
    override fun createUIProvider(): ReceiveCodeFailedHelperProvider {
        return AccountManager.me.accountUiConfig.receiveCodeFailedHelperProvider
    }

    override fun initView(savedInstanceState: Bundle?) {
        val accountConfiguration = AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), intent)
        val provider = uiProvider
        findViewById<View>(provider.navCloseButtonId)?.setOnSingleClickListener {
            onBackPressed()
        }
        val jumpView = findViewById<TextView>(provider.jumpViewId)
        val jumpViewParent = findViewById<View>(provider.jumpViewParentId)
        // Hidden before the asynchronous request, so the link can only appear after a response
        // selects WeChat.
        jumpViewParent.visibility = View.GONE

        AccountCoreManager.me.userCheckWay(object : OperationCallBack<ReceiveCodeFailedData>(this) {
            override fun onOperateSucceed(data: ReceiveCodeFailedData) {
                handleJumpData(provider, data, accountConfiguration, jumpView, jumpViewParent)
            }

            override fun onOperateFailed(error: OperationError) {
                // Keeps the row hidden on failure, whatever state it was in.
                jumpViewParent.visibility = View.GONE
                AccountLogger.e(getPageName(), "接收不到验证码说明页面 接口错误 :${error.code}  ${error.message}")
            }
        })


    }

    /**
     * Shows the row only when validWay equals OPERA_TYPE_WECHAT exactly; any other value, PHONE
     * included, hides it.
     */
    fun handleJumpData(
        provider: ReceiveCodeFailedHelperProvider,
        data: ReceiveCodeFailedData,
        config: AccountConfiguration,
        jumpView: TextView,
        jumpViewParent: View,
    ) {
        val part1 = getString(R.string.account_helper_phone_no_use)
        if (OPERA_TYPE_WECHAT == data.validWay) {
            val clickSpan: ClickableSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = provider.clickTextColor
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    // Records the click on the page sensor, then opens the WeChat check with the
                    // same configuration this page received.
                    pageSensor?.elementClick("处理按钮")
                    AccountManager.me.showWeChatCheckActivity(this@ReceiveCodeFailedHelperActivity, config)
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            }
            val part2 = getString(R.string.account_helper_click_here)
            val part3 = part1 + part2
            val spannableString = SpannableString("$part3 ")
            // The span covers only part2, from its first index in part3 to that index plus its
            // length; e.g. a 10-character part1 and a 4-character part2 give the range 10 to 14.
            spannableString.setSpan(clickSpan, part3.indexOf(part2), part2.length + part3.indexOf(part2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A transparent highlight stops a coloured background flashing over the link when it
            // is pressed.
            jumpView.highlightColor = Color.TRANSPARENT
            jumpView.text = spannableString
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            jumpView.movementMethod = LinkMovementMethod.getInstance()
            jumpViewParent.visibility = View.VISIBLE
        } else {
            jumpViewParent.visibility = View.GONE
        }
    }

    companion object {
        const val OPERA_TYPE_WECHAT = "WECHAT"

        const val OPERA_TYPE_PHONE = "PHONE"

    }

    /**
     * Used as the log tag and as the key for reading the configuration from the intent.
     */
    override fun getPageName(): String {
        return "SDK-收不到验证码说明页"
    }

    /**
     * Enables pageSensor, which the link's click handler uses.
     */
    override fun needPageSensor(): Boolean {
        return true
    }

}
