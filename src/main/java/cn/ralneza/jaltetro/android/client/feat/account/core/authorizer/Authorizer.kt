/*
 * Base for one authorization operation. authorize stores the callback and then runs the subclass's
 * onAuthorize, which reports through resultSucceed or resultFailed. Both notify the callback first
 * and then call releaseSelf, which tells AccountCoreManager the operation ended and drops the
 * callback. Subclasses that launch coroutines go through checkOwnerAndBind so that, when the
 * lifecycle listener fires, the job is cancelled and the authorizer released.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer

import androidx.lifecycle.LifecycleOwner

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.log.LogLevel
import cn.ralneza.jaltetro.android.client.feat.account.core.network.RemoteRepository
import cn.ralneza.jaltetro.android.client.feat.account.core.notice.AccountNotice
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.util.LifecycleCoroutineListener

import kotlinx.coroutines.Job

/**
 * 代表一次完整的授权事件
 * 不同的事件通过实现类继承实现（登录、绑定、更换等）
 */
abstract class Authorizer<T, R>(val authType: AuthType) {

    val tag: String = this::class.java.simpleName

    protected var mCallback: OperationCallBack<R>? = null

    abstract fun onAuthorize(data: T?)

    fun authorize(callback: OperationCallBack<R>, data: T? = null) {
        AccountLogger.d(tag, "Authorize start!")
        // The callback must be stored before onAuthorize runs, because a subclass may report a
        // result synchronously through mCallback.
        mCallback = callback
        onAuthorize(data)
    }

    open fun cancelAuthorize() {
        releaseSelf()
    }

    protected open fun releaseSelf() {
        AccountCoreManager.me.onAuthorizeEnd(this)
        mCallback = null
    }

    open fun resultSucceed(data: R) {
        this.mCallback?.onOperateSucceed(data)
        // Release happens after notifying, so the callback is still set when onOperateSucceed is
        // invoked.
        releaseSelf()
    }
    open fun resultFailed(error: OperationError){
        this.mCallback?.onOperateFailed(error)
        // Only network errors show a notice and log an entry; any other error reaches the callback
        // alone.
        if (error.isNetworkServiceError){
            AccountNotice.error("服务器开小差，请稍后再试")
            AccountLogger.e(":网络异常","服务器异常 code ${error.code} message ${error.message}")
        }else if (error.isNetWorkError){
            AccountNotice.error("无网络连接，请检查")
            AccountLogger.e(":网络异常","本地网路环境异常 code ${error.code} message ${error.message}")
        }
        releaseSelf()
    }

    /**
     * Convenience overload that wraps the code and message in an OperationError, with the level
     * defaulting to LogLevel.error().
     */
    protected open fun resultFailed(errorCode: Int, errorMsg: String, level: LogLevel = LogLevel.error()) {
        resultFailed(OperationError(errorCode, errorMsg, level))
    }

    val remoteApi: RemoteRepository
        get() = AccountCoreManager.me.remoteRepository

    protected open fun checkOwnerAndBind(block: () -> Job) {
        // Without an owner, block is never invoked, so no job starts, and the authorizer is
        // released immediately.
        mCallback?.owner?.let { lifecycle ->
            bindWithLifecycle(lifecycle, block())
        } ?: run { releaseSelf() }
    }

    // 页面生命周期结束时取消任务并释放自身
    private fun bindWithLifecycle(lifecycleOwner: LifecycleOwner, job: Job) {
        val listener = LifecycleCoroutineListener {
            if (!job.isCancelled) job.cancel()
            releaseSelf()
        }
        lifecycleOwner.lifecycle.addObserver(listener)
    }

    /**
     * Runs block unconditionally here; because the method is open, subclasses can override it to
     * gate the block.
     */
    protected open fun checkLogin(block: () -> Unit) {
        block()
    }
}
