/*
 * Re-targets the account API at a different gateway layout by extending AccountService and
 * redeclaring methods with new annotations. A proxy built from this interface sends these paths,
 * while code typed as AccountService calls it unchanged. Most paths gain a /uc/r prefix ahead of
 * the parent's path, and the gray lookup gains /fb instead. Signatures, query names, header names
 * and return types match the parent one for one, so response handling is shared. modelGet,
 * modelPost, oneKeyBindPhoneALi, hwLogin and hwBind are not redeclared and keep the parent's
 * annotations.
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

/**
 * The override modifier makes the compiler check that each redeclaration matches a parent method,
 * so only paths, query names and header names can differ here, and changing one of those changes
 * only this variant. Worked example: verifyAccount("123") sends GET
 * /uc/r/api/user-center/code/verifyCodeByToken?verifyCode=123 through this interface and
 * /api/user-center/code/verifyCodeByToken?verifyCode=123 through the parent.
 */
interface AccountServiceMoHeZi : AccountService {


    //账号相关
    @GET("/uc/r/api/user-center/code/verifyCodeByToken")
    override suspend fun verifyAccount(@Query("verifyCode") verifyCode: String): BaseResponse<Any>

    /**
     * 获取当前用户账号中心信息
     */
    @GET("/uc/r/api/v2/mobile/getCurrentUserMobileInfo")
    override suspend fun requestPhoneInfo(): BaseResponse<PhoneInfo>


    /**
     * 获取微信登录所需要信息
     */
    @POST("/uc/r/api/user-center/wechatApp/getSdkSignature")
    override suspend fun getWeChatLoginSignature(): BaseResponse<WeChatSignatureInfo>

    /**
     * 使用微信的code申请登录
     */
    @POST("/uc/r/api/user-center/wechatApp/login")
    override suspend fun weChatLogin(@Body body: RequestBody): BaseResponse<JsonElement>

    /**
     * 获取小程序登录信息
     */
    @GET("/uc/r/api/user-center/wechatMapp/getLoginMappInfo")
    override suspend fun miniProgramInfo(): BaseResponse<MiniProgramInfoData>

    /**
     * 小程序登录
     */
    @POST("/uc/r/api/user-center/wechatMapp/appLogin")
    override suspend fun miniProgramLogin(@Body body: RequestBody): BaseResponse<MiniProgramLoginData>

    /**
     * 当前用户微信校验
     */
    @POST("/uc/r/api/user-center/wechatApp/validWechat")
    override suspend fun checkWeChat(@Body body: RequestBody): BaseResponse<Boolean>

    /**
     * 更改微信用户
     */
    @POST("/uc/r/api/user-center/manage/changeWechat")
    override suspend fun changeWeChat(@Body body: RequestBody): BaseResponse<JsonElement>

    /**
     * 微信绑定
     */
    @POST("/uc/r/api/user-center/manage/bindWechatWithLogin")
    override suspend fun bindWeChat(@Body body: RequestBody): BaseResponse<UserPackInfo>

    /**
     * Unlike bindWeChat, this call needs no signed-in user, yet it gets the same /uc/r prefix; no
     * method here uses a separate prefix for signed-out calls.
     */
    @POST("/uc/r/api/user-center/manage/bindWechatWithoutLogin")
    override suspend fun bindWeChatWithoutLogin(@Body body: RequestBody): BaseResponse<UserPackInfo>

    /**
     * 获取赛马gray
     */
    @GET("/fb/api/jaguar/gray/v2/getSystemCallGray")
    override suspend fun getMiniProgramGray(@Query("grayKey") grayKey: String): BaseResponse<Int>

    /**
     * 手机号本机一键登录
     */
    @POST("/uc/r/api/user-center/mobile/oneClickLogin")
    override suspend fun oneKeyLogin(@Body body: RequestBody): BaseResponse<JsonElement>

    /**
     * Both one-tap login variants are redeclared, but the one-tap bind oneKeyBindPhoneALi is not.
     * Through this interface it still posts to
     * /api/user-center/manage/bindMobileOneclickWithLogin, while bindPhoneByCheckCode below posts
     * to the /uc/r form of that path.
     */
    @POST("/uc/r/api/user-center/mobile/oneClickLoginAliyun")
    override suspend fun phoneLoginALi(@Body body: RequestBody): BaseResponse<JsonElement>

