/*
 * Declares the account-center HTTP API as a Retrofit contract. Each suspend method maps to one GET
 * or POST, and Retrofit builds the call from its annotations, so the path, the query or header
 * name and the return type are the whole behavior. Every reply is decoded into BaseResponse with a
 * typed payload. The login, switch and change calls instead return a raw JsonElement, which leaves
 * parsing of those payloads to the caller. POST bodies arrive as prebuilt RequestBody objects, so
 * field names and encoding are settled by callers. AccountServiceMoHeZi inherits this contract and
 * redeclares most methods with other paths.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network.api

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.NationalCodeInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.WeChatSignatureInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AccountManagerItem
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AuthDialogInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramInfoData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramLoginData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.ReceiveCodeFailedData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserRelativeAccountItem
import com.google.gson.JsonElement
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Every fixed path begins with a slash, so Retrofit resolves it against the host of the base URL
 * and drops any path the base URL carries. For example, a base URL ending in /gw/ still yields
 * host/api/user-center/.... The methods suspend, so they must run inside a coroutine, and
 * transport failures surface as thrown exceptions rather than as a returned BaseResponse.
 */
interface AccountService {

    //账号相关
    @GET("/api/user-center/code/verifyCodeByToken")
    suspend fun verifyAccount(@Query("verifyCode") verifyCode: String): BaseResponse<Any>

    /**
     * No path is fixed in the annotation: the caller passes the whole endpoint as url, absolute or
     * relative to the base URL, and the reply is read as a Boolean payload. Because nothing is
     * fixed here, AccountServiceMoHeZi does not redeclare this method, and it behaves the same
     * through either interface.
     */
    @GET
    suspend fun modelGet(
        @Url url: String
    ): BaseResponse<Boolean>

    /**
     * Pairs with modelGet for calls whose endpoint is chosen at run time; the caller supplies both
     * the url and the already encoded body.
     */
    @POST
    suspend fun modelPost(
        @Url url: String,
        @Body body: RequestBody
    ): BaseResponse<Boolean>

    /**
     * 获取当前用户账号中心信息
     */
    @GET("/api/v2/mobile/getCurrentUserMobileInfo")
    suspend fun requestPhoneInfo(): BaseResponse<PhoneInfo>


    /**
     * 获取微信登录所需要信息
     */
    @POST("/api/user-center/wechatApp/getSdkSignature")
    suspend fun getWeChatLoginSignature(): BaseResponse<WeChatSignatureInfo>

    /**
     * 使用微信的code申请登录
     */
    @POST("/api/user-center/wechatApp/login")
    suspend fun weChatLogin(@Body body: RequestBody): BaseResponse<JsonElement>

    /**
     * 获取小程序登录信息
     */
    @GET("/api/user-center/wechatMapp/getLoginMappInfo")
    suspend fun miniProgramInfo(): BaseResponse<MiniProgramInfoData>

    /**
     * 小程序登录
     */
    @POST("/api/user-center/wechatMapp/appLogin")
    suspend fun miniProgramLogin(@Body body: RequestBody): BaseResponse<MiniProgramLoginData>

    /**
     * 当前用户微信校验
     */
    @POST("/api/user-center/wechatApp/validWechat")
    suspend fun checkWeChat(@Body body: RequestBody): BaseResponse<Boolean>

    /**
     * 更改微信用户
     */
    @POST("/api/user-center/manage/changeWechat")
    suspend fun changeWeChat(@Body body: RequestBody): BaseResponse<JsonElement>

    /**
     * 微信绑定
     */
    @POST("/api/user-center/manage/bindWechatWithLogin")
    suspend fun bindWeChat(@Body body: RequestBody): BaseResponse<UserPackInfo>

    /**
     * The counterpart of bindWeChat for a user who is not signed in; it returns the same
     * UserPackInfo shape, so one result handler fits both.
     */
    @POST("/api/user-center/manage/bindWechatWithoutLogin")
    suspend fun bindWeChatWithoutLogin(@Body body: RequestBody): BaseResponse<UserPackInfo>

    /**
     * 获取赛马gray
     */
    @GET("/api/jaguar/gray/v2/getSystemCallGray")
    suspend fun getMiniProgramGray(@Query("grayKey") grayKey: String): BaseResponse<Int>

    /**
     * 手机号本机一键登录
     */
    @POST("/api/user-center/mobile/oneClickLogin")
    suspend fun oneKeyLogin(@Body body: RequestBody): BaseResponse<JsonElement>

    /**
     * A second one-tap login endpoint beside oneKeyLogin; both take a caller-built body and hand
     * back an unparsed JsonElement, so which token format goes in the body is up to the caller.
     */
    @POST("/api/user-center/mobile/oneClickLoginAliyun")
    suspend fun phoneLoginALi(@Body body: RequestBody): BaseResponse<JsonElement>

