/*
 * Coordinates push registration for the host app. init picks a vendor channel from the installed
 * managers and starts it. After that, user login, logout or guest events and newly issued device
 * tokens are each saved as "ready to bind" values in the config's storage. Every one of these
 * calls runs tryToBind, which sends a bind request only when checkBindingParam finds a change, and
 * records the bound result, user and token after a successful reply. Message feedback uses the
 * same network proxy. Calls that go through pushConfig do nothing until init has run, and
 * initWithPlanB needs init first because installedPushManager is lateinit.
 */
package com.sysaro.push.core.internal

import android.content.Context
import android.os.Process

import com.sysaro.push.core.external.JoJoPushConfig
import com.sysaro.push.core.internal.channel.PushChannelEnum
import com.sysaro.push.core.internal.channel.PushChannelUtil
import com.sysaro.push.core.internal.data.BindJoJoPushResult
import com.sysaro.push.core.internal.data.HostAppInfo
import com.sysaro.push.core.internal.data.network.RX
import com.sysaro.push.core.internal.data.network.RequestParamBuilder
import com.sysaro.push.core.internal.log.LogLevel

import io.reactivex.Observable

/**
 * @description: 内部核心控制逻辑
 */
class JoJoPushCore : JoJoPushCoreAbility {

    /**
     * Assigned only in init, so initWithPlanB throws if it runs before init.
     */
    private lateinit var context: Context
    private var pushConfig: JoJoPushConfig? = null
    /**
     * Assigned in init right after pushConfig. Any path gated on pushConfig can therefore rely on
     * it being set.
     */
    private lateinit var hostAppInfo: HostAppInfo

    /**
     *  当前注册的通道代理
     */
    private var pushProxy: JoJoPushManager? = null

    /**
     *  安装最新的推送服务
     */
    private lateinit var installedPushManager: ArrayList<JoJoPushManager>

    /**
     * init
     */
    override fun init(context: Context, oversea: Boolean, pushConfig: JoJoPushConfig) {
        JoJoPushCore@ log(LogLevel.DEBUG, JoJoPushConstant.TAG, "call init: pid = ${Process.myPid()}")
        this.context = context
        this.pushConfig = pushConfig
        hostAppInfo = HostAppInfo(context)

        // PushChannelUtil chooses from the installed list according to the oversea flag. The
        // result can be null, and initTargetChannel then only logs an error.
        installedPushManager = PushChannelUtil.getInstalledPushManager()
        pushProxy = PushChannelUtil.getTargetPushManager(oversea, installedPushManager)

        // Stays the active channel for getChannel, turnOnPush and request parameters until
        // initWithPlanB replaces it.
        initTargetChannel(context, pushProxy)
    }


    /**
     * bind
     */
    override fun bindUserLoggedIn(userId: String) {
        userTryToBind(userId)
    }

    /**
     * unbind
     */
    override fun bindUserLogout(userId: String) {
        // A logout is sent as the user id with a leading minus, so "42" becomes "-42". This
        // differs from the stored bound user, which makes checkBindingParam see a user update.
        userTryToBind("-$userId")
    }

    override fun bindUserGuest() {
        // The guest user is stored as an empty string. checkBindingParam never rejects an empty
        // user, so a guest can still be bound.
        userTryToBind("")
    }

    private fun initTargetChannel(context: Context, targetPushManager: JoJoPushManager?) {
        targetPushManager ?: let {
            JoJoPushCore@ log(LogLevel.ERROR, JoJoPushConstant.TAG, "can not find target push channel")
            return
        }
        realInit(context, targetPushManager)
    }

    private fun userTryToBind(userId: String) {
        this.pushConfig?.let {
            // Sets the flag that checkBindingParam requires. Until some user bind call sets it, a
            // token on its own never triggers a bind.
            it.storageProxy.putString(JoJoPushConstant.KEY_SUPPOSED_TO_BIND, "1")
            it.storageProxy.putString(JoJoPushConstant.KEY_BIND_USER_READY_TO_BIND, userId)
            tryToBind()
        }
    }

    /**
     * 初始化 push 服务
     */
    private fun realInit(context: Context, targetPushInit: JoJoPushManager) {
        targetPushInit.init(context)
    }


    /**
     * 当 token 产生时进行回调
     */
    override fun bindPushToken(token: String) {
        this.pushConfig?.let {
            // The token is staged first and then paired with whatever user is already staged.
            // Either event can arrive first, and the bind happens on whichever call completes the
            // pair.
            it.storageProxy.putString(JoJoPushConstant.KEY_DEVICE_TOKEN_READY_TO_BIND, token)
            tryToBind()
        }
    }

