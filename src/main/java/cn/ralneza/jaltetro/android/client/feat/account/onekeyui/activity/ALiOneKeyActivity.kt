/*
 * Base activity for the Ali one-key login and bind screens. onCreate reads the
 * AccountConfiguration from the intent, then builds a UI adapter chosen by getFunction and land,
 * and finally creates an AliTokenHelper whose PhoneNumberAuthHelper the adapter customizes before
 * the token request starts. mTokenHelper is shared state: finish, onDestroy and
 * startOtherOneKeyFlow clear it, and onResume rebuilds it when it is null and
 * ActivityLifeCycleListener.realResume is true. A one-key click shows a loading dialog on a
 * separately started translucent activity, and dismissLoadingOnTop closes that dialog together
 * with its host activity.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.onekey.utils.AliTokenHelper
import cn.ralneza.jaltetro.android.client.feat.account.onekey.utils.OneKeyFlowManager
import cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter.IAliUiAdapter
import cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter.UiAdapterFactory
import cn.ralneza.jaltetro.android.client.feat.account.onekeyui.provider.AliOneKeyLoginProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseLoadingActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.ActivityLifeCycleListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.AliLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import com.example.onekeyui.R
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

abstract class ALiOneKeyActivity :
    BaseLoadingActivity<AliLoginProvider>(),
    AliTokenHelper.OnTokenResultListener, OneKeyFlowManager.PageConnect {

    protected lateinit var accountConfiguration: AccountConfiguration
    protected val tag = javaClass.simpleName
    private var mLoadingDialog: CommonLoadingDialog? = null
    private lateinit var uiAdapter: IAliUiAdapter
    private lateinit var mPhoneNumberAuthHelper: PhoneNumberAuthHelper
    /**
     * Null means no token flow is active, and onResume uses exactly that to decide on a rebuild.
     */
    protected var mTokenHelper: AliTokenHelper? = null
    /**
     * Set by dismissLoadingOnTop and read inside the translucent activity's start callback. A
     * dismissal that happens before the callback runs makes the callback finish the translucent
     * activity instead of showing a dialog.
     */
    private var loadingDialogDismiss = false
    abstract fun aLiLogTag(): String

    open fun getFunction() : String {
        return "login"
    }

    /**
     * A null configured orientation falls back to the current resources orientation. Otherwise
     * only SCREEN_ORIENTATION_LANDSCAPE and SCREEN_ORIENTATION_SENSOR_LANDSCAPE count, so
     * SCREEN_ORIENTATION_REVERSE_LANDSCAPE yields false.
     */
    open fun land(): Boolean {
        return if (AccountManager.me.accountUiConfig.screenOrientation == null) {
            resources.configuration.orientation == ORIENTATION_LANDSCAPE
        } else if (AccountManager.me.accountUiConfig.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            true
        } else AccountManager.me.accountUiConfig.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AccountLogger.d(tag, "onCreate")
        // Assigned before super.onCreate, so the field is already set by the time the base
        // onCreate runs.
        accountConfiguration =
            AccountConfigurationParseUtils.getAccountConfigurationFromIntent(
                getPageName(),
                intent
            )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_ali_one_key_login)
        // The adapter is created, initialized and given pageSensor before initAuthHelper, because
        // initAuthHelper hands the auth helper to uiAdapter.adapter.
        uiAdapter = UiAdapterFactory.createUIAdapter(getFunction(), land())
        uiAdapter.init(this, accountConfiguration)
        uiAdapter.setPageSensor(pageSensor)
        initAuthHelper(AccountCoreManager.me.coreConfig.oneKeyAppId)
        window.decorView.setBackgroundColor(Color.WHITE)
    }

    private fun initAuthHelper(secretInfo: String) {
        // The adapter styles the auth helper before getToken below, and getToken is called only
        // when a helper was created.
        mTokenHelper = createALiTokenHelper(secretInfo)?.also {
            mPhoneNumberAuthHelper = it.mPhoneNumberAuthHelper
            uiAdapter.adapter(mPhoneNumberAuthHelper)
        }

        mTokenHelper?.getToken(this)
    }

    private fun createALiTokenHelper(secretInfo: String): AliTokenHelper? {
        return AliTokenHelper(
            this,
            secretInfo,
            this,
            aLiLogTag()
        )
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    /**
     * A provider set on accountUiConfig takes precedence, and AliOneKeyLoginProviderImpl is the
     * default.
     */
    override fun createUIProvider(): AliLoginProvider {
        return AccountManager.me.accountUiConfig.aLiOneKeyLoginProvider
            ?: AliOneKeyLoginProviderImpl()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request 1002 closes this screen unless resultCode is 1.
        if (requestCode == 1002) {
            if (resultCode != 1) {
                finish()
            }
        }
    }


    override fun onRestart() {
        AccountLogger.d(tag, "onRestart")
        super.onRestart()
    }

    override fun onStart() {
        AccountLogger.d(tag, "onStart")
        super.onStart()
    }

    override fun onResume() {
        AccountLogger.d(
            tag,
            "onResume ${ActivityLifeCycleListener.topActivity?.javaClass?.simpleName}" + "    ${javaClass.simpleName}" + "   ${ActivityLifeCycleListener.realResume(this)}"
        )
        super.onResume()
        // The helper is rebuilt only after something cleared it and realResume confirms this
        // resume; a resume with a live helper changes nothing.
        if (mTokenHelper == null && ActivityLifeCycleListener.realResume(this@ALiOneKeyActivity)) {
            AccountLogger.d(
                tag,
                "重新拉取阿里授权页面 "
            )
            initAuthHelper(AccountCoreManager.me.coreConfig.oneKeyAppId)
        }


    }


    override fun onPause() {
        AccountLogger.d(tag, "onPause")
        super.onPause()
    }


    override fun onStop() {
        AccountLogger.d(tag, "onStop")
        super.onStop()
    }

    override fun finish() {
        AccountLogger.d(tag, "finish")
        // Destroying here as well as in onDestroy is harmless, because destroyTokenHelper nulls
        // the field and the second call finds nothing to destroy.
        destroyTokenHelper()
        super.finish()
    }

    override fun onDestroy() {
        AccountLogger.d(tag, "onDestroy")
        // Also finishes the translucent host, so the loading page does not outlive this screen.
        dismissLoadingOnTop()
        destroyTokenHelper()
        super.onDestroy()
    }

    fun destroyTokenHelper() {
        mTokenHelper?.destroy(this)
        mTokenHelper = null
    }

    fun onOneKeyClick() {
        showLoadingOnTop()
    }

    /**
     * 一键登录点击时，启动透明页面并在其上显示loading框
     */
    private fun showLoadingOnTop() {
        // Any earlier dialog is closed first, and the flag is then reset so the pending callback
        // shows a fresh dialog.
        dismissLoadingOnTop()
        loadingDialogDismiss = false
        TranslucentActivity.startActivity(this) {
            val topActivity = ActivityLifeCycleListener.topActivity
            topActivity?.let {
                // Only a FragmentActivity on top can host the dialog through its
                // supportFragmentManager; any other top activity is left untouched.
                if (topActivity is FragmentActivity) {
                    if (loadingDialogDismiss) {
                        topActivity.finish()
                    } else {
                        mLoadingDialog = CommonLoadingDialog.showLoadingDialog(topActivity.supportFragmentManager)
                        mLoadingDialog?.showsDialog
                    }
                }
            }
        }
    }

    fun dismissLoadingOnTop() {
        loadingDialogDismiss = true
        // The host activity is taken from the dialog before dismiss, so the translucent page can
        // still be finished afterwards.
        val fragmentActivity = mLoadingDialog?.activity
        mLoadingDialog?.dismiss()
        fragmentActivity?.finish()
        mLoadingDialog = null
    }

    override fun startOtherOneKeyFlow() {
        // Drops the reference without calling destroy, so the next real onResume creates a fresh
        // helper.
        mTokenHelper = null
    }


}
