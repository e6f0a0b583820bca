package cn.ralneza.jaltetro.android.client.feat.account.ui

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.BtnActionInfo
import java.util.concurrent.Future

/**
 * 按钮调用的函数
 */
interface IFunctionActionInvoke {
    /**
     * 执行操作，同步执行
     */
    fun actionSerial(actionInfo: BtnActionInfo, resultCallBack: ((result: Boolean) -> Unit)? = null)

    /**
     * 执行操作，异步执行
     */
    fun actionParallel(actionInfo: BtnActionInfo): Future<Boolean>?
}
