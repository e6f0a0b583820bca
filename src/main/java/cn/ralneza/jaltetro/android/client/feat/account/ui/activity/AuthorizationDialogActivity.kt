/*
 * Hosts the account authorization prompt dialog inside a transparent, full-screen activity. The
 * companion starter packs the dialog info, a result code, an optional finish model and a binder
 * wrapping the caller's dismiss callback into the intent extras, and onCreate reads them back and
 * shows the dialog with a click handler. That handler has two registered actions: "logout" just
 * reports success, and "loginSuccess" forwards the stored result code and finish model to
 * ResultNotify. Whether the dialog closes or the dialog info is missing, the dismiss callback is
 * invoked and the activity finishes.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.IAccountAuthDialogCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AuthDialogInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.BtnActionInfo
import cn.ralneza.jaltetro.android.client.feat.account.ui.BtnActionHandlerRegister
import cn.ralneza.jaltetro.android.client.feat.account.ui.FunctionInfo
import cn.ralneza.jaltetro.android.client.feat.account.ui.IFunctionActionInvoke
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.privacy.AccountAuthorizationPromptDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.privacy.AuthorizationPromptDialogConfig
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.TranslucentUiProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify

import java.util.concurrent.Future

class AuthorizationDialogActivity: BaseActivity<TranslucentUiProvider>() {

    companion object {

        private const val resultCallbackKey = "resultCallback"
        private const val dialogInfoKey = "dialogInfo"
        private const val resultCodeKey = "resultCode"
        private const val finishModelKey = "finishModel"

        fun startAuthorizationDialogActivity(
            context: Context,
            config: AuthorizationPromptDialogConfig,
            resultCode: AccountResultCode,
            finishModel: Int? = null,
            dismissCallback: (()->Unit)? = null
        ) {
            val intent = Intent(context, AuthorizationDialogActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putParcelable(dialogInfoKey, config.dialogInfo)
                    putParcelable(resultCodeKey, resultCode)
                    finishModel?.let {
                        putInt(finishModelKey, it)
                    }
                    // A lambda cannot be put into a Bundle, so the dismiss callback travels as a
                    // binder Stub whose dismiss method invokes it.
                    putBinder(resultCallbackKey, object : IAccountAuthDialogCallBack.Stub(){
                        override fun dismiss() {
                            dismissCallback?.invoke()
                        }
                    })
                }
                putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Both fields are read from the intent in onCreate and used later by the loginSuccess action.
     */
    private var resultCode: AccountResultCode? = null
    private var finishModel: Int? = null
    private val clickHandler = BtnActionHandlerRegister()
    /**
     * Registration runs at construction, so both actions are in place before onCreate hands
     * clickHandler to the dialog config.
     */
    init {
        clickHandler.registerFunctionBucket(FunctionInfo("logout"), object : IFunctionActionInvoke {
            // Neither action supplies a Future for parallel execution; their work is done in
            // actionSerial.
            override fun actionParallel(actionInfo: BtnActionInfo): Future<Boolean>? {
                return null
            }

            override fun actionSerial(
                actionInfo: BtnActionInfo,
                resultCallBack: ((Boolean) -> Unit)?
            ) {
               resultCallBack?.invoke(true)
            }

        })
        clickHandler.registerFunctionBucket(FunctionInfo("loginSuccess"), object : IFunctionActionInvoke {
            override fun actionParallel(actionInfo: BtnActionInfo): Future<Boolean>? {
                return null
            }

            override fun actionSerial(
                actionInfo: BtnActionInfo,
                resultCallBack: ((Boolean) -> Unit)?
            ) {

                // Without a result code from the intent, the action reports false and nothing is
                // sent to ResultNotify.
                val temp = resultCode
                if (temp == null) {
                    resultCallBack?.invoke(false)
                    return
                }

                ResultNotify.getInstance().flowFinish(temp, finishModel)
                resultCallBack?.invoke(true)
            }
        })
    }

    override fun createUIProvider(): TranslucentUiProvider {
        return TranslucentUiProvider()
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun needPageSensor(): Boolean {
        return false
    }

    override fun getPageName(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_AccountSDK_Activity_Translucent)
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        // An empty listener makes the view clickable, so taps on the transparent area are consumed
        // and do nothing.
        window.decorView.setOnClickListener { _ -> }

        setContentView(View(this).apply {
            // -1 is MATCH_PARENT, for both width and height.
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            setOnClickListener { _ -> }
        })

        // API 33 and above use the typed getParcelableExtra; older versions fall back to the
        // deprecated untyped call.
        resultCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(resultCodeKey, AccountResultCode::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(resultCodeKey)
        }

        finishModel = intent.extras?.getInt(finishModelKey)

        val temp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(dialogInfoKey, AuthDialogInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(dialogInfoKey)
        }

        val tempBinder = intent.extras?.getBinder(resultCallbackKey)

        // The callback is used only when it arrives as the Stub object itself, as it does within
        // one process; otherwise binder is null and every dismiss call is skipped.
        val binder = if (tempBinder is IAccountAuthDialogCallBack.Stub) {
            tempBinder
        } else {
            null
        }


        // With no dialog info nothing is shown, but the caller is still told through dismiss
        // before the activity closes.
        if (temp == null) {
            binder?.dismiss()
            finish()
            return
        }

        val config = AuthorizationPromptDialogConfig(
            dialogInfo = temp,
            clickHandler = clickHandler
        )

        // The trailing block passed to showDialog notifies the caller and finishes this activity.
        AccountAuthorizationPromptDialog.showDialog(this, config) {
            binder?.dismiss()
            finish()
        }
    }

}
