package cn.ralneza.android.common.speedtest.callback

import cn.ralneza.android.common.speedtest.bean.SpeedTestResult

/**
 * :创建一个回调类
 * 结果成功回调
 * 失败
 * 取消
 */
interface SpeedTestCallBack {
    /**
     * OnResult上回调测试结果
     *
     * @param speedTestResult 测试结果
     */
    fun onResult(speedTestResult: SpeedTestResult)

    /**
     * OnFail提供失败回调
     *
     * @param throwable 异常信息
     */
    fun onFail(throwable: Throwable)

    /**
     * OnCancel提供已取消回调
     */
    fun onCancel()
}
