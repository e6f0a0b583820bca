/*
 * Runs the actions attached to a button by looking up a handler for each action's type (the
 * bucket) and its data method, then invoking that handler. On first access the object registers
 * GET and POST handlers in the http bucket; both decode the action's JSON params into a string map
 * and call AccountCoreManager. handleBtnClickSerial chains actions through callbacks, starting the
 * next only after the previous one reports true and stopping at the first false.
 * handleBtnClickNoResult starts every action without waiting. A caller-supplied register is
 * searched before the shared one.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import android.net.Uri
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.BtnActionInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.BtnInfo
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.concurrent.Future

/**
 * 按钮事件处理
 */
object BtnActionHandler {
    /**
     * 动作注册管理器
     */
    var btnActionHandlerRegister: BtnActionHandlerRegister = BtnActionHandlerRegister()

    /**
     * Runs once when the object is first accessed, so these handlers exist before any lookup;
     * assigning a new register to btnActionHandlerRegister afterwards leaves them behind unless
     * they are registered again.
     */
    init {
        // 注册http动作
        btnActionHandlerRegister.registerHttpBucket(FunctionInfo(BtnActionHandlerRegister.METHOD_GET),
            object : IFunctionActionInvoke {
                override fun actionSerial(actionInfo: BtnActionInfo, resultCallBack: ((result: Boolean) -> Unit)?) {
                    // The manager's success payload is ignored; both outcomes are reduced to a
                    // boolean for the chain in nextAction.
                    val success: (Any) -> Unit = { resultCallBack?.invoke(true) }
                    val fail: (OperationError) -> Unit = { resultCallBack?.invoke(false) }

                    val mapType: Type = object : TypeToken<Map<String, String>>() {}.type
                    // Gson returns null for null input, which orEmpty below treats as no
                    // parameters; malformed JSON throws and is turned into false by
                    // btnActionSerial.
                    val params: Map<String, String>? = Gson().fromJson(
                        actionInfo.data?.params,
                        mapType
                    )

                    val urlBuilder = Uri.parse(actionInfo.data?.url ?: "").buildUpon()
                    for (entry in params.orEmpty().entries) {
                        if (entry.key.isNotEmpty() && entry.value?.isNotEmpty() == true) {
                            urlBuilder.appendQueryParameter(entry.key, entry.value)
                        }
                    }

                    AccountCoreManager.me.modelGet(urlBuilder.build().toString(), success, fail)
                }

                override fun actionParallel(actionInfo: BtnActionInfo): Future<Boolean>? {
                    return null
                }
            })

        // 注册http动作
        btnActionHandlerRegister.registerHttpBucket(FunctionInfo(BtnActionHandlerRegister.METHOD_POST),
            object : IFunctionActionInvoke {
                override fun actionSerial(actionInfo: BtnActionInfo, resultCallBack: ((result: Boolean) -> Unit)?) {
                    val success: (Any) -> Unit = { resultCallBack?.invoke(true) }
                    val fail: (OperationError) -> Unit = { resultCallBack?.invoke(false) }
                    val mapType: Type = object : TypeToken<Map<String, String>>() {}.type
                    val params: Map<String, String>? = Gson().fromJson(
                        actionInfo.data?.params,
                        mapType)
                    // Unlike GET, the decoded map is passed unfiltered and may be null.
                    AccountCoreManager.me.modelPost(actionInfo.data?.url ?: "" , params, success, fail)
                }

                override fun actionParallel(actionInfo: BtnActionInfo): Future<Boolean>? {
                    return null
                }
            })
    }

    /**
     * 执行数据动作
     */
    private fun btnActionSerial(actionInfo: BtnActionInfo, clickHandler: BtnActionHandlerRegister? = null, resultCallBack: ((result: Boolean) -> Unit)? = null) {
        runCatching {
            // For example, a caller register holding only http/GET still lets http/POST resolve
            // from the shared register.
            val function = clickHandler?.getFunction(actionInfo.type, actionInfo.data?.method) ?:
                            btnActionHandlerRegister.getFunction(actionInfo.type, actionInfo.data?.method)
            if (function != null) {
                function.actionSerial(actionInfo, resultCallBack)
            } else {
                resultCallBack?.invoke(false)
            }
        }.onFailure {
            resultCallBack?.invoke(false)
        }
    }

    /**
     * 执行数据动作
     */
    fun btnActionParallel(actionInfo: BtnActionInfo) {
        // Only the shared register is searched, the result is discarded and any exception is
        // swallowed.
        runCatching {
            val function = btnActionHandlerRegister.getFunction(actionInfo.type, actionInfo.data?.method)
            if (function != null) {
                function.actionSerial(actionInfo)
            }
        }
    }

    /**
     * 处理按钮点击
     */
    fun handleBtnClickSerial(btnInfo: BtnInfo?, clickHandler: BtnActionHandlerRegister? = null , resultCallBack: (result: Boolean) -> Unit) {
        nextAction(0, btnInfo?.actions, clickHandler, resultCallBack)
    }

    /**
     * Recurses through the result callback, not the stack of this call: with three actions where
     * the second reports false, the callback gets false and the third never runs. A null or empty
     * list reports true at once.
     */
    private fun nextAction(startIndex: Int, action: List<BtnActionInfo>?, clickHandler: BtnActionHandlerRegister? = null , resultCallBack: (result: Boolean) -> Unit) {
        if (action.isNullOrEmpty()) {
            resultCallBack(true)
            return
        }
        if (startIndex >= action.size) {
            resultCallBack(true)
            return;
        }
        btnActionSerial(action[startIndex], clickHandler, {
            if (it) {
                nextAction(startIndex + 1, action, clickHandler, resultCallBack)
            } else {
                resultCallBack(false)
            }
        })
    }

    /**
     * 处理按钮点击
     */
    fun handleBtnClickNoResult(btnInfo: BtnInfo?, clickHandler: BtnActionHandlerRegister? = null) {
        // Each action is started without waiting for the previous one, and failures are not
        // reported.
        btnInfo?.actions?.forEach {
            btnActionSerial(it, clickHandler)
        }
    }

}
