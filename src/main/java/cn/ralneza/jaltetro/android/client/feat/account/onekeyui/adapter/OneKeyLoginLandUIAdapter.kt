/*
 * Builds a landscape one-key phone login page on top of the PhoneNumberAuthHelper gateway SDK and
 * lays a custom XML mask over the SDK's own page. The adapter entry point first picks a position
 * strategy, then runs the base adaptation, then registers the mask and the landscape full-screen
 * flag. The builder overrides place the SDK's number, slogan and login button, and the mask
 * callback places its own buttons. All of these read their vertical offsets from the shared
 * positionStrategy field through calculateCenterViewTop, so every element moves together when the
 * strategy changes.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AppUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.VisitorModeUtil

import com.example.onekeyui.R
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotlin.math.min

open class OneKeyLoginLandUIAdapter : BaseAliUiAdapter() {

    override fun adapter(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
        // The strategy is chosen before super.adapter so that any offsets read during base
        // adaptation already come from the final strategy.
        handelPositionStrategy()
        super.adapter(phoneNumberAuthHelper)
        // The mask is registered after the base UI config; its views are wired up only later, when
        // the SDK inflates the layout and calls onViewCreated.
        addXmlToAliSdk(phoneNumberAuthHelper)
        // Whether the landscape page stays full screen comes from a theme boolean attribute, not
        // from code.
        phoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(getAttrResourceBooleanValue(R.attr.account_one_key_keepAuthPageLandscapeFullScreen))
    }

    /**
     * The default layout is replaced only when there is no WeChat login; otherwise the current
     * positionStrategy is kept. Subclasses may override this to choose their own strategy.
     */
    open fun handelPositionStrategy() {
        if (!hasWeChatLogin()) {
            positionStrategy = noOtherPositionStrategy
        }
    }

    private fun addXmlToAliSdk(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
        phoneNumberAuthHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder().setLayout(
                R.layout.account_activity_phone_login_ali_mask_land,
                object : AbstractPnsViewDelegate() {
                    // rootView may be null, so each lookup below is null-safe and is skipped
                    // silently when the view or its id is missing.
                    override fun onViewCreated(rootView: View?) {
                        rootView?.findViewById<ImageButton?>(R.id.iv_black)?.let {
                            it.setImageResource(getAttrResourceId(R.attr.account_public_res_drawable_close))
                        }
                        // The close button only works when the configuration allows closing and
                        // ResultNotify allows the activity to quit by itself. In every other case
                        // the button is hidden instead of being left inert.
                        if (accountConfiguration.isClose && ResultNotify.getInstance()
                                .canQuiteBySelf(
                                    activity,
                                    accountConfiguration
                                )
                        ) {
                            rootView?.findViewById<ImageButton?>(R.id.iv_black)?.let {
                                it.setOnSingleClickListener {
                                    activity.onBackPressed()
                                }
                            }
                        } else {
                            rootView?.findViewById<ImageButton?>(R.id.iv_black)?.let {
                                it.visibility = View.GONE
                            }
                        }

                        // This one resolved color is shared by the WeChat, QR and Huawei buttons.
                        val textColor = ContextCompat.getColor(
                            activity,
                            getAttrResourceId(R.attr.account_login_ali_one_key_btn_login_text_color)
                        )

                        initOtherPhoneLogin(rootView)
                        initOtherWayLogin(rootView, textColor)
                    }
                }).build()
        )
    }

    private fun initOtherWayLogin(rootView: View?, textColor: Int) {
        rootView?.findViewById<TextView?>(R.id.tv_other_login_type)?.let {
            // The cast requires the label's parent to be a ConstraintLayout.
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            // calculateCenterViewTop works in dp, so its result is converted to pixels because
            // layout params take pixels.
            layoutParams.topMargin = AppUtils.dp2px(
                activity,
                calculateCenterViewTop(
                    positionStrategy.getWeChatButton(),
                    getDp(R.dimen.base_sw_dp_61)
                )
            )
            // Assigning the params back makes the view apply the changed margin.
            it.layoutParams = layoutParams
        }
        rootView?.findViewById<TextView?>(R.id.btn_wechat_login)?.let {
            it.setOnSingleClickListener {
                onWechatLoginClicked()
                mPageSensor?.elementClick("微信登录")
            }
            it.setTextColor(textColor)
            it.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(
                    activity, getAttrResourceId(R.attr.account_login_ali_one_key_wechat_ic_drawable)
                ), null, null
            )
            // The listener and styling are still set, but the button is hidden when the core
            // config does not need WeChat.
            if (!AccountCoreManager.me.coreConfig.needWechat) {
                it.visibility = View.GONE
            }
        }
        rootView?.findViewById<TextView?>(R.id.btn_wechat_qr)?.let {
            it.setOnSingleClickListener {
                onWechatScanQrLoginClicked()
                mPageSensor?.elementClick("扫码登录")
            }
            it.setTextColor(textColor)
            it.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(
                    activity,
                    getAttrResourceId(R.attr.account_login_ali_one_key_wechat_qr_ic_drawable)
                ),
                null, null
            )
            if (!AccountCoreManager.me.coreConfig.needWechat) {
                it.visibility = View.GONE
            }
        }
        rootView?.findViewById<TextView?>(R.id.btn_visitor_mode)?.let {
            // Visibility comes from a theme attribute, so themes can turn visitor mode on or off
            // without code changes.
            it.visibility =
                obtainVisibilityByAttr(getAttrResourceValue(R.attr.account_public_res_contact_visitor_mode_visibility))
            it.setOnSingleClickListener {
                mPageSensor?.elementClick("游客模式")
                VisitorModeUtil.onClicked(CredentialType.OneKey)
            }

        }
        rootView?.findViewById<TextView?>(R.id.btn_hw_login)?.let {
            // This button uses a plain click listener and reports the click to the auto-track
            // helper itself.
            it.setOnClickListener {
                onHwLoginClicked()
                mPageSensor?.elementClick("华为登录")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            it.setTextColor(textColor)
            it.setCompoundDrawablesWithIntrinsicBounds(
                null, ContextCompat.getDrawable(
                    activity,
                    getAttrResourceId(R.attr.account_login_ali_one_key_hw_ic_drawable)
                ), null, null
            )
            // The Huawei button is only shown when the Huawei environment is available
            AccountCoreManager.me
                .checkHwEnv(activity, object : OperationCallBack<String>(activity) {
                    // The button becomes visible only after the environment check reports success.
                    override fun onOperateSucceed(data: String) {
                        it.visibility = View.VISIBLE
                    }

                    override fun onOperateFailed(error: OperationError) {
                        it.visibility = View.GONE
                        // Without any other login way, hide the "other login" divider as well
                        if (!hasWeChatLogin()) {
                            rootView.findViewById<View?>(R.id.tv_other_login_type)?.let {
                                it.visibility = View.GONE
                            }
                            rootView.findViewById<View?>(R.id.lineLeft)?.let {
                                it.visibility = View.GONE
                            }
                            rootView.findViewById<View?>(R.id.lineRight)?.let {
                                it.visibility = View.GONE
                            }
                        }
                    }

                })
        }

    }

    /**
     * Colors the "other phone" button, sends the analytics event before switching to the
     * other-number flow, and places the button by the strategy's other-phone offset.
     */
    private fun initOtherPhoneLogin(rootView: View?) {

        val otherLoginBtn = rootView?.findViewById<TextView?>(R.id.btn_other_phone_login)

        otherLoginBtn?.setTextColor(
            ContextCompat.getColor(
                activity, getAttrResourceId(
                    R.attr.account_login_ali_one_key_btn_other_login_way_color
                )
            )
        )

        otherLoginBtn?.setOnSingleClickListener {
            sensorOtherWayLogin()
            onOtherPhoneLoginClicked()
        }

        // A safe cast is used here, so when the button is absent the margin calculation still runs
        // but nothing is applied to a view.
        val layoutParams = otherLoginBtn?.layoutParams as? ConstraintLayout.LayoutParams
        layoutParams?.topMargin = AppUtils.dp2px(
            activity,
            calculateCenterViewTop(
                positionStrategy.getOtherPhoneLogin(),
                getDp(R.dimen.base_sw_dp_24)
            )
        )
        otherLoginBtn?.layoutParams = layoutParams
    }

    /**
     * Using the shorter screen side gives half of the landscape height. For example, 2340x1080 px
     * gives 1080, then 540 px, which is 180 dp at density 3.
     */
    override fun calculateScreenHeightHalf(): Int {
        val minWH = min(
            activity.resources.displayMetrics.heightPixels,
            activity.resources.displayMetrics.widthPixels
        )
        return AppUtils.px2dp(activity, minWH * 0.5f)
    }

    /**
     * Both the center height and its offset come from the active strategy, so switching strategies
     * moves the whole layout.
     */
    override fun getScreenCenterHeight(): Float {
        return positionStrategy.getScreenCenterHeight()
    }

    override fun getScreenCenterHeightOffset(): Int {
        return positionStrategy.getScreenCenterHeightOffset()
    }

    /**
     * Locks the SDK's auth page to landscape.
     */
    override fun setScreenOrientation(builder: AuthUIConfig.Builder) {
        builder.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    }

    /**
     * The number field sits at offset 0, right at the computed center, with its height given by
     * the 36 dimension. Its color is a fixed color resource, not a theme attribute.
     */
    override fun setNumField(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return builder
            .setNumberColor(ContextCompat.getColor(activity, R.color.account_title_text_color))
            .setNumFieldOffsetY(
                calculateCenterViewTop(
                    0,
                    getDp(R.dimen.base_sw_dp_36)
                )
            )
    }

    /**
     * Keeps the base slogan styling and only replaces the vertical offset with the strategy's
     * slogan position.
     */
    override fun setSlogan(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setSlogan(builder).setSloganOffsetY(
            calculateCenterViewTop(
                positionStrategy.getSlogan(),
                getDp(R.dimen.base_sw_dp_18)
            )
        )
    }

    /**
     * Keeps the base login button styling and moves it to the strategy's login button position.
     */
    override fun setLogBtn(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setLogBtn(builder).setLogBtnOffsetY(
            calculateCenterViewTop(
                positionStrategy.getLogBtn(),
                getDp(R.dimen.base_sw_dp_44)
            )
        )
    }

    override fun sensorOtherWayLogin() {
        mPageSensor?.elementClick("其他号码登录")
    }

    override fun loginButtonClickSensor() {
        mPageSensor?.elementClick("一键登录")
    }

    /**
     * The privacy text is anchored from the bottom edge rather than from the center, so it does
     * not follow the strategy.
     */
    override fun setAppPrivacy(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setAppPrivacy(builder).setPrivacyOffsetY_B(getDp(R.dimen.base_sw_dp_18))
    }

    /**
     * Each getter returns a dp value. The center height is where the layout block is centered, and
     * the other getters are each element's position that is fed into calculateCenterViewTop.
     */
    interface IPositionStrategy {
        fun getScreenCenterHeight(): Float
        fun getScreenCenterHeightOffset(): Int

        fun getLogBtn(): Int

        fun getSlogan(): Int

        fun getOtherPhoneLogin(): Int

        fun getWeChatButton(): Int
    }

    /**
     * Used when other login ways exist: a block of height 277 centered at half of it, with the
     * other-phone button at 142 and the WeChat row at 180. getDp runs on each call, not at
     * construction.
     */
    private var defaultPositionStrategy: IPositionStrategy = object : IPositionStrategy {
        override fun getScreenCenterHeight(): Float {
            return getDp(R.dimen.base_sw_dp_277) * 0.5f
        }

        override fun getScreenCenterHeightOffset(): Int {
            return getDp(R.dimen.base_sw_dp_9)
        }

        override fun getLogBtn(): Int {
            return getDp(R.dimen.base_sw_dp_73)
        }

        override fun getSlogan(): Int {
            return getDp(R.dimen.base_sw_dp_40)
        }

        override fun getOtherPhoneLogin(): Int {
            return getDp(R.dimen.base_sw_dp_142)
        }

        override fun getWeChatButton(): Int {
            return getDp(R.dimen.base_sw_dp_180)
        }
    }

    /**
     * Used without WeChat login: a shorter block of height 177 with a larger offset of 19. The
     * login button moves from 73 to 89, the other-phone button to 173 and the WeChat row to 210,
     * while the slogan stays at 40.
     */
    private var noOtherPositionStrategy: IPositionStrategy = object : IPositionStrategy {
        override fun getScreenCenterHeight(): Float {
            return getDp(R.dimen.base_sw_dp_177) * 0.5f
        }

        override fun getScreenCenterHeightOffset(): Int {
            return getDp(R.dimen.base_sw_dp_19)
        }

        override fun getLogBtn(): Int {
            return getDp(R.dimen.base_sw_dp_89)
        }

        override fun getSlogan(): Int {
            return getDp(R.dimen.base_sw_dp_40)
        }

        override fun getOtherPhoneLogin(): Int {
            return getDp(R.dimen.base_sw_dp_173)
        }

        override fun getWeChatButton(): Int {
            return getDp(R.dimen.base_sw_dp_210)
        }
    }

    /**
     * Declared after both strategies so that defaultPositionStrategy is already initialized when
     * this field reads it. Changing the strategy after adapter has run does not move views that
     * are already placed.
     */
    protected var positionStrategy: IPositionStrategy = defaultPositionStrategy
}
