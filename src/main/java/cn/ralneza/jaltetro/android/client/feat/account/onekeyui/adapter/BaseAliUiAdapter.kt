/*
 * Configures the one-key phone login page shown by PhoneNumberAuthHelper, then routes the page's
 * events and its other login entries. init stores the activity and configuration. adapter then
 * builds one AuthUIConfig from theme attributes and dimension resources through a fixed series of
 * overridable set steps and installs it on the helper. A UI click listener keeps the protocol
 * checkbox state in agree, debounces the login button and forwards events to page sensors. The
 * WeChat, WeChat QR and Hw entries run through checkAgreeProtocol, which shows a privacy dialog in
 * a translucent activity until the user agrees. init must run before adapter or any attribute
 * helper, otherwise checkInit throws.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.log.log
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.onekey.utils.AliTokenHelper
import cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity.ALiOneKeyActivity
import cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity.ALiOneKeyLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.privacy.PrivacyDialogFragment
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.PrivacyAgreementConfigurationArg
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.ActivityLifeCycleListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AppUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.CarrierNameUtils

import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

import org.json.JSONObject

/**
 * description: 阿里一键登录页面UI适配器基类
 */
abstract class BaseAliUiAdapter : IAliUiAdapter {

    /**
     * Elapsed-realtime millis of the last login-button click that was acted on. It starts at 0 and
     * only moves forward when a click passes the debounce.
     */
    private var currentTime: Long = 0
    /**
     * Minimum gap in milliseconds between two accepted login-button clicks.
     */
    private val execDelay = 600
    /**
     * Set only by init and read by checkInit, which guards every access to the lateinit activity
     * in the attribute and dp helpers.
     */
    private var init: Boolean = false

    /**
     * Protocol-agreed state. It follows checkbox events, becomes true when the privacy dialog is
     * accepted, and is reset to false at the end of adapter. It gates both the one-key click and
     * checkAgreeProtocol.
     */
    protected var agree = false

    protected lateinit var activity: FragmentActivity

    // 阿里一键登录助手类
    protected lateinit var phoneNumberAuthHelper: PhoneNumberAuthHelper

    // 账户配置参数
    protected lateinit var accountConfiguration: AccountConfiguration
    /**
     * May stay null; every sensor call in this class goes through ?. so a null sensor just records
     * nothing.
     */
    protected var mPageSensor: PageSensor? = null

    /**
     * Built lazily from mPageSensor by getPrivateAlertPageSensor and cached here after the first
     * success.
     */
    protected var mPrivacyAlertPageSensor: PageSensor? = null


    /**
     * Only stores references and sets the init flag, so calling it again replaces the activity and
     * configuration used by later steps.
     */
    override fun init(activity: FragmentActivity, accountConfiguration: AccountConfiguration) {
        this.init = true
        this.activity = activity
        this.accountConfiguration = accountConfiguration
    }

    override fun setPageSensor(pageSensor: PageSensor?) {
        mPageSensor = pageSensor
    }

    /**
     * Resolves a theme attribute, following references, to the resource id it names. Missing or
     * plain-value attributes give 0, which is why several callers test for 0 before loading a
     * drawable.
     */
    protected fun getAttrResourceId(attrId: Int): Int {
        checkInit()
        val typedValue = TypedValue()
        activity.theme.resolveAttribute(attrId, typedValue, true)
        return typedValue.resourceId
    }
    /**
     * Returns the raw data of the resolved attribute without checking its type, so a missing
     * attribute yields 0.
     */
    protected fun getAttrResourceValue(attrId: Int): Int {
        checkInit()
        val typedValue = TypedValue()
        activity.theme.resolveAttribute(attrId, typedValue, true)
        return typedValue.data
    }

    /**
     * Only an attribute of boolean type can yield true; any other type, or a missing attribute,
     * returns false.
     */
    protected fun getAttrResourceBooleanValue(attrId: Int): Boolean {
        checkInit()
        val typedValue = TypedValue()
        activity.theme.resolveAttribute(attrId, typedValue, true)
        if (typedValue.type !=  TypedValue.TYPE_INT_BOOLEAN) {
            return false
        }
        return typedValue.data != 0
    }


