/*
 * Configures the gateway auth SDK's one-key page for binding a phone number in portrait. It sets
 * the orientation and the vertical offsets of the number field, slogan and login button, and it
 * registers a custom layout whose views receive texts, click handlers and margins. The text comes
 * from one of two IBindPageText providers, chosen in adapter by whether the hosting
 * ALiPhoneBindActivity reports a forced bind. init must run first to build both providers. adapter
 * then assigns bindPageText before it runs the base setup and adds the layout. Offsets are
 * computed by calculateCenterViewTop from getDp dimensions.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity.ALiPhoneBindActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.IBindPageText
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.ShowBindPageInBind
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.ShowLoginPageInBind
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AppUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.CustomerServiceUtil

import com.example.onekeyui.R
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

open class OneKeyBindUIAdapter : BaseAliUiAdapter() {
    /**
     * Both providers are built in init, but bindPageText points to one of them only after adapter
     * runs. Because these fields are lateinit, reading any of them earlier throws.
     */
    private lateinit var defaultBindPageText: IBindPageText
    private lateinit var forceBindPageText: IBindPageText
    private lateinit var bindPageText: IBindPageText

    override fun init(activity: FragmentActivity, accountConfiguration: AccountConfiguration) {
        super.init(activity, accountConfiguration)
        defaultBindPageText = ShowBindPageInBind(activity)
        forceBindPageText = ShowLoginPageInBind(activity)
    }

    /**
     * Returns false for any host activity other than ALiPhoneBindActivity, so only that activity
     * can switch to forced-bind texts and positions.
     */
    protected fun isForceBind() = when (activity) {
        is ALiPhoneBindActivity -> (activity as ALiPhoneBindActivity).isForceBind()
        else -> false
    }

    override fun setScreenOrientation(builder: AuthUIConfig.Builder) {
        builder.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun getScreenCenterHeightOffset(): Int {
        return getDp(R.dimen.base_sw_dp_12)
    }

    /**
     * The center height is half of the 297 dimension. The landscape subclass overrides this to
     * halve a value chosen by bind mode.
     */
    override fun getScreenCenterHeight(): Float {
        return getDp(R.dimen.base_sw_dp_297) * 0.5f
    }

    /**
     * Order matters here. bindPageText is set before super.adapter and addCustomXmlToAliSdk,
     * because setLogBtn and the layout delegate's setCustomViewPosition read it.
     */
    override fun adapter(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
        // 判断需要展示的绑定页面文字
        bindPageText = if (isForceBind()) forceBindPageText else defaultBindPageText
        // 设置UI
        super.adapter(phoneNumberAuthHelper)
        // 定制布局
        addCustomXmlToAliSdk(phoneNumberAuthHelper)
    }

    /**
     * 添加 AbstractPnsViewDelegate
     */
    open fun addCustomXmlToAliSdk(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
        // The delegate positions views in onViewCreated, so margins are applied when the SDK
        // inflates the layout, not when the layout is registered.
        phoneNumberAuthHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.account_activity_phone_bind_onekey_ali, object :
                    AbstractPnsViewDelegate() {
                    override fun onViewCreated(view: View) {
                        // 调整按钮位置
                        setCustomViewPosition(view)
                    }
                })
                .build()
        )
    }

    /**
     * Supplies the left button label of the privacy dialog, worded for canceling a bind.
     */
    override val privacyDialogLeftText: String
        get() = activity.getString(R.string.account_dialog_privacy_cancel_bind)

    /**
     * 设置自定义view
     */
    open fun setCustomViewPosition(rootView: View?) {
        //设置应用logo 位置
        rootView?.findViewById<ImageView>(R.id.iv_logo)?.run {
            setImageResource(getAttrResourceId(R.attr.account_bind_ali_one_key_logo_ic_drawable))
            val logoLayoutParams = layoutParams as ConstraintLayout.LayoutParams
            // calculateCenterViewTop works in dp, and the layout params need pixels, so the result
            // is converted with dp2px before it is set as the top margin.
            logoLayoutParams.topMargin =
                AppUtils.dp2px(
                    activity,
                    calculateCenterViewTop(0, getDp(R.dimen.base_sw_dp_100)).toFloat()
                )
            layoutParams = logoLayoutParams
        }
        //2.关闭
        rootView?.findViewById<ImageView>(R.id.iv_black)?.run {
            setImageResource(getAttrResourceId(R.attr.account_bind_phone_nav_close_drawable))
            // When isClose is false, the icon is hidden and gets no listener; otherwise a single
            // click acts like pressing back.
            if (accountConfiguration.isClose) {
                setOnSingleClickListener {
                    activity.onBackPressed()
                }
            } else {
                visibility = View.GONE
            }
        }
        // 3.标题
        rootView?.findViewById<TextView>(R.id.tv_title)?.run {
            text = bindPageText.pageTitleText()
        }

        // 4. 联系客服
        rootView?.findViewById<View>(R.id.btn_customer_service)?.let {
            // Whether the button is shown is left to customerServiceConfig. A click records the
            // event and hands off to CustomerServiceUtil.
            AccountManager.me.accountUiConfig.customerServiceConfig.showContactCustomerService(
                it
            )
            it.setOnSingleClickListener {
                mPageSensor?.elementClick("联系客服")
                CustomerServiceUtil.onCustomerServiceClicked()
            }
        }

        // 5.其他号码绑定
        rootView?.findViewById<TextView>(R.id.btn_bind_other_phone)?.run {
            text = bindPageText.pageOtherPhoneBtnText()
            setOnSingleClickListener {
                mPageSensor?.elementClick("绑定其他号码")
                // bizToken may be null if the intent lacks the extra. The landscape subclass
                // replaces this listener with otherPhoneBindClick, which launches the same screen.
                val bizToken = activity.intent?.getStringExtra("bizToken")
                AccountManager.me
                    .showOtherPhoneBindActivity(activity, accountConfiguration, bizToken, AccountManager.me.originResultCallBack)
            }
            val syBtnLayoutParams = layoutParams as ConstraintLayout.LayoutParams
            // The margin comes from the 273 top and 24 height dimensions through
            // calculateCenterViewTop, in dp, and is then converted to pixels.
            syBtnLayoutParams.topMargin =
                AppUtils.dp2px(
                    activity,
                    calculateCenterViewTop(
                        getDp(R.dimen.base_sw_dp_273),
                        getDp(R.dimen.base_sw_dp_24)
                    ).toFloat()
                )
            layoutParams = syBtnLayoutParams
        }

        // 6.说明
        rootView?.findViewById<TextView>(R.id.tv_notice)?.run {
            text = bindPageText.pageDescText()
        }
    }

    /**
     * Records a click on the main SDK button under a bind-this-number label instead of a login
     * label, when mPageSensor is not null.
     */
    override fun loginButtonClickSensor() {
        mPageSensor?.elementClick("绑定本机号码")
    }

    /**
     * Each offset passes a dp top position and a dp height to calculateCenterViewTop: 100 and 36
     * for the number, 209 and 44 for the button, and 160 and 12 for the slogan.
     */
    override fun setNumField(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setNumField(builder).setNumFieldOffsetY(
            calculateCenterViewTop(
                getDp(R.dimen.base_sw_dp_100),
                getDp(R.dimen.base_sw_dp_36)
            )
        )
    }

    override fun setLogBtn(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        // Besides its offset, the button takes its text from bindPageText, so forced and normal
        // binds show different labels.
        return super.setLogBtn(builder)
            .setLogBtnText(bindPageText.pageBtnText())
            .setLogBtnOffsetY(
                calculateCenterViewTop(
                    getDp(R.dimen.base_sw_dp_209),
                    getDp(R.dimen.base_sw_dp_44)
                )
            )
    }

    override fun setSlogan(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setSlogan(builder).setSloganOffsetY(
            calculateCenterViewTop(
                getDp(R.dimen.base_sw_dp_160),
                getDp(R.dimen.base_sw_dp_12)
            )
        )
    }

}
