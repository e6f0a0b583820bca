/*
 * Adapts the one-key phone binding page of the gateway auth SDK to landscape. It locks the
 * orientation, measures from the screen's short side, registers a landscape layout and shifts the
 * offsets of the number, slogan and login button. init picks a bindPosition set of dimensions by
 * whether binding is forced, and later layout calls read it, so init must run before adapter. In a
 * forced bind the plain other-number button is hidden and the icon variant is shown. Both buttons
 * open the other-number bind screen through otherPhoneBindClick, passing the launching intent's
 * bizToken.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AppUtils

import com.example.onekeyui.R
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

open class OneKeyBindLandUIAdapter : OneKeyBindUIAdapter() {
    private lateinit var bindPosition: IBindPosition

    /**
     * Takes the shorter of the display's height and width, so the result is the same in either
     * orientation. For example, 2340x1080 px gives 1080; half of that is 540 px, which px2dp turns
     * into dp for the activity's density.
     */
    override fun calculateScreenHeightHalf(): Int {
        var screenHeight =
            if (activity.resources.displayMetrics.heightPixels >= activity.resources.displayMetrics.widthPixels) {
                activity.resources.displayMetrics.widthPixels
            } else {
                activity.resources.displayMetrics.heightPixels
            }
        return AppUtils.px2dp(activity, screenHeight * 0.5f)
    }

    override fun init(activity: FragmentActivity, accountConfiguration: AccountConfiguration) {
        super.init(activity, accountConfiguration)
        // bindPosition is lateinit, so this call must finish before getScreenCenterHeight or
        // setLogBtn read it; otherwise Kotlin throws UninitializedPropertyAccessException.
        initBindPosition()
    }

    private fun initBindPosition() {
        // The choice is made once at init. A forced bind uses the 171 center height and the 68
        // button top; a normal bind uses 122 and 78. All of these are resolved through getDp.
        bindPosition = if (isForceBind()) {
            // 强制绑定
            object : IBindPosition {
                override fun getScreenCenterHeight(): Int = getDp(R.dimen.base_sw_dp_171)

                override fun getLogBtnTop(): Int = getDp(R.dimen.base_sw_dp_68)

            }
        } else {
            //非强制绑定
            object : IBindPosition {
                override fun getScreenCenterHeight(): Int = getDp(R.dimen.base_sw_dp_122)

                override fun getLogBtnTop(): Int = getDp(R.dimen.base_sw_dp_78)
            }
        }
    }

    override fun getScreenCenterHeight(): Float {
        // Returns half of the height chosen by bind mode, in the same way the portrait adapter
        // halves its fixed 297 dimension.
        return bindPosition.screenCenterHeight * 0.5f
    }

    override fun getScreenCenterHeightOffset(): Int {
        return getDp(R.dimen.base_sw_dp_17)
    }


    /**
     * Registers the landscape layout instead of the portrait one. The base adapter calls this
     * after it has set bindPageText, so the delegate's setCustomViewPosition can read the page
     * text.
     */
    override fun addCustomXmlToAliSdk(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
        phoneNumberAuthHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.account_activity_phone_land_bind_onekey_ali, object :
                    AbstractPnsViewDelegate() {
                    override fun onViewCreated(view: View) {
                        // 调整按钮位置
                        setCustomViewPosition(view)
                    }
                })
                .build()
        )
    }

    override fun setCustomViewPosition(rootView: View?) {
        // The base pass sets texts, listeners and a top margin. The code below then resets the
        // plain button's margin to zero and replaces its listener with otherPhoneBindClick.
        super.setCustomViewPosition(rootView)
        // 5.其他号码绑定
        rootView?.findViewById<View>(R.id.btn_bind_other_phone)?.run {
            setOnSingleClickListener {
                otherPhoneBindClick()
            }
            val syBtnLayoutParams = layoutParams as ConstraintLayout.LayoutParams
            syBtnLayoutParams.topMargin = 0
            layoutParams = syBtnLayoutParams
            // In a forced bind this button is hidden, and the icon variant below takes its place.
            if (isForceBind()) {
                visibility = View.GONE
            }
        }
        //6 其他号码绑定(带图标)
        rootView?.findViewById<Button>(R.id.btn_bind_other_phone_with_icon)?.run {
            if (isForceBind()) {
                visibility = View.VISIBLE
            }
            val drawableResId =
                getAttrResourceId(R.attr.account_login_other_login_phone_ic_drawable)
            // Zero means the theme attribute resolved to no resource, so the button keeps its
            // layout drawable; otherwise the drawable is placed above the text.
            if (drawableResId != 0) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, ContextCompat.getDrawable(activity, drawableResId), null, null
                )
            }
            setOnSingleClickListener {
                otherPhoneBindClick()
            }
        }
    }

    private fun otherPhoneBindClick() {
        mPageSensor?.elementClick("绑定其他号码")
        // bizToken is null when the launching intent lacks that extra. It is passed on unchanged,
        // together with the original result callback.
        val bizToken = activity.intent?.getStringExtra("bizToken")
        AccountManager.me
            .showOtherPhoneBindActivity(activity, accountConfiguration, bizToken,
                AccountManager.me.originResultCallBack)
    }

    override fun adapter(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
        super.adapter(phoneNumberAuthHelper)
        // Runs after super.adapter, so the full-screen flag, read from a theme boolean, is applied
        // once the base UI and the landscape layout are registered.
        phoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(
            getAttrResourceBooleanValue(R.attr.account_one_key_keepAuthPageLandscapeFullScreen)
        )
    }

    override fun setScreenOrientation(builder: AuthUIConfig.Builder) {
        builder.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    }

    override fun setNumField(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setNumField(builder).setNumFieldOffsetY(
            calculateCenterViewTop(
                0, R.dimen.base_sw_dp_36
            )
        )
    }

    override fun setSlogan(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setSlogan(builder).setSloganOffsetY(
            calculateCenterViewTop(
                getDp(R.dimen.base_sw_dp_40),
                com.example.onekeyui.R.dimen.base_sw_dp_36
            )
        )
    }

    /**
     * Unlike the number and slogan offsets, the first argument comes from bindPosition, so the
     * button sits at a different height in forced and normal binds.
     */
    override fun setLogBtn(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setLogBtn(builder).setLogBtnOffsetY(
            calculateCenterViewTop(
                bindPosition.getLogBtnTop(),
                R.dimen.base_sw_dp_44
            )
        )
    }

    override fun sensorOtherWayLogin() {
        mPageSensor?.elementClick("其他登录方式")
    }

}