    /**
     * The order matters: the helper is stored first because checkAgreeProtocol later writes its
     * protocol-checked flag. Old views are removed and the click listener is set before the config
     * is built. Every set step then mutates the same builder, and only the final create reaches
     * the helper.
     */
    override fun adapter(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
        checkInit()
        this.phoneNumberAuthHelper = phoneNumberAuthHelper
        this.removeViewItem(phoneNumberAuthHelper)
        this.setUiClickListener(phoneNumberAuthHelper)
        val builder = getAuthUIConfigBuilder()
        builder.setPageBackgroundDrawable(ContextCompat.getDrawable(activity, getAttrResourceId(R.attr.account_login_bg_color)))
        /***导航栏其他元素 */
        setNav(builder)
        /**** 登录按钮相关 */
        setLogBtn(builder)
        /**** 状态栏相关 */
        setStatus(builder)
        /**** slogan */
        setSlogan(builder)

        /*** logo*/
        setLogo(builder)

        /**** 手机号码 */
        setNumField(builder)
        /*** 协议变量 */
        setAppPrivacy(builder)
        /**** 页面进出动画 */
        setPageOutInAnimation(builder)

        /*** 其它登录方式 */
        setOriginSwitch(builder)
        /** 设置屏幕方向 */
        setScreenOrientation(builder)

        //设置隐私弹框样式
        setPrivacyAlert(builder)


        // Both loading drawables are transparent, so the helper's loading indicator draws nothing
        // over the page.
        builder.setLoadingImgDrawable(ColorDrawable(Color.TRANSPARENT))

        builder.setLoadingBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Builder changes made after this assignment would not reach the helper.
        phoneNumberAuthHelper.authUIConfig = builder.create()

        // Each newly adapted page starts unagreed, whatever an earlier page handled by this
        // adapter recorded.
        agree = false
    }

    /**
     * 设置隐私协议弹框
     */
    protected open fun setPrivacyAlert(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        // Reuses the login button's background attribute for the alert button, so both buttons
        // share a look. A 0 id leaves the drawable null.
        val dialogBg = getAttrResourceId(R.attr.account_bind_ali_one_key_button_bg)
        val alertButtonBg = if (dialogBg != 0) ContextCompat.getDrawable(activity, dialogBg) else null
        val closeIcon = getAttrResourceId(R.attr.account_public_res_drawable_close)
        val closeDrawable = if (closeIcon != 0) ContextCompat.getDrawable(activity, closeIcon) else null
        // One dp value serves as all four corner radii and as both content margins.
        val radius = getDp(R.dimen.base_sw_dp_20)
        val width = getDp(getAttrResourceId(R.attr.account_login_one_key_ali_privacy_alert_width))
        val height = getDp(getAttrResourceId(R.attr.account_login_one_key_ali_privacy_alert_height))
        builder
            .setPrivacyAlertIsNeedShow(true)
            .setPrivacyAlertIsNeedAutoLogin(true) //点击协议栏一键登录
            .setPrivacyAlertMaskIsNeedShow(true) //是否需要黑色蒙层
            .setPrivacyAlertAlignment(Gravity.CENTER) //弹窗对齐方式
            .setPrivacyAlertWidth(width) //弹窗宽度
            .setPrivacyAlertHeight(height) //弹窗高度
            .setPrivacyAlertCornerRadiusArray(intArrayOf(radius, radius, radius, radius)) //左上右上右下左下
            .setPrivacyAlertContentHorizontalMargin(radius) //左右margin
            .setPrivacyAlertContentVerticalMargin(radius) //上下margin
            .setPrivacyAlertContentBaseColor(ContextCompat.getColor(activity, getAttrResourceId(R.attr.account_login_privacy_agreement_text_color))) //非协议内容的文字颜色
            .setPrivacyAlertContentColor(ContextCompat.getColor(activity, getAttrResourceId(R.attr.account_login_privacy_agreement_text_link_color))) //协议文字颜色
            .setPrivacyAlertCloseImagDrawable(closeDrawable) //弹窗关闭按鈕图片资源
            .setPrivacyAlertBtnBackgroundImgDrawable(alertButtonBg) //登录按鈕图片资源
            .setPrivacyAlertBtnTextColor(ContextCompat.getColor(activity, getAttrResourceId(R.attr.account_one_key_btn_text_color))) //登录按鈕文字颜色
            .setPrivacyAlertBtnTextSize(18) //登录按鈕文字颜色大小
            .setPrivacyAlertBtnWidth(getDp(R.dimen.base_sw_dp_280)) //登录按鈕的宽度
            .setPrivacyAlertBtnHeigth(getDp(R.dimen.base_sw_dp_44)) //登录按鈕的高度
            .setTapPrivacyAlertMaskCloseAlert(false) //设置点击蒙层是否关闭弹窗
        return builder
    }

