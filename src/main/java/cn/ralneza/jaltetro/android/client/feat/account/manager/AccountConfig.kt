package cn.ralneza.jaltetro.android.client.feat.account.manager

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogInterceptor
import cn.ralneza.jaltetro.android.client.feat.account.core.network.NetWorkEnvironment
import cn.ralneza.jaltetro.android.client.feat.account.core.notice.AccountNoticeInterceptor
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.IAccountStorage
import okhttp3.OkHttpClient

/**
 * 账号系统配置对象
 * 讲网络配置，日志打印，账号存储，注入到账号系统中
 */
data class AccountConfig(
    var environment: NetWorkEnvironment = NetWorkEnvironment("RELEASE"),
    var accountStorage: IAccountStorage? = null,
    val wxAppId: String = "",
    val oneKeyAppId: String = "",
    val okHttpClient: OkHttpClient? = null,
    val logInterceptor: AccountLogInterceptor? = null,
    var noticeInterceptor: AccountNoticeInterceptor? = null,
    val transferToCustomerServiceListener: TransferToCustomerServiceListener? = null,
    val needOneKey: Boolean = true,
    var needMiniProgramLogin: Boolean = true,
    val needWechat: Boolean = true,
    val needHw: Boolean = false,
    val shanYanId:String = "",
    val needShanYan:Boolean = false,
    /**
     * 以小程序为主要登陆渠道
     */
    val mainlyByMiniProgram: MainlyByMiniProgram = MainlyByMiniProgram()
)