    /**
     * 手机号一键绑定
     */
    @POST("/api/user-center/manage/bindMobileOneclickWithLogin")
    suspend fun bindPhoneByCheckCode(@Body body: RequestBody): BaseResponse<UserPackInfo>

    /**
     * 手机号更换绑定
     */
    /**
     * 已登录时用阿里一键登录的 token 绑定本机号码（与 [bindPhoneByCheckCode] 同一接口）
     */
    @POST("/api/user-center/manage/bindMobileOneclickWithLogin")
    suspend fun oneKeyBindPhoneALi(@Body body: RequestBody): BaseResponse<UserPackInfo>

    /**
     * Changes the bound number; the payload comes back as a raw JsonElement rather than
     * UserPackInfo like the bind calls, so callers cannot treat both results alike.
     */
    @POST("/api/user-center/manage/changeMobile")
    suspend fun changePhone(@Body body: RequestBody): BaseResponse<JsonElement>

    /**
     * 华为帐号登录
     */
    @POST("/api/user-center/hw/login")
    suspend fun hwLogin(@Body body: RequestBody): BaseResponse<JsonElement>

    /**
     * As with hwLogin above it, this is not redeclared in AccountServiceMoHeZi, so through that
     * interface both still use the /api/user-center paths given here.
     */
    @POST("/api/user-center/manage/bindHwWithLogin")
    suspend fun hwBind(@Body body: RequestBody): BaseResponse<JsonElement>

    /**
     * 手机号登录
     */
    @POST("/api/user-center/mobile/verifyCodeLogin")
    suspend fun phoneLogin(@Body body: RequestBody): BaseResponse<JsonElement>

    /**
     * 切换账号
     */
    @POST("/api/user-center/relation/switchAccount")
    suspend fun switchAccount(@Body body: RequestBody): BaseResponse<JsonElement>

    /**
     * 三方账号解绑
     */
    @POST("/api/user-center/manage/unBind")
    suspend fun unbindAccount(@Body body: RequestBody): BaseResponse<UserPackInfo>

    /**
     * 用户注销
     */
    @POST("/api/user-center/manage/logout")
    suspend fun userLogout(): BaseResponse<Boolean>

    /**
     * 获取用户要进行哪些信息验证
     */
    @GET("/api/user-center/user/getUserIdentifyValidWay")
    suspend fun userCheckWay(): BaseResponse<ReceiveCodeFailedData>

    /**
     * 获取账号管理项目列表
     */
    @GET("/api/user-center/manage/credentialManageItems/V2")
    suspend fun accountManager(): BaseResponse<List<AccountManagerItem>>

    /**
     * 发送短信验证码
     */
    @POST("/api/user-center/code/sendCodeWithoutLogin/v3")
    suspend fun requestVerifyCode(
        @Body body: RequestBody,
        @Header("tm-useragent-internetip") ip: String
    ): BaseResponse<Map<String, Any>>

    /**
     * 发送短信验证码
     */
    @POST("/api/user-center/code/sendCode/v3")
    suspend fun requestVerifyCodeAfterLogin(
        @Body body: RequestBody,
        @Header("tm-useragent-internetip") ip: String
    ): BaseResponse<Map<String, Any>>

    /**
     * 通过token发送短信验证码
     */
    @POST("/api/user-center/code/sendCodeByToken/v3")
    suspend fun sendVerifyCodeByAuthToken(
        @Body body: RequestBody,
        @Header("tm-useragent-internetip") ip: String
    ): BaseResponse<Map<String, Any>>

    /**
     * 获取国际行号列表
     */
    @GET("/api/common/getNationalCodes")
    suspend fun requestNationalCodes(): BaseResponse<List<NationalCodeInfo>>

    /**
     * 获取租户授权信息
     */
    @GET("/api/user-center/tenant-authorizations")
    suspend fun userTenant(): BaseResponse<AuthDialogInfo>

    /**
     * Lists linked accounts. addAccountRelative and removeAccountRelative change this list but
     * report only a Boolean, so a caller that needs the new list calls this again.
     */
    @GET("/api/user-center/relation/listRelation")
    suspend fun userListRelation(): BaseResponse<List<UserRelativeAccountItem>>

    // 账号关联
    @POST("/api/user-center/relation/addRelation")
    suspend fun addAccountRelative(@Body body: RequestBody): BaseResponse<Boolean>

    /**
     * Binds a number through the code endpoint while signed in, whereas bindPhoneByCheckCode and
     * oneKeyBindPhoneALi both post to the one-click endpoint; all three return UserPackInfo.
     */
    @POST("/api/user-center/manage/bindMobileByVerifyCodeWithLogin")
    suspend fun bindPhone(@Body body: RequestBody): BaseResponse<UserPackInfo>

    /**
     * Mirror of addAccountRelative on the delRelation path; like it, the reply carries only a
     * Boolean, with no updated relation list.
     */
    @POST("/api/user-center/relation/delRelation")
    suspend fun removeAccountRelative(@Body body: RequestBody): BaseResponse<Boolean>
}