    /**
     * 设置本机号码切换功能
     */
    protected open fun setOriginSwitch(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {

        builder.setSwitchAccHidden(true)
        return builder
    }

    /**
     * 设置页面动画
     */
    protected open fun setPageOutInAnimation(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {

        /*
         * 入场动画
         */
        builder.setAuthPageActIn("", "")
            .setAuthPageActOut("", "") // 出场动画

        return builder
    }

    /**
     * app隐私条款,供应给，开发者指定协议具体内容
     */
    protected open fun setAppPrivacy(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        // Entries map by position: index 0 goes to setAppPrivacyOne, 1 to Two and 2 to Three, and
        // anything past index 2 is ignored. For example, with two args only One and Two are set.
        // An entry of any other type makes the cast throw ClassCastException.
        val argSize = accountConfiguration.args.size
        if (argSize > 2) {
            builder.setAppPrivacyThree((accountConfiguration.args[2] as PrivacyAgreementConfigurationArg).name,
                (accountConfiguration.args[2] as PrivacyAgreementConfigurationArg).url)
        }
        if (argSize > 1) {
            builder.setAppPrivacyTwo((accountConfiguration.args[1] as PrivacyAgreementConfigurationArg).name,
                (accountConfiguration.args[1] as PrivacyAgreementConfigurationArg).url)
        }
        if (argSize > 0) {
            builder.setAppPrivacyOne((accountConfiguration.args[0] as PrivacyAgreementConfigurationArg).name,
                (accountConfiguration.args[0] as PrivacyAgreementConfigurationArg).url)
        }
        /***
        *  未勾选的默认图片
         */
        builder.setUncheckedImgPath(
            activity.getString(
                getAttrResourceId(R.attr.account_login_ic_checkbox_nor)
            )
        )
            /*** 勾选时候的图片*/
            .setCheckedImgPath(
                activity.getString(
                    getAttrResourceId(R.attr.account_login_ic_checkbox_checked)
                )
            )
            .setPrivacyTextSizeDp(12)
            /*** logo到协议顶部的距离*/
            .setLogoOffsetY_B(getDp(R.dimen.base_sw_dp_32))
            .setPrivacyBefore(activity.getString(R.string.account_dialog_privacy_agree)) // 复选框后的文字内容
            .setPrivacyConectTexts(arrayOf(" ", " ", " ", " ")) // 协议之间的拼接文字内容
            .setVendorPrivacyPrefix("《") // 设置协议名称的前置符号
            .setVendorPrivacySuffix("》") // 设置协议名称的后置符号
            .setAppPrivacyColor(
                ContextCompat.getColor(activity,
                    getAttrResourceId(R.attr.account_login_privacy_agreement_text_color)),
                ContextCompat.getColor(activity,
                    getAttrResourceId(R.attr.account_login_privacy_agreement_text_link_color)))

        // The branches differ only in the protocol action chosen: one when a privacyJumpConfig
        // exists, another otherwise. Both hand the helper the host app's package name.
        if (AccountManager.me.accountUiConfig.privacyJumpConfig != null) {
            builder.setProtocolAction("com.sysaro.accountsdk.page.transition.ali")
            builder.setPackageName(activity.packageName)
        } else {
            builder.setProtocolAction("com.sysaro.accountsdk.protocolWeb")
            builder.setPackageName(activity.packageName)
        }

        return builder
    }

    /**
     * 手机登录字段变化
     */
    protected open fun setNumField(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        // 设置手机号码的文字内容
        builder.setNumFieldOffsetY(getDp(R.dimen.base_sw_dp_71))
            .setNumFieldOffsetY_B(getDp(R.dimen.base_sw_dp_248))
            .setNumberColor(ContextCompat.getColor(activity,
                getAttrResourceId(R.attr.account_login_one_key_num_text_color)))
        return builder
    }

    /**
     * logo变化
     */
    protected open fun setLogo(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        builder.setLogoHidden(true) // 隐藏logo
        return builder
    }

    /**
     * slogan变化
     */
    protected open fun setSlogan(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        builder.setSloganHidden(false)
            .setSloganOffsetY(getDp(R.dimen.base_sw_dp_128))
            .setSloganOffsetY_B(getDp(R.dimen.base_sw_dp_228))
            .setSloganTextColor(ContextCompat.getColor(activity,
                getAttrResourceId(R.attr.account_login_one_key_slogan_text_color)))
            .setSloganTextSizeDp(12)
        return builder
    }

    /**
     *
     * 状态栏相关
     */
    protected open fun setStatus(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        builder.setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            .setStatusBarHidden(false)
            .setStatusBarColor(Color.TRANSPARENT)
            .setLightColor(getStatusLightColor())
        return builder
    }

    private fun getStatusLightColor(): Boolean {
        // True when the attribute's raw value is 0, including when the attribute is missing; any
        // non-zero value such as 1 gives false.
        return  getAttrResourceValue(R.attr.account_login_one_key_status_bar_light) == 0
    }

    /**
     *
     * 登录按钮相关
     */
    protected open fun setLogBtn(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        // A 0 resource id gives a null background drawable instead of loading resource 0.
        val loginBtnBg = getAttrResourceId(R.attr.account_bind_ali_one_key_button_bg)
        val loginBtnDrawable = if(loginBtnBg != 0) ContextCompat.getDrawable(activity, loginBtnBg) else null
        builder.setLogBtnOffsetY(getDp(R.dimen.base_sw_dp_160))
            .setLogBtnOffsetY_B(getDp(R.dimen.base_sw_dp_151))
            .setLogBtnHeight(getDp(R.dimen.base_sw_dp_44))
            .setLogBtnTextSizeDp(18)
            .setLogBtnWidth(getDp(R.dimen.base_sw_dp_280))
            .setLogBtnTextColor(ContextCompat.getColor(activity,getAttrResourceId(R.attr.account_one_key_btn_text_color)))
            .setLogBtnText(AccountManager.me.application.resources.getString(R.string.account_login_onkey_login_text))
            .setLogBtnBackgroundDrawable(loginBtnDrawable)
            .setLogBtnToastHidden(true)
        return builder
    }

    /**
     * 导航栏其他相关
     */
    protected open fun setNav(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        // The nav bar is hidden, and its return image, color and text are also emptied or made
        // transparent.
        builder.setNavHidden(true)
            .setNavReturnImgHeight(0)
            .setNavColor(Color.TRANSPARENT)
            .setNavText("")
            .setNavTextColor(Color.TRANSPARENT)
        return builder
    }

    /**
     * Reads only the core config's needWechat flag; whether WeChat is installed is checked
     * elsewhere, in onWechatLoginClicked.
     */
    protected fun hasWeChatLogin(): Boolean {
        if (AccountCoreManager.me.coreConfig.needWechat) {
            return true
        }
        return false
    }

    /**
     * 屏幕方向变化
     */
    protected abstract fun setScreenOrientation(builder: AuthUIConfig.Builder)

    /**
     * 获取dialog左侧文字
     */
    open val privacyDialogLeftText: String
        get() = activity.getString(R.string.account_dialog_privacy_cancel_login)

    /**
     * 获取AuthUIConfig构造者
     */
    protected open fun getAuthUIConfigBuilder(): AuthUIConfig.Builder {
        // Subclasses may override this to return a preconfigured builder; adapter applies every
        // step on top of whatever is returned.
        return AuthUIConfig.Builder()
    }

    /**
     * 初始化返回按钮
     */
    protected open fun initBackBtn(): ImageView {
        // Builds a close button that is not attached to any view. It is a 36 dp square with 6 dp
        // padding, and all pixel sizes come from dimension resources.
        val iv = ImageView(activity)
        val padding = activity.resources.getDimensionPixelSize(R.dimen.base_sw_dp_6)
        iv.setPadding(padding, padding, padding, padding)
        iv.setImageResource(getAttrResourceId(R.attr.account_public_res_drawable_close))
        iv.scaleType = ImageView.ScaleType.FIT_CENTER
        val backLayoutParams = RelativeLayout.LayoutParams(
            activity.resources.getDimensionPixelSize(R.dimen.base_sw_dp_36),
            activity.resources.getDimensionPixelSize(R.dimen.base_sw_dp_36))
        // -1 is RelativeLayout.TRUE, pinning the view to the parent's top-left with a 30 dp left
        // margin.
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1)
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1)
        backLayoutParams.setMargins(
            activity.resources.getDimensionPixelSize(R.dimen.base_sw_dp_30),
            0,
            0,
            0)
        iv.layoutParams = backLayoutParams

        return iv
    }




