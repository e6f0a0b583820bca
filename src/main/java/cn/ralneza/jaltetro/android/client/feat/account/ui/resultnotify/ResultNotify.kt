/*
 * Tracks the open account pages in one shared instance and ends the flow by handing an
 * AccountResultCode to AccountManager. Pages join through pageCreate and leave through
 * pageDestroy; when the last one leaves, the result is reported and the instance is cleared.
 * flowFinishByUserLogin parses the user info and, when it asks for a tenant authorization dialog,
 * parks resultCode and finishModel in fields until the dialog resolves them; otherwise it finishes
 * at once. flowFinish either only notifies (finishModel 1) or destroys the pages newest first.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.BtnActionInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.BtnActionHandlerRegister
import cn.ralneza.jaltetro.android.client.feat.account.ui.DialogConfig
import cn.ralneza.jaltetro.android.client.feat.account.ui.FunctionInfo
import cn.ralneza.jaltetro.android.client.feat.account.ui.IFunctionActionInvoke
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.AuthorizationDialogActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.privacy.AccountAuthorizationPromptDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.privacy.AuthorizationPromptDialogConfig
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.ActivityLifeCycleListener

import com.google.gson.Gson

import java.util.concurrent.Future

/**
 * 结果通知，一个管理用户授权页面，方便统一处理页面返回结果
 */
class ResultNotify {
    companion object {
        /**
         * Cleared on every full finish, so the next getInstance call starts with an empty page
         * list.
         */
        private var instance: ResultNotify? = null

        fun getInstance(): ResultNotify {
            // The second check inside the lock stops a thread that waited on the lock from
            // creating a second object.
            return instance ?: synchronized(this) {
                instance ?: ResultNotify().also {
                    instance = it
                }
            }
        }

        /**
         * Closes every tracked page with an empty result code and notify=false, so AccountManager
         * receives no result, then drops the instance.
         */
        fun destroyAllPage() {
            instance?.flowFinish(AccountResultCode(), notify = false)
            instance = null
        }

        private const val TAG = "ResultNotify"
    }

    /**
     * Pages in creation order; canQuiteBySelf treats index 0, the first page, specially.
     */
    private val pages = arrayListOf<IPageLife>()
    /**
     * Set only while an authorization dialog is pending; the loginSuccess action consumes it and
     * clears it.
     */
    private var resultCode: AccountResultCode? = null
    private var finishModel: Int? = null

    /**
     * Actions the in-place prompt dialog can trigger: logout just reports true, while loginSuccess
     * finishes the flow with the parked result, or reports false if none is parked.
     */
    private val clickHandler: BtnActionHandlerRegister = BtnActionHandlerRegister().apply {
        registerFunctionBucket(FunctionInfo("logout"), object : IFunctionActionInvoke {
            override fun actionParallel(actionInfo: BtnActionInfo): Future<Boolean>? {
                return null
            }

            override fun actionSerial(actionInfo: BtnActionInfo, resultCallBack: ((Boolean) -> Unit)?) {
                resultCallBack?.invoke(true)
            }
        })
        registerFunctionBucket(FunctionInfo("loginSuccess"), object : IFunctionActionInvoke {
            override fun actionParallel(actionInfo: BtnActionInfo): Future<Boolean>? {
                return null
            }

            override fun actionSerial(actionInfo: BtnActionInfo, resultCallBack: ((Boolean) -> Unit)?) {
                if (resultCode == null) {
                    resultCallBack?.invoke(false)
                } else {
                    // Finishes first and then clears the parked fields, so a second loginSuccess
                    // reports false instead of finishing twice.
                    flowFinish(resultCode!!, finishModel)
                    resultCode = null
                    finishModel = null
                    resultCallBack?.invoke(true)
                }
            }
        })
    }

    fun pageCreate(pageLife: IPageLife) {
        pages.add(pageLife)
    }

    /**
     * Acts only on a page that was actually in the list. If removing it empties the list and
     * notify is true, the result goes to AccountManager and the instance is dropped.
     * pageLifeDestroy runs for any removed page, whatever notify is.
     */
    fun pageDestroy(pageLife: IPageLife, resultCode: AccountResultCode, notify: Boolean = true) {
        val removeResult = pages.remove(pageLife)
        if (notify && removeResult && pages.isEmpty()) {
            AccountManager.me.notifyUserResult(resultCode)
            instance = null
        }
        if (removeResult) {
            pageLife.pageLifeDestroy()
        }
    }

