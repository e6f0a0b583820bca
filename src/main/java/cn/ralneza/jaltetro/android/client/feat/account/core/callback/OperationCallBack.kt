package cn.ralneza.jaltetro.android.client.feat.account.core.callback

import androidx.lifecycle.LifecycleOwner

/**
 * 一次操作的结果回调；[owner] 结束时 Authorizer 取消请求并释放自身。
 */
abstract class OperationCallBack<T>(val owner: LifecycleOwner?) {
    abstract fun onOperateSucceed(data: T)

    abstract fun onOperateFailed(error: OperationError)
}