    /**
     * Each event arrives as a code s and a JSON string s1, and codes not listed are ignored. The
     * branches that parse s1 throw JSONException if it is not valid JSON.
     */
    private fun setUiClickListener(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
        phoneNumberAuthHelper.setUIClickListener { s, context, s1 ->
            AccountLogger.d("OneKeyLoginLandUIAdapter", "s  $s  s2 $s1")
            if ("700003" == s) { //checkbox选择框元素
                // A missing isChecked reads as false, so unchecking clears agree. The sensor fires
                // only when the box becomes checked.
                agree = JSONObject(s1).optBoolean("isChecked", false)
                if(agree){
                    mPageSensor?.elementClick("勾选协议")
                }
            } else if ("700002" == s) { //点击登录元素
                // Debounce example: clicks at 10,000 and 10,400 ms give a 400 ms gap, not above
                // 600, so the second is ignored and currentTime stays 10,000. A third click at
                // 10,700 ms passes (700 > 600).
                val time = SystemClock.elapsedRealtime() - currentTime
                if (time > execDelay) {
                    currentTime = SystemClock.elapsedRealtime()
                    // The sensor fires for every accepted click even while unagreed. Login starts
                    // only when agreed and the activity is an ALiOneKeyActivity.
                    loginButtonClickSensor()
                    if (agree && activity is ALiOneKeyActivity) {
                        (activity as ALiOneKeyActivity).onOneKeyClick()
                    }
                }
            } else if ("700004" == s) { //点击隐私协议元素
                // A missing name is reported to the sensor as an empty string.
                val privacyName = JSONObject(s1).optString("name", "")
                mPageSensor?.elementClick(privacyName)
            } else if ("700006" == s) { //隐私协议弹窗出现
                getPrivateAlertPageSensor()?.elementView("")
            } else if ("700008" == s) { //隐私协议弹框内-点击同意元素
                getPrivateAlertPageSensor()?.elementClick("同意")
            } else if ("700007" == s) { //隐私协议弹框内-点击X关闭元素
                getPrivateAlertPageSensor()?.elementClick("关闭")
            }

        }
    }

