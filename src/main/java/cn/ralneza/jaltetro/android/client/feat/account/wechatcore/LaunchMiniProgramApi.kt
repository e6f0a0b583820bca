package cn.ralneza.jaltetro.android.client.feat.account.wechatcore

import android.app.Application
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 通过微信打开小程序
 */
internal class LaunchMiniProgramApi(private val application: Application) {
    fun launch(miniProgramId: String, path: String, miniProgramType: Int): Boolean {
        val api = WXAPIFactory.createWXAPI(application, WeChatCoreImpl.wxAppId)
        val req = WXLaunchMiniProgram.Req()
        req.userName = miniProgramId
        req.path = path
        req.miniprogramType = miniProgramType
        return api.sendReq(req)
    }
}
