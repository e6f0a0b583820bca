package cn.ralneza.jaltetro.android.client.feat.account

import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData

/**
 * 人机验证结果
 */
interface IVerCallBack {
    fun success(data: AuthData?)
    fun failed(data: AuthData?)
    fun userCancel()
}