    /**
     * Derives the alert sensor once. While mPageSensor is null it returns null and tries again on
     * the next call. Once built, a later setPageSensor does not rebuild it.
     */
    private fun getPrivateAlertPageSensor(): PageSensor? {
        if(mPrivacyAlertPageSensor == null && mPageSensor != null) {
            mPrivacyAlertPageSensor = PageSensor.wrapperPageSensorEndFix(mPageSensor!!,"同意协议弹框")
        }
        return mPrivacyAlertPageSensor
    }

    /**
     * 登录按钮元素的点击服务.
     */
    abstract fun loginButtonClickSensor()

    /**
     * Runs at the start of adapter so views left from a previous configuration are cleared before
     * the new one is installed.
     */
    private fun removeViewItem(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
        AliTokenHelper.callPhoneNumberAuthHelperRemove(phoneNumberAuthHelper)
    }

    /**
     * Gated by the protocol check. A translucent activity hosts the QR dialog in the top
     * activity's fragment manager. Nothing is shown if the top activity is null or not a
     * FragmentActivity.
     */
    protected fun onWechatScanQrLoginClicked() {
        checkAgreeProtocol {
            TranslucentActivity.startActivity(activity) {
                ActivityLifeCycleListener.topActivity?.let { topActivity ->
                    if (topActivity is FragmentActivity) {
                        AccountManager.me.showWechatScanQrLoginDialog(
                            topActivity.supportFragmentManager,
                            mPageSensor,
                            { result: String ->
                                AccountLogger.i(logTag(), "微信扫码登录结果 $result")
                                // Success ends the flow as a WeChatQr login, carrying the result
                                // string and the configuration's finish model.
                                ResultNotify.getInstance().flowFinishByUserLogin(
                                    AccountResultCode(
                                        AccountManager.me.currentMyFlow,
                                        CredentialType.WeChatQr,
                                        OperateType.Login,
                                        Status.Success,
                                        result
                                    ),
                                    accountConfiguration.finishModel, true)
                            },
                            { error ->
                                AccountManager.me.currentMyCredential = CredentialType.WeChat
                                // On failure the current credential is marked WeChat. Only
                                // force-bind errors lead anywhere further from here.
                                if (error.isForceBindPhone) {
                                    forceBindPhone(error)
                                }
                            }
                        ) { topActivity.finish() }
                    }
                }
            }
        }
    }