    private fun tryToBind() {
        this.pushConfig?.let {
            val cacheToken = it.storageProxy.getString(JoJoPushConstant.KEY_DEVICE_TOKEN_READY_TO_BIND)
            val cacheUser = it.storageProxy.getString(JoJoPushConstant.KEY_BIND_USER_READY_TO_BIND)
            val ready = checkBindingParam(cacheToken, cacheUser)
            if (ready) {
                realBindPushToken(cacheToken, cacheUser)
            }
        }

    }

    /**
     * 判断当前是否适合进行一次推送绑定
     *
     * 在这里有两个难以处理时序问题
     *
     * 1. token 与 user 必须配套, user 需要通过 cache 机制暂存后进行工作
     * 2. bind 与 unbind 两个接口虽然不会同时调用, 但是可能突破预期顺序, 这里一定需要有一个简单实时的记录
     */
    private fun checkBindingParam(
        tokenToBind: String,
        userToBind: String
    ): Boolean {
        // Example: supposed flag "1", token "t2", a stored bind result, bound token "t1" and bound
        // user "u" equal to the staged user. The token differs, so this returns true and a new
        // bind is sent. If both token and user match, it returns false and no duplicate request
        // goes out.
        this.pushConfig?.let {
            // 用户尝试进行推送服务的绑定
            val supposedToBind = it.storageProxy.getString(JoJoPushConstant.KEY_SUPPOSED_TO_BIND)
            this@JoJoPushCore.log(LogLevel.DEBUG, JoJoPushConstant.TAG, "checkBindingParam. supposedToBind = [${supposedToBind.isNotEmpty()}]")
            if (supposedToBind.isEmpty()) {
                // 用户无绑定需求或者 JoJoPush 非初始化态, 直接返回失败
                return false
            }

            this@JoJoPushCore.log(LogLevel.DEBUG, JoJoPushConstant.TAG, "checkBindingParam. tokenToBind = [$tokenToBind]")
            if (tokenToBind.isEmpty()) {
                // 没有 token 根本没有进行绑定的理由
                return false
            }

            val boundResult = it.storageProxy.getString(JoJoPushConstant.KEY_BIND_RESULT)
            // If no successful bind has ever been recorded, any staged token is bound, whatever
            // user is staged.
            if (boundResult.isEmpty()) {
                // 估计是第一次登录设备
                this@JoJoPushCore.log(LogLevel.DEBUG, JoJoPushConstant.TAG, "checkBindingParam. this device never invoke binding. Perform binding")
                return true
            }

            // 已经绑定, 开始考虑 user / token 更新问题
            val boundToken = it.storageProxy.getString(JoJoPushConstant.KEY_DEVICE_TOKEN)
            val boundUser = it.storageProxy.getString(JoJoPushConstant.KEY_BIND_USER)

            this@JoJoPushCore.log(
                LogLevel.DEBUG, JoJoPushConstant.TAG, "checkBindingParam. tokenToBind = [$tokenToBind], boundToken = [$boundToken], " +
                        "userToBind = [$userToBind], boundUser = [$boundUser]"
            )

            // 判断是否发生 token 更新
            val tokenUpdate = tokenToBind != boundToken
            this@JoJoPushCore.log(LogLevel.DEBUG, JoJoPushConstant.TAG, "checkBindingParam. tokenUpdate = $tokenUpdate")
            //判断是否发生 user 更新
            val userUpdate = userToBind != boundUser
            this@JoJoPushCore.log(LogLevel.DEBUG, JoJoPushConstant.TAG, "checkBindingParam. userUpdate = $userUpdate")

            //当 user/token 发生更新时才需要部署
            return tokenUpdate || userUpdate
        }

        // Reached only when init has not set pushConfig.
        return false
    }



    override fun initWithPlanB(){
        JoJoPushCore@ log(LogLevel.DEBUG, JoJoPushConstant.TAG, "initWithPlanB")
        // Falls back to the last installed Xiaomi manager. If none is installed, pushProxy becomes
        // null and initTargetChannel logs an error, so getChannel returns null and turnOnPush does
        // nothing afterwards.
        pushProxy = installedPushManager.findLast {
            it.channelTag == PushChannelEnum.XIAOMI}
        return initTargetChannel(context, pushProxy)
    }