    /**
     * Removes a still-tracked page and logs its class name, without reporting a result or calling
     * pageLifeDestroy; pages not in the list are ignored.
     */
    fun checkPageRemove(pageLife: IPageLife) {
        if (pages.contains(pageLife)) {
            pages.remove(pageLife)
            AccountLogger.i(":页面销毁", "当前页面还在记录中 ${pageLife::class.java.simpleName}")
        }
    }

    /**
     * Builds a successful Login result from AccountManager's current flow and credential plus the
     * given user info string, then takes the normal login path.
     */
    fun flowFinishByForceBind(userinfo: String, @AccountFinishModel finishModel: Int? = null) =
        flowFinishByUserLogin(AccountResultCode(AccountManager.me.currentMyFlow, AccountManager.me.currentMyCredential, OperateType.Login, Status.Success, userinfo), finishModel)

    fun flowFinishByUserLogin(
        resultCode: AccountResultCode,
        @AccountFinishModel finishModel: Int? = null,
        userActivityDialog: Boolean = false,
        resultCallback: (() -> Unit)? = null
    ) {
        // Parses resultCode.userInfo as UserPackInfo JSON; any parse exception from Gson
        // propagates to the caller.
        val userInfoBuiltIn = Gson().fromJson<UserPackInfo>(
            resultCode.userInfo,
            UserPackInfo::class.java
        )
        // Only an explicit showDialog of true defers finishing; null or false falls through to an
        // immediate finish.
        if (userInfoBuiltIn.userTenantAuthResp?.showDialog == true) {
            /**
             * 站位结果和关闭模式，由系统接管
             * */
            this.resultCode = resultCode
            this.finishModel = finishModel
            // With no top activity, nothing is shown, the result stays parked and resultCallback
            // is not invoked.
            ActivityLifeCycleListener.topActivity?.let {
                // Chooses between a separate dialog activity, which receives the result and finish
                // mode itself and clears the parked fields in its callback, and an in-place dialog
                // driven by clickHandler, whose loginSuccess action uses the parked fields.
                if (userActivityDialog) {
                    AuthorizationDialogActivity.startAuthorizationDialogActivity(
                        it,
                        AuthorizationPromptDialogConfig(
                            userInfoBuiltIn.userTenantAuthResp!!,
                            DialogConfig.loadingDialog
                        ),
                        resultCode,
                        finishModel
                    ) {
                        resultCallback?.invoke()
                        this.resultCode = null
                        this.finishModel = null
                    }
                } else {
                    AccountAuthorizationPromptDialog.showDialog(
                        it,
                        AuthorizationPromptDialogConfig(
                            userInfoBuiltIn.userTenantAuthResp!!,
                            DialogConfig.loadingDialog,
                            clickHandler
                        )
                    ) {
                        resultCallback?.invoke()
                    }
                }
            }
        } else {
            // No dialog is needed, so the callback runs before the pages are torn down.
            resultCallback?.invoke()
            flowFinish(resultCode, finishModel)
        }
    }

    fun flowFinish(resultCode: AccountResultCode, @AccountFinishModel finishModel: Int? = null, notify: Boolean = true) {
        // 1: only notify the caller, keep the pages open
        if (finishModel == 1) {
            justNotify(resultCode)
        } else {
            // Iterates over a copy because pageDestroy removes from pages during the loop. Going
            // newest to oldest means only the last removal empties the list. Example: pages [A, B]
            // destroys B (one left, no result sent), then A (list empty, result sent once).
            pages.toList().asReversed().forEach {
                pageDestroy(it, resultCode, notify)
            }
            AccountLogger.i(":退出流程", "返回给接入方结果 $resultCode")
            // Cleared again here because pageDestroy clears the instance only when notify is true
            // and a removal empties the list; with no pages it never runs at all.
            instance = null
        }
    }

    fun justNotify(resultCode: AccountResultCode) {
        // Reports the result but leaves the pages tracked and the instance alive.
        AccountManager.me.notifyUserResult(resultCode, true)
    }

    /**
     * Returns false only when login is forced and pageLife is the first tracked page, unless a
     * config with getUserInfo set is passed. Example: forceLogin true, page at index 0, config
     * null gives false; the same with config.getUserInfo true gives true; any other page, or one
     * not tracked (index -1), gives true.
     */
    fun canQuiteBySelf(pageLife: Any?, config: AccountConfiguration? = null): Boolean {
        return if (AccountManager.me.forceLogin && pages.indexOf(pageLife) == 0) {
            config?.let {
                if(config.getUserInfo) true else false
            } ?: kotlin.run {
                false
            }
        } else true
    }
}