    /**
     * Unlike the WeChat and Hw entries, this is not gated by checkAgreeProtocol. It opens phone
     * login with the original result callback.
     */
    protected fun onOtherPhoneLoginClicked() {
        AccountManager.me.showPhoneLoginActivity(
            activity!!,
            accountConfiguration!!,
            AccountManager.me.originResultCallBack
        )
    }
    /**
     * 其他号码登录点击埋点
     */
    open fun sensorOtherWayLogin(){
        // Only records the click; it does not navigate.
        mPageSensor?.elementClick("其他号码登录")
    }

    protected fun onWechatLoginClicked() {
        checkAgreeProtocol {
            // Falls back to the QR flow. By this point agree is already true, so the nested
            // checkAgreeProtocol runs directly without a second dialog.
            if (!AccountCoreManager.me.isWeChatInstalled) {
                onWechatScanQrLoginClicked()
                return@checkAgreeProtocol
            }
            AccountCoreManager.me.startWeChatAuthorize(object : OperationCallBack<String>(activity) {
                // Success ends the flow as a WeChat login with the returned data and the
                // configuration's finish model.
                override fun onOperateSucceed(data: String) {
                    AccountLogger.i(logTag(), "微信登录结果 $data")
                    ResultNotify.getInstance().flowFinishByUserLogin(
                        AccountResultCode(
                            AccountManager.me.currentMyFlow, CredentialType.WeChat,
                            OperateType.Login, Status.Success, data
                        ),
                        accountConfiguration.finishModel, true
                    )
                }

                // Sets the current credential to WeChat before a possible force-bind, so the bind
                // flow starts with it set.
                override fun onOperateFailed(error: OperationError) {
                    error.log(logTag(), "微信登录结果 $error")
                    AccountManager.me.currentMyCredential = CredentialType.WeChat
                    if (error.isForceBindPhone) {
                        forceBindPhone(error)
                    }
                }
            })
        }
    }

    protected fun onHwLoginClicked() {
        checkAgreeProtocol {
            // When the core config does not need Hw, phone login opens instead, with the same
            // configuration and callback.
            if (!AccountCoreManager.me.coreConfig.needHw) {
                AccountManager.me.showPhoneLoginActivity(
                    activity!!,
                    accountConfiguration!!,
                    AccountManager.me.originResultCallBack
                )
                return@checkAgreeProtocol
            }
            AccountManager.me.showHwLoginActivity(
                activity!!,
                accountConfiguration!!,
                AccountManager.me.originResultCallBack
            )
        }
    }

    internal fun logTag(): String {
        // An ALiOneKeyLoginActivity gets the login-page label; any other activity gets the
        // bind-page label.
        return if (activity is ALiOneKeyLoginActivity) ":一键登录页" else ":一键绑定页"
    }

    internal fun forceBindPhone(error: OperationError) {
        // error.message must be a JSON object, otherwise JSONException is thrown. A missing
        // bizToken yields an empty string, which is still stored and passed on.
        val s = JSONObject(error.message).optString("bizToken")
        UserInfoProviderProtocol.setBizToken(s)
        // The one-key token helper is torn down before the bind page opens; the stored token and
        // the same s are then handed to the bind activity.
        finishOneKeyFlow()
        AccountManager.me.showPhoneBindActivity(
            activity!!,
            accountConfiguration!!,
            s,
            AccountManager.me.originResultCallBack
        )
    }

