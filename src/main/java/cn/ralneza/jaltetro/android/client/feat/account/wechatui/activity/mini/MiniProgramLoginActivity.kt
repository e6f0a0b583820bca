/*
 * Drives a login screen where the user gets their phone number through a mini program and the
 * screen then polls the server for the login result. initView binds whichever buttons the UI
 * provider supplies, and every click first stops any running poll. The "get phone number" button
 * fetches mini program info after the agreement check, then starts polling. It either launches the
 * mini program or, without WeChat installed, shows a QR dialog. Polling runs as PullLoginRunnable
 * on the otherPhoneLogin view's message queue, and stopPull, onDestroy or a final status ends it.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.MyFlow
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramInfoData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramLoginData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.BaseLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.OtherLoginWayLandDialogFragment
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.OtherWayLoginUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.PrivacyConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.renderPrivacyAgreement
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.MiniProgramLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.forceBind
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.MiniProgramLoginProviderImpl

import org.json.JSONObject

open class MiniProgramLoginActivity : BaseLoginActivity<MiniProgramLoginProvider>() {
  companion object {
    /**
     * Opens this screen with the configuration under the extra key that initView's parser reads
     * back.
     */
    fun startActivity(
      context: Activity,
      configuration: AccountConfiguration
    ) {
      val intent = Intent(context, MiniProgramLoginActivity::class.java)
      intent.putExtra("EXTRA_LOGIN_CONFIG", configuration)
      context.startActivity(intent)
    }

    /**
     * Default poll interval in milliseconds, used when the server sends no intervalTime.
     */
    const val delayTime: Long = 1000
  }

  override fun getPageName(): String {
    // Also passed as the first argument to the configuration parser in initView, so both labels
    // must be accepted there.
    return if (MiniProgramLoginGuideHelper.isStudyDevice()) "SDK-banner获取手机号页" else "SDK-获取手机号页"
  }

  override fun logTag(): String {
    return ""
  }

  override fun needPageSensor(): Boolean {
    return true
  }

  override fun getOrientation(): Int? {
    return accountConfiguration.loginOrientation
  }

  override lateinit var accountConfiguration: AccountConfiguration
  internal lateinit var ibClose: View

  //微信扫码登录
  internal var btnWechatQrLogin: View? = null

  //微信登录按钮
  internal var btnWechatLogin: View? = null

  //华为登录按钮
  internal var btnHwLogin: View? = null

  //其它方式登录
  private var btnOtherWayLogin: View? = null

  //其它登录方式按钮的容器
  private var btnOtherWayLoginContainer : View? = null

  internal lateinit var cbAgree: CompoundButton
  private lateinit var tvPrivacyAgreement: TextView
  override fun getAgreeCompoundButton(): CompoundButton? = cbAgree
  override fun hasAgreePrivacyAgreement(): Boolean = cbAgree.isChecked
  override fun onAgreePrivacyAgreementOnDialog() {
    cbAgree.isChecked = true
  }

  override fun openBackFinish(): Boolean {
    return accountConfiguration.getUserInfo
  }

  override fun createUIProvider(): MiniProgramLoginProvider {
    val miniProgramLoginProvider = AccountManager.me.accountUiConfig.miniProgramLoginProvider
    return miniProgramLoginProvider ?: MiniProgramLoginProviderImpl()
  }

  /**
   * The error message must be a JSON object or JSONObject throws. The extracted bizToken is stored
   * globally and handed to the phone bind screen.
   */
  override fun onForceBindPhone(error: OperationError) {
    super.onForceBindPhone(error)
    val bizToken = JSONObject(error.message).optString("bizToken")
    UserInfoProviderProtocol.bizToken = bizToken
    AccountManager.me.showPhoneBindActivity(
      this,
      accountConfiguration,
      bizToken,
      AccountManager.me.originResultCallBack
    )
  }

  override fun initView(savedInstanceState: Bundle?) {
    // Must run before anything reads accountConfiguration, since the field is lateinit.
    accountConfiguration = AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), intent)
    val uiProvider = uiProvider
    // Optional buttons stay null when the provider gives no id, and their listeners are then
    // skipped by the safe calls in initListener.
    uiProvider.weChatLoginButtonId?.let {
      btnWechatLogin = findViewById<View>(it)
    }
    uiProvider.weChatScanCodeButtonId?.let {
      btnWechatQrLogin = findViewById<View>(it)
    }
    uiProvider.hwLoginButtonId?.let {
      btnHwLogin = findViewById<View>(it)
    }

    uiProvider.otherWayLogin()?.let {
      btnOtherWayLogin = findViewById<View>(it)
    }

    cbAgree = findViewById<CompoundButton>(uiProvider.privacyAgreementCheckBoxId)
    tvPrivacyAgreement = findViewById<TextView>(uiProvider.privacyAgreementTextId)
    ibClose = findViewById<View>(uiProvider.navCloseButtonId)
    otherPhoneLogin = findViewById<View>(uiProvider.otherPhoneLoginButtonId())
    oneKeyLogin = findViewById<View>(uiProvider.oneKeyLoginButtonId())

    uiProvider.otherWayLoginContainer()?.let {
      btnOtherWayLoginContainer = findViewById<View>(it)
    }
    val guidInfo = uiProvider.guidInfo
    if (guidInfo != null) {
      // The guide helper is created once, and a later initView only rebuilds its UI.
      if (guideHelper == null) {
        guideHelper = MiniProgramLoginGuideHelper(guidInfo, this)
      } else {
        guideHelper?.initGuideUi()
      }
    }
    // Close is shown only when the configuration allows closing and ResultNotify agrees the page
    // may quit by itself.
    ibClose.visibility =
      if (accountConfiguration.isClose && ResultNotify.getInstance().canQuiteBySelf(this, accountConfiguration)) View.VISIBLE else View.GONE
    (accountConfiguration as PrivacyConfiguration).renderPrivacyAgreement(
      tvPrivacyAgreement, pageSensor = pageSensor
    ) { stopPull() }
    initListener()
  }

  internal var guideHelper: MiniProgramLoginGuideHelper? = null


  /**
   * Each handler calls stopPull first, so a new action never runs alongside an older polling
   * session.
   */
  private fun initListener() {
    btnWechatLogin?.setOnSingleClickListener {
      stopPull()
      onWechatLoginClicked()
    }
    btnWechatQrLogin?.setOnSingleClickListener {
      stopPull()
      onWechatScanQrLoginClicked()
    }
    btnHwLogin?.setOnSingleClickListener {
      stopPull()
      onHwLoginClicked()
    }
    otherPhoneLogin?.setOnSingleClickListener {
      stopPull()
      pageSensor?.elementClick("其他号码登录")

      onOtherPhoneLoginClicked()
    }
    ibClose.setOnSingleClickListener {
      stopPull()
      onBackPressed()
    }
    oneKeyLogin?.setOnSingleClickListener {
      stopPull()
      pageSensor?.elementClick("获取手机号")

      getMiniProgramInfo()
    }

    btnOtherWayLogin?.setOnSingleClickListener{
      stopPull()

      // The four lambdas route the dialog's choices back to the same handlers the on-page buttons
      // use.
      OtherLoginWayLandDialogFragment.show(supportFragmentManager,
        uiProvider.landOtherLoginWayDialogProvider,
        pageSensor,
        true,
        {
          onWechatLoginClicked()
        },{
          onWechatScanQrLoginClicked()
        },{
          onOtherPhoneLoginClicked()
        }, {
          onHwLoginClicked()
        })
    }

    // Which alternative buttons appear is decided only once hwLoginEnable calls back. Whether its
    // value equals zero is passed on as a flag together with needWechat.
    hwLoginEnable {
      OtherWayLoginUtils.showOtherWayLogin(
        AccountCoreManager.me.coreConfig.needWechat,
        mutableListOf(btnWechatLogin, btnWechatQrLogin), it==0, btnHwLogin, btnOtherWayLoginContainer)
    }

  }

  /**
   * Guards against overlapping info requests; it is cleared on both success and failure.
   */
  internal var inRequestMiniProgramInfo = false
  open fun getMiniProgramInfo() {
    checkAgreeProtocol {
      // A second tap while a request is in flight is ignored.
      if (inRequestMiniProgramInfo) return@checkAgreeProtocol
      inRequestMiniProgramInfo = true
      AccountCoreManager.me.getMiniProgramInfo(object : OperationCallBack<MiniProgramInfoData>(this) {

        //获取小程序二维码
        override fun onOperateSucceed(result: MiniProgramInfoData) {
          inRequestMiniProgramInfo = false
          //开启轮询
          startPull(result.bizCode, result.intervalTime ?: delayTime)
          if (AccountCoreManager.me.isWeChatInstalled) {
            //安装微信拉起小程序
            AccountCoreManager.me.lunchMiniProgram(
              result.minPath?.minAppId,
              result.minPath?.path,
              result.minPath?.miniProgramType
            )
          } else {
            //不安装微信显示二维码
            //避免重复二维码
            if (miniProgramQrLoginFragment != null) {
              miniProgramQrLoginFragment?.setNormalImage(result.minUrl ?: "")
            } else {
              // Dismissing the dialog clears this reference and stops polling, and its retry
              // fetches fresh info, which restarts polling.
              miniProgramQrLoginFragment =
                MiniProgramQrLoginFragment.showWechatMiniProgramScanQrDialog(
                  supportFragmentManager,
                  pageSensor,
                  result.minUrl,
                  {
                    //消失的回调
                    miniProgramQrLoginFragment = null
                    stopPull()
                  },{
                    //重试的回调
                    getMiniProgramInfo()
                  }
                )
            }
          }

        }

        override fun onOperateFailed(error: OperationError) {
          inRequestMiniProgramInfo = false
        }

      })
    }
  }

  internal var miniProgramQrLoginFragment: MiniProgramQrLoginFragment? = null

  override fun onResume() {
    super.onResume()
    // On returning from WeChat while a poll is active, a loading dialog covers the wait.
    showLoading()
  }

  private var loading: CommonLoadingDialog? = null

  private fun showLoading() {
    // Shown only when polling is active, no QR dialog is open and no loading dialog exists yet.
    if (pullRunnable != null && miniProgramQrLoginFragment==null && loading == null) {
      loading = CommonLoadingDialog.showLoadingDialog(supportFragmentManager)
    }
  }

  fun dismissLoading() {
    loading?.dismiss()
    loading = null
  }

  private var pullRunnable: PullLoginRunnable? = null

  internal fun startPull(bizCode: String?, execDelayTime: Long) {
    // Any previous session is cancelled first. With a null bizCode nothing new starts, and the
    // cancelled runnable stays referenced until stopPull.
    pullRunnable?.cancel()
    if (bizCode == null) return
    pullRunnable = PullLoginRunnable(bizCode, execDelayTime)
    pullRunnable?.start()
  }

  internal fun stopPull() {
    pullRunnable?.cancel()
    pullRunnable = null
    dismissLoading()
  }

  /**
   * One polling session bound to a bizCode. It reschedules itself after each non-final response
   * until cancelled or a final status arrives.
   */
  inner class PullLoginRunnable(
    val bizCode: String,
    var execDelayTime: Long,
  ) : Runnable {
    /**
     * Set once by cancel and never reset, so a cancelled runnable stays dead even if an in-flight
     * response returns.
     */
    private var stop = false

    fun cancel() {
      stop = true
      // Removes any pending delayed post of this runnable from the view's queue.
      otherPhoneLogin?.removeCallbacks(this)
    }

    fun start() {
      otherPhoneLogin?.post(this)
    }

    override fun run() {
      // Checked before sending and again inside each callback, so a response arriving after cancel
      // does nothing.
      execNotStop {
        AccountCoreManager.me.miniProgressLogin(bizCode,
          object : OperationCallBack<MiniProgramLoginData>(this@MiniProgramLoginActivity) {
            override fun onOperateSucceed(result: MiniProgramLoginData) {
              execNotStop {
                // Status 1 ends the flow as a successful login, 0 marks the code as lost, and any
                // other value schedules the next poll.
                when (result.loopLoginStatu) {
                  1 -> {
                    stopPull()
                    // The credential type comes from getCredentialType, so subclasses change what
                    // the success result reports.
                    ResultNotify.getInstance().flowFinishByUserLogin(
                      AccountResultCode(
                        MyFlow.Login,
                        getCredentialType(),
                        OperateType.Login,
                        Status.Success,
                        result.userLoginSummaryInfo?.toString()
                      ), accountConfiguration.finishModel
                    )
                  }

                  0 -> {
                    loopStatusLost()
                    stopPull()
                  }

                  else -> {
                    dismissLoading()
                    // Re-posts this same runnable, so with execDelayTime 2000 each poll starts 2 s
                    // after the previous response, not on a fixed clock.
                    otherPhoneLogin?.postDelayed(this@PullLoginRunnable, execDelayTime)
                  }
                }
              }
            }

            override fun onOperateFailed(error: OperationError) {
              execNotStop {
                dismissLoading()
                // If forceBind treats the error as a force-bind case, polling simply stops
                // rescheduling. Otherwise the next poll is queued after the usual delay.
                error.forceBind(this@MiniProgramLoginActivity,
                  accountConfiguration,
                  forceBindCallback = {
                  },
                  notForceBindCallback = {
                    otherPhoneLogin?.postDelayed(this@PullLoginRunnable, execDelayTime)
                  })
              }
            }
          })
      }
    }

    fun execNotStop(exec: () -> Unit) {
      if (!stop) {
        exec()
      }
    }
  }


  fun onOtherPhoneLoginClicked() {
    AccountManager.me.showPhoneLoginActivity(
      this, accountConfiguration,
      AccountManager.me.originResultCallBack
    )
  }

  /**
   * Overridable hook, called on status 0 before polling stops. By default it lets an open QR
   * dialog show its error state.
   */
  open fun loopStatusLost() {
    miniProgramQrLoginFragment?.scanQrErr()
  }


  internal var otherPhoneLogin: View? = null
  private var oneKeyLogin: View? = null

  open fun getCredentialType(): CredentialType {
    return CredentialType.Phone
  }

  override fun onDestroy() {
    super.onDestroy()
    // Stopping the poll here keeps pending runnables and late callbacks from acting on a destroyed
    // activity.
    stopPull()
    // State-loss dismissal avoids an exception when the activity has already saved its state.
    miniProgramQrLoginFragment?.dismissAllowingStateLoss()
    miniProgramQrLoginFragment = null
  }
}
