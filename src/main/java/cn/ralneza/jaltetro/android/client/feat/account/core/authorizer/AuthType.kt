/*
 * Lists the kinds of account authorization operation as singleton objects of a sealed class. A
 * when over AuthType can therefore be checked exhaustively, and each Authorizer is tied to exactly
 * one kind through its constructor. The companion's factory functions return those same singletons
 * and add no state. Because every kind is an object, identity and equality comparisons give the
 * same answer.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer

/**
 * Sealed, so every subtype must be declared in this file, and adding one makes non-exhaustive when
 * expressions over AuthType fail to compile.
 */
sealed class AuthType {
    object WeChatLogin : AuthType()
    object WeChatQrLogin : AuthType()
    object Shanyan : AuthType()
    object ShanyanPhoneReq : AuthType()
    object Phone : AuthType()
    object PhoneVerifyCode : AuthType()
    object PhoneVerifyCodeRequireLogin : AuthType()
    object PhoneVerifyCodeByToken : AuthType()
    object NationalCode : AuthType()


    /**
     * Each WithNoLogin variant is a separate object from its plain counterpart, so a match on
     * WeChatBind does not match WeChatBindWithNoLogin.
     */
    object ShanyanPhoneBind : AuthType()
    object ShanYanEnvCheck : AuthType()
    object PhoneBind : AuthType()
    object WeChatBind : AuthType()
    object WeChatBindWithNoLogin : AuthType()
    object WeChatQrBind : AuthType()
    object WeChatQrCheck : AuthType()
    object WeChatQrBindWithNoLogin : AuthType()
    object WeChatUnbind : AuthType()
    object PhoneUnbind : AuthType()


    object AccountVerify : AuthType()
    object PhoneChange : AuthType()
    object WeChatChange : AuthType()
    object WeChatCheck : AuthType()
    object WeChatQrChange : AuthType()
    object PhoneInfo : AuthType()
    object AccountManager : AuthType()

    object ALiOneKeyLogin : AuthType()//阿里验证
    object ALiOneKeyBind : AuthType()
    object ALiToken : AuthType()
    object ALiEnvCheck : AuthType()


    object UserCheckWay : AuthType()
    object MiniProgramInfo : AuthType()
    object MiniProgramLogin : AuthType()
    object MiniProgramGray : AuthType()

    //华为
    object HwCheck : AuthType()
    object HwLogin : AuthType()
    object HwBind : AuthType()
    object HwUnBind : AuthType()

    object AccountSwitch : AuthType()

    object AddUserRelative : AuthType()

    object SwitchAccount : AuthType()
    object RemoveAccountRelative : AuthType()
    object UserLogout : AuthType()

    object ModelGet : AuthType()
    object ModelPost : AuthType()

    /**
     * Factories declared with an explicit return type expose the specific object type rather than
     * AuthType. Callers can then pass the result where that exact subtype is required.
     */
    companion object {
        fun weChat(): WeChatLogin = WeChatLogin

        fun weChatQrCode(): WeChatQrLogin = WeChatQrLogin

        fun shanyan(): Shanyan = Shanyan

        fun shanyanPhoneReq(): ShanyanPhoneReq = ShanyanPhoneReq

        fun phone(): Phone = Phone

        fun phoneVerifyCode(): PhoneVerifyCode = PhoneVerifyCode

        fun nationalCode(): NationalCode = NationalCode

        fun shanyanPhoneBind(): ShanyanPhoneBind = ShanyanPhoneBind

        // Qualifying with AuthType resolves to the same nested object as the unqualified form used
        // in the neighbouring factories.
        fun phoneBind(): PhoneBind = AuthType.PhoneBind

        fun weChatBind(): WeChatBind = AuthType.WeChatBind

        fun weChatCheck(): WeChatCheck = AuthType.WeChatCheck

        fun phoneUnbind(): PhoneUnbind = AuthType.PhoneUnbind

        fun weChatUnbind(): WeChatUnbind = AuthType.WeChatUnbind

        fun weChatQrBind(): WeChatQrBind = AuthType.WeChatQrBind

        fun weChatQrCheck(): WeChatQrCheck = AuthType.WeChatQrCheck

        fun accountVerify(): AccountVerify = AuthType.AccountVerify

        fun phoneChange(): PhoneChange = PhoneChange

        fun weChatChange(): WeChatChange = WeChatChange

        fun weChatQrChange(): WeChatQrChange = WeChatQrChange

        fun phoneInfo(): PhoneInfo = PhoneInfo

        fun accountManager(): AccountManager = AuthType.AccountManager

        fun aLiOneKeyLogin(): ALiOneKeyLogin = ALiOneKeyLogin

        fun aLiOneKeyBind(): ALiOneKeyBind = ALiOneKeyBind

        fun aLiToken(): ALiToken = ALiToken

        fun aLiEnvCheck(): ALiEnvCheck = ALiEnvCheck

        // From here on the return type is inferred, and it is still the object's own type rather
        // than AuthType.
        fun userCheckWay() = UserCheckWay

        fun miniProgramInfo() = MiniProgramInfo

        fun miniProgramLogin() = MiniProgramLogin

        fun miniProgramGray() = MiniProgramGray

        fun accountSwitch() = AccountSwitch

        fun addUserRelative() = AddUserRelative

        fun switchAccount() = SwitchAccount

        fun removeAccountRelative() = RemoveAccountRelative

        fun userLogout() = UserLogout

        fun modelGet() = ModelGet

        fun modelPost() = ModelPost
    }
}
