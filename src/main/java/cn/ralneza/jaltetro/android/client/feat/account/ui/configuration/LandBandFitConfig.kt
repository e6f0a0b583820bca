package cn.ralneza.jaltetro.android.client.feat.account.ui.configuration

import android.graphics.Color

/**
 * 刘海屏适配配置
 */
class LandBandFitConfig constructor(
    val fit: Boolean = false, //刘海屏适配开关
    val color: Int = Color.WHITE, //颜色
    /**
     * 需要适配刘海屏的Activity完整路径以add的方式添加
     */
    var fitClassName: ArrayList<String> = arrayListOf(
        "com.mobile.auth.gatewayauth.LoginAuthActivity",
        "com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity",
        "com.cmic.sso.sdk.activity.LoginAuthActivity"
    )
)