    /**
     * 点击与到达
     */
    override fun feedBackMessageReceive(msgId: String) {

        JoJoPushCore@ log(LogLevel.DEBUG, JoJoPushConstant.TAG, "feedBackMessageReceive msgId = [$msgId]")
        this.pushConfig?.let {
            // The parameters come from the current pushProxy. If the builder returns null, no
            // feedback request is sent.
            val feedBackParamsMap = RequestParamBuilder.buildMessageTouchParam(msgId, hostAppInfo, pushProxy)
            feedBackParamsMap?.let {
                it.let { it1 ->
                    this.pushConfig!!.networkProxy.feedBack(it1)
                        .compose(RX.io<BindJoJoPushResult>())
                        .compose(RX.retry<BindJoJoPushResult>())
                        .subscribe({}, { error ->
                            JoJoPushCore@ log(LogLevel.ERROR, JoJoPushConstant.TAG, "feedBackMessageReceive throw ${error.message}")
                        })

                }
            }
        }
    }

    override fun feedBackUserClick(msgId: String) {

        JoJoPushCore@ log(LogLevel.DEBUG, JoJoPushConstant.TAG, "feedBackUserClick msgId = [$msgId]")
        this.pushConfig?.let {
            // Works like feedBackMessageReceive but builds click parameters. Errors are only
            // logged, and a failed click is not retried by this method once the Rx pipeline gives
            // up.
            val feedBackParamsMap = RequestParamBuilder.buildMessageClickParam(msgId, hostAppInfo, pushProxy)
            feedBackParamsMap?.let { it1 ->
                this.pushConfig!!.networkProxy.feedBack(it1)
                    .compose(RX.io<BindJoJoPushResult>())
                    .compose(RX.retry<BindJoJoPushResult>())
                    .subscribe({}, { error ->
                        JoJoPushCore@ log(LogLevel.ERROR, JoJoPushConstant.TAG, "feedBackUserClick throw ${error.message}")
                    })
            }
        }
    }

    private fun realBindPushToken(token: String, userId: String) {

        this.pushConfig?.let {
            // Starting from Observable.just moves the parameter building into the Rx pipeline. A
            // failure while building therefore reaches the same error callback as a network
            // failure.
            Observable.just(it)
                .map { _ ->
                    // 构造参数
                    RequestParamBuilder.buildBindDeviceParam(hostAppInfo, pushProxy, userId, token)
                }.flatMap { params ->
                    JoJoPushCore@ log(LogLevel.DEBUG, JoJoPushConstant.TAG, "bind push token $params")
                    // 执行请求, 得到 response
                    pushConfig!!.networkProxy.bindPushChannel(params)
                }.compose(RX.io<BindJoJoPushResult>())
                .compose(RX.retry<BindJoJoPushResult>())
                .subscribe({ response ->

                    // 请求成功
                    if (response.code == JoJoPushConstant.REQUEST_FLAG_SUCCESS) {

                        val data = response.data
                        JoJoPushCore@ log(LogLevel.DEBUG, JoJoPushConstant.TAG, "bindPushToken success, data = $data")
                        // State is stored only for a non-empty data value. Otherwise the bound
                        // values stay as they were, and the next tryToBind will send the same bind
                        // again.
                        if(!data.isNullOrEmpty()){
                            // The userId and token captured for this request are stored, not
                            // values re-read from storage. The recorded pair therefore matches
                            // what the server accepted, even if newer values were staged
                            // meanwhile.
                            this.pushConfig!!.storageProxy.putString(JoJoPushConstant.KEY_BIND_RESULT, data)
                            this.pushConfig!!.storageProxy.putString(JoJoPushConstant.KEY_BIND_USER, userId)
                            this.pushConfig!!.storageProxy.putString(JoJoPushConstant.KEY_DEVICE_TOKEN, token)
                        }

                    } else {
                        JoJoPushCore@ log(LogLevel.ERROR, JoJoPushConstant.TAG, "bindPushToken fail")
                    }

                }, { error ->
                    JoJoPushCore@ log(LogLevel.ERROR, JoJoPushConstant.TAG, "bindPushToken throw ${error.message}")
                })



        }

    }

    override fun log(logLevel: LogLevel, tag: String, msg: String) {
        // Messages logged before init have no logProxy to go to and are dropped.
        this.pushConfig?.let {
            pushConfig?.logProxy?.log(logLevel, tag, msg)
        }
    }

    override fun getChannel(): PushChannelEnum? {
        pushProxy?.let {return it.channelTag}
        return null
    }

    override fun turnOnPush(context: Context, callback: ActionCallback) {
        pushProxy?.turnOnPush(context, callback)

    }
    companion object {
        /**
         * A lazily created single instance, exposed only through the interface.
         */
        val me : JoJoPushCoreAbility by lazy { JoJoPushCore() }
    }

}
