/*
 * Builds the one-key phone-login screen on top of BaseAliUiAdapter, in two parts. The AuthUIConfig
 * builder overrides place the number field, slogan and login button and hide the built-in logo.
 * adapter registers a custom overlay layout whose onViewCreated sets up the close button, logo,
 * visitor-mode link, other-number link and alternative login buttons. Two checkHwEnv callbacks
 * then decide whether the hw button and the "other login type" divider and label stay visible.
 * Each click records an elementClick label on mPageSensor, when one is set, before running its
 * action.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AppUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.VisitorModeUtil

import com.example.onekeyui.R
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

class OneKeyLoginUIAdapter : BaseAliUiAdapter() {

    override fun adapter(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
        // Runs the base configuration before the custom overlay layout is registered.
        super.adapter(phoneNumberAuthHelper)

        // The delegate's onViewCreated receives the root of account_activity_phone_login_ali_mask.
        // Every lookup below uses safe calls, so a null root leaves all these views untouched.
        phoneNumberAuthHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder().setLayout(
                R.layout.account_activity_phone_login_ali_mask, object : AbstractPnsViewDelegate() {

                    override fun onViewCreated(rootView: View?) {
                        //初始化其他控件
                        val btnBlack = rootView?.findViewById<ImageButton>(R.id.iv_black)
                        btnBlack?.setImageResource(getAttrResourceId(R.attr.account_public_res_drawable_close));
                        val ivLogo = rootView?.findViewById<ImageView>(R.id.iv_logo)
                        ivLogo?.setImageResource(getAttrResourceId(R.attr.account_login_ali_one_key_logo_ic_drawable))
                        // lp is null when ivLogo is null. The margin is then skipped and null is
                        // assigned back through a null receiver, which does nothing.
                        var lp = ivLogo?.layoutParams as ConstraintLayout.LayoutParams?
                        lp?.apply {
                            // The value from calculateCenterViewTop goes through AppUtils.dp2px
                            // before it is used as a margin. The builder overrides below pass the
                            // same kind of value straight to their offset setters.
                            this.topMargin = AppUtils.dp2px(activity, calculateCenterViewTop(0, getDp(R.dimen.base_sw_dp_150)))
                        }
                        // Assigning the params back applies the changed top margin to the view.
                        ivLogo?.layoutParams = lp

                        // The close button works only when isClose is set and canQuiteBySelf also
                        // allows it. In every other case it is removed from layout with GONE.
                        if (accountConfiguration.isClose && ResultNotify.getInstance()
                                .canQuiteBySelf(activity, accountConfiguration)
                        ) {
                            btnBlack?.run {
                                this.setOnSingleClickListener { activity.onBackPressed() }
                            }
                        } else {
                            btnBlack?.visibility = View.GONE
                        }

                        //游客模式
                        rootView?.findViewById<TextView>(R.id.btn_visitor_mode)?.apply {
                            // Visibility comes from the theme attribute
                            // account_public_res_contact_visitor_mode_visibility, so each theme
                            // can show or hide the visitor-mode link.
                            visibility = obtainVisibilityByAttr(
                                getAttrResourceValue(
                                    R.attr.account_public_res_contact_visitor_mode_visibility
                                )
                            )
                            this@apply.setOnSingleClickListener {
                                mPageSensor?.elementClick("游客模式")
                                VisitorModeUtil.onClicked(CredentialType.OneKey)
                            }
                        }

                        initOtherPhoneLogin(rootView)

                        rootView?.findViewById<TextView>(R.id.btn_other_login_way)
                            ?.setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    getAttrResourceId(R.attr.account_login_ali_one_key_btn_other_login_way_color)
                                )
                            )

                        initWechatLoginView(rootView)

                        initWechatQrLoginView(rootView)

                        initHwLogin(rootView)

                        // Starts the env check that decides whether the divider and label stay.
                        // The result is handled in showOtherWayLogin, not here.
                        AccountCoreManager.me.checkHwEnv(activity, object : OperationCallBack<String>(activity) {
                            override fun onOperateSucceed(data: String) {
                                showOtherWayLogin(rootView, true)
                            }

                            override fun onOperateFailed(error: OperationError) {
                                showOtherWayLogin(rootView, false)
                            }
                        })
                    }

                }).build()
        )
    }

    /**
     * useHuaWei carries the result of the env check. The label is always recolored. The divider
     * lines and label are hidden only when both checks fail.
     */
    private fun showOtherWayLogin(rootView: View?, useHuaWei: Boolean) {

        val tvOtherLoginType = rootView?.findViewById<TextView>(R.id.tv_other_login_type)
        tvOtherLoginType?.setTextColor(
            ContextCompat.getColor(activity,
            getAttrResourceId(R.attr.account_login_ali_one_key_other_login_type))
        )
        // Example: a failed env check with hasWeChatLogin false hides lineLeft, lineRight and the
        // label. If either check is true, their visibility is left as the layout sets it.
        if (!useHuaWei && !hasWeChatLogin()) {
            rootView?.findViewById<View>(R.id.lineLeft)?.visibility = View.GONE
            rootView?.findViewById<View>(R.id.lineRight)?.visibility = View.GONE
            tvOtherLoginType?.visibility = View.GONE
        }
    }

    /**
     * Shifts the base centre offset by base_sw_dp_20.
     */
    override fun getScreenCenterHeightOffset(): Int = super.getScreenCenterHeightOffset() + getDp(R.dimen.base_sw_dp_20)

    private fun initWechatQrLoginView(rootView: View?) {
        rootView?.findViewById<Button>(R.id.btn_wechat_qr)?.apply {
            // The button is hidden when hasWeChatLogin is false, but it is still styled and gets
            // its listener.
            if (!hasWeChatLogin()) {
                this.visibility = View.GONE
            }
            setTextColor(
                ContextCompat.getColor(
                    activity,
                    getAttrResourceId(R.attr.account_login_ali_one_key_btn_wechat_qr_login_text_color)
                )
            )
            // The icon is set as the top compound drawable, so it sits above the button text.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, ContextCompat.getDrawable(
                    activity,
                    getAttrResourceId(R.attr.account_login_other_login_wechat_qr_ic_drawable)
                ), null, null
            )
            this@apply.setOnSingleClickListener {
                mPageSensor?.elementClick("扫码登录")
                onWechatScanQrLoginClicked()
            }
        }
    }

    private fun initWechatLoginView(rootView: View?) {
        val btnWechat = rootView?.findViewById<Button>(R.id.btn_wechat_login)
        btnWechat?.apply {
            setTextColor(
                ContextCompat.getColor(
                    activity,
                    getAttrResourceId(R.attr.account_login_ali_one_key_btn_wechat_login_text_color)
                )
            )
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(
                    activity,
                    getAttrResourceId(R.attr.account_login_other_login_wechat_ic_drawable)
                ),
                null,
                null
            )
            // Visibility is decided after styling. The listener is attached even when the button
            // is hidden.
            if (!hasWeChatLogin()) this.visibility = View.GONE
            this.setOnSingleClickListener {
                mPageSensor?.elementClick("微信登录")
                onWechatLoginClicked()
            }
        }
    }

    private fun initOtherPhoneLogin(view: View?) {
        val btn = view?.findViewById<TextView>(R.id.btn_other_phone_login)
        btn?.setTextColor(
            ContextCompat.getColor(
                activity,
                getAttrResourceId(R.attr.account_login_ali_one_key_btn_other_login_way_color)
            )
        )

        btn?.run {
            // The margin uses calculateCenterViewTop(base_sw_dp_343, base_sw_dp_24). With 343 as
            // its first argument it is the lowest of the centred elements.
            val lp = this.layoutParams as ConstraintLayout.LayoutParams?
            lp?.apply {
                this.topMargin = AppUtils.dp2px(
                    activity,
                    calculateCenterViewTop(
                        getDp(R.dimen.base_sw_dp_343), getDp(R.dimen.base_sw_dp_24)
                    )
                )
            }
            this.layoutParams = lp
            this.setOnSingleClickListener {
                mPageSensor?.elementClick("其他号码登录")
                onOtherPhoneLoginClicked()
            }
        }
    }

    private fun initHwLogin(view: View?) {
        // When coreConfig.needHw is false, the button is hidden and the method returns before any
        // env check or listener is set up.
        val needHw = AccountCoreManager.me.coreConfig.needHw
        if (!needHw) {
            view?.findViewById<TextView>(R.id.btn_hw_login)?.visibility = View.GONE
            return
        }
        view?.findViewById<TextView>(R.id.btn_hw_login)?.apply {
            // This reuses the text-color attribute of the wechat login button, so both buttons
            // share one color.
            setTextColor(
                ContextCompat.getColor(
                    activity,
                    getAttrResourceId(R.attr.account_login_ali_one_key_btn_wechat_login_text_color)
                )
            )
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(
                    activity,
                    getAttrResourceId(R.attr.account_login_ali_one_key_hw_ic_drawable)
                ), null, null
            )
            // After the needHw gate, the button's visibility follows this env check: VISIBLE on
            // success and GONE on failure.
            AccountCoreManager.me.checkHwEnv(activity, object : OperationCallBack<String>(activity) {
                override fun onOperateSucceed(data: String) {
                    this@apply.visibility = View.VISIBLE
                }

                override fun onOperateFailed(error: OperationError) {
                    this@apply.visibility = View.GONE
                }
            })
            this.setOnSingleClickListener {
                mPageSensor?.elementClick("华为登录")
                // Opens the hw login screen with the current accountConfiguration and
                // AccountManager's originResultCallBack.
                AccountManager.me.showHwLoginActivity(
                    activity,
                    accountConfiguration,
                    AccountManager.me.originResultCallBack
                )
            }
        }
    }

    override fun setScreenOrientation(builder: AuthUIConfig.Builder) {
        // Locks the auth page to portrait.
        builder.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun loginButtonClickSensor() {
        mPageSensor?.elementClick("一键登录")
    }

    /**
     * Example of the vertical stacking: the first arguments to calculateCenterViewTop rise as 0
     * for the logo, 190 for the number, 230 for the slogan, 279 for the login button and 343 for
     * the other-number link. Each is paired with its own second dimension.
     */
    override fun setNumField(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setNumField(builder)
            .setNumberSizeDp(getDp(R.dimen.base_sw_dp_24))
            .setNumFieldOffsetY(calculateCenterViewTop(getDp(R.dimen.base_sw_dp_190), getDp(R.dimen.base_sw_dp_36)))
    }

    override fun setLogBtn(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        // A resolved id of 0 gives a null drawable instead of a drawable lookup, and that null is
        // passed to setLogBtnBackgroundDrawable.
        val backgroundDrawable = getAttrResourceId(R.attr.account_login_ali_one_key_button_bg).let {
            if (it != 0) ContextCompat.getDrawable(activity, it) else null
        }
        return super.setLogBtn(builder)
            .setLogBtnOffsetY(calculateCenterViewTop(getDp(R.dimen.base_sw_dp_279), getDp(R.dimen.base_sw_dp_44)))
            .setLogBtnBackgroundDrawable(backgroundDrawable)
    }

    override fun setLogo(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        // The builder's own logo is hidden. The overlay's iv_logo shows the logo image instead,
        // and super.setLogo is not called.
        return builder.setLogoHidden(true)
    }

    override fun setSlogan(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setSlogan(builder)
            .setSloganOffsetY(calculateCenterViewTop(getDp(R.dimen.base_sw_dp_230), getDp(R.dimen.base_sw_dp_18)))
    }
}