    /**
     * 手机号一键绑定
     */
    @POST("/uc/r/api/user-center/manage/bindMobileOneclickWithLogin")
    override suspend fun bindPhoneByCheckCode(@Body body: RequestBody): BaseResponse<UserPackInfo>

    /**
     * 手机号更换绑定
     */
    @POST("/uc/r/api/user-center/manage/changeMobile")
    override suspend fun changePhone(@Body body: RequestBody): BaseResponse<JsonElement>

    /**
     * 手机号登录
     */
    @POST("/uc/r/api/user-center/mobile/verifyCodeLogin")
    override suspend fun phoneLogin(@Body body: RequestBody): BaseResponse<JsonElement>

    /**
     * 切换账号
     */
    @POST("/uc/r/api/user-center/relation/switchAccount")
    override suspend fun switchAccount(@Body body: RequestBody): BaseResponse<JsonElement>

    /**
     * 三方账号解绑
     */
    @POST("/uc/r/api/user-center/manage/unBind")
    override suspend fun unbindAccount(@Body body: RequestBody): BaseResponse<UserPackInfo>

    /**
     * 用户注销
     */
    @POST("/uc/r/api/user-center/manage/logout")
    override suspend fun userLogout(): BaseResponse<Boolean>

    /**
     * 获取用户要进行哪些信息验证
     */
    @GET("/uc/r/api/user-center/user/getUserIdentifyValidWay")
    override suspend fun userCheckWay(): BaseResponse<ReceiveCodeFailedData>

    /**
     * 获取账号管理项目列表
     */
    @GET("/uc/r/api/user-center/manage/credentialManageItems/V2")
    override suspend fun accountManager(): BaseResponse<List<AccountManagerItem>>

    /**
     * 发送短信验证码
     */
    @POST("/uc/r/api/user-center/code/sendCodeWithoutLogin/v3")
    override suspend fun requestVerifyCode(
        @Body body: RequestBody,
        @Header("tm-useragent-internetip") ip: String
    ): BaseResponse<Map<String, Any>>

    /**
     * 发送短信验证码
     */
    @POST("/uc/r/api/user-center/code/sendCode/v3")
    override suspend fun requestVerifyCodeAfterLogin(
        @Body body: RequestBody,
        @Header("tm-useragent-internetip") ip: String
    ): BaseResponse<Map<String, Any>>

    /**
     * 通过token发送短信验证码
     */
    @POST("/uc/r/api/user-center/code/sendCodeByToken/v3")
    override suspend fun sendVerifyCodeByAuthToken(
        @Body body: RequestBody,
        @Header("tm-useragent-internetip") ip: String
    ): BaseResponse<Map<String, Any>>

    /**
     * 获取国际行号列表
     */
    @GET("/uc/r/api/common/getNationalCodes")
    override suspend fun requestNationalCodes(): BaseResponse<List<NationalCodeInfo>>

    /**
     * 获取租户授权信息
     */
    @GET("/uc/r/api/user-center/tenant-authorizations")
    override suspend fun userTenant(): BaseResponse<AuthDialogInfo>

    /**
     * Relation calls keep the parent's shapes: listing returns the typed list, while add and
     * remove below return only a Boolean.
     */
    @GET("/uc/r/api/user-center/relation/listRelation")
    override suspend fun userListRelation(): BaseResponse<List<UserRelativeAccountItem>>

    // 账号关联
    @POST("/uc/r/api/user-center/relation/addRelation")
    override suspend fun addAccountRelative(@Body body: RequestBody): BaseResponse<Boolean>

    /**
     * Binds by verification code while signed in; it sits on the manage path like the other bind
     * calls and keeps the UserPackInfo result, so callers read it the same way as the other bind
     * results.
     */
    @POST("/uc/r/api/user-center/manage/bindMobileByVerifyCodeWithLogin")
    override suspend fun bindPhone(@Body body: RequestBody): BaseResponse<UserPackInfo>

    /**
     * Last redeclared method; hwLogin and hwBind have no counterpart in this interface, so they
     * keep the parent's /api paths.
     */
    @POST("/uc/r/api/user-center/relation/delRelation")
    override suspend fun removeAccountRelative(@Body body: RequestBody): BaseResponse<Boolean>
}