    fun finishOneKeyFlow() {
        // Only an ALiOneKeyActivity has a token helper to destroy; for any other activity this
        // does nothing.
        if(activity is ALiOneKeyActivity) {
            (activity as ALiOneKeyActivity).destroyTokenHelper()
        }
    }

    /**
     * 已同意协议时直接执行,否则弹出隐私协议弹框,同意后再执行
     */
    private fun checkAgreeProtocol(exec: (() -> Unit)? = null) {
        // exec may be null, in which case an agreed state just returns and an accepted dialog only
        // updates state.
        if (agree) { //已选中协议,直接执行
            exec?.invoke()
        } else {
            // Closes any translucent activity still open before starting a new one to host the
            // privacy dialog.
            TranslucentActivity.closeTranslucentActivity()

            TranslucentActivity.startActivity(activity) {

                ActivityLifeCycleListener.topActivity?.let { topActivity ->
                    if (topActivity is FragmentActivity) {
                        // The dialog shows the current carrier's agreement name and link.
                        // Accepting marks the helper's protocol as checked, sets agree, closes the
                        // host and then runs exec. Declining only closes the host and drops exec.
                        PrivacyDialogFragment.showPrivacyDialog(
                            topActivity.supportFragmentManager,
                            privacyDialogLeftText, mPageSensor,
                            PrivacyAgreementConfigurationArg(
                                CarrierNameUtils.getCurrentCarrierAgreement(activity),
                                CarrierNameUtils.getCurrentCarrierAgreementLinkUrl(activity))) {isAgree->
                            if (isAgree) {
                                //点击同意按钮之后
                                phoneNumberAuthHelper.isProtocolChecked = true
                                agree = true
                                TranslucentActivity.closeTranslucentActivity()
                                exec?.invoke()
                            } else {
                                TranslucentActivity.closeTranslucentActivity()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Throws RuntimeException when init has not run, rather than failing later on an uninitialized
     * activity.
     */
    private fun checkInit() {
        if (!init) {
            throw RuntimeException("must call init before adapter")
        }
    }

    /**
     * 根据枚举值获取控件显示隐藏的int值
     *
     * @return 0：VISIBLE 1：INVISIBLE 其它：GONE
     */
    fun obtainVisibilityByAttr(attrVisibility: Int): Int {
        // For example, 0 gives VISIBLE, 1 gives INVISIBLE, and 2 or -1 give GONE.
        return when (attrVisibility) {
            0 -> {
                View.VISIBLE
            }
            1 -> {
                View.INVISIBLE
            }
            else -> {
                View.GONE
            }
        }
    }

    /**
     * 获取尺寸资源对应的dp值
     */
    protected open fun getDp(dp: Int): Int {
        // Reads the dimension in pixels and converts it back with AppUtils.px2dp, because the
        // builder's size and offset setters are given these dp numbers.
        checkInit()
        return AppUtils.px2dp(activity, activity.resources.getDimension(dp))
    }

    /**
     * Worked example: suppose half the screen converts to 400, the offset to 80, the center height
     * to 183.5, centerTop is 50 and the last dimension is 18. Then 400 − 80 − 183.5 + 50 = 186.5,
     * truncated to 186, minus 18 gives 168.
     */
    protected fun calculateCenterViewTop(centerTop: Int, viewHeight: Int): Int {
        val screenHeightHalf = calculateScreenHeightHalf()
        val screenCenterHeight = getScreenCenterHeight()
        return (screenHeightHalf - getScreenCenterHeightOffset() - screenCenterHeight + centerTop).toInt() - getDp(R.dimen.base_sw_dp_18)
    }

    /**
     * Open so subclasses can shift the centered block; the default comes from base_sw_dp_80.
     */
    protected open fun getScreenCenterHeightOffset() = getDp(R.dimen.base_sw_dp_80)

    /**
     * Converts half the display height in pixels through AppUtils.px2dp, matching the units of
     * getDp.
     */
    protected open fun calculateScreenHeightHalf() = AppUtils.px2dp(activity, activity.resources.displayMetrics.heightPixels * 0.5f)

    /**
     * Half of the base_sw_dp_367 dimension, kept as Float so the .5 survives until
     * calculateCenterViewTop truncates.
     */
    protected open fun getScreenCenterHeight(): Float = getDp(R.dimen.base_sw_dp_367) * 0.5f

}
