/*
 * Turns an Int operation result into a true or false answer for the caller. When the manager has a
 * sensor callback, the result is reported under the manager's mini-program gray key first.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError

/**
 * 小程序手机号登录的回调，上报灰度结果，结果为2时回调true，否则回调false
 */
internal class MiniProgramPhoneLoginCallback(
    activity: FragmentActivity,
    private val manager: AccountManager,
    private val callback: (Boolean) -> Unit,
) : OperationCallBack<Int>(activity) {
    override fun onOperateSucceed(data: Int) {
        manager.sensorCallback?.abTestEvent(manager.miniProgramGrayKey, data)
        // Worked example: data 2 gives callback(true), while data 0 or 1 gives callback(false). A
        // failed operation also gives false and sends no report.
        callback(2 == data)
    }

    override fun onOperateFailed(error: OperationError) {
        callback(false)
    }

}
