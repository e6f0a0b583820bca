/*
 * Carries the outcome of an account action across Android component boundaries as a Parcelable.
 * The outcome is a flow, a credential type, an operation, a status and user info as a string. Each
 * enum field writes itself by name, and userInfo follows as a plain string.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.callback

import android.os.Parcel
import android.os.Parcelable

/**
 * 返回给客户端的 bundle 参数的 key.
 */
class AccountResultCode(
    // 流程
    val flow: MyFlow = MyFlow.Login,
    // 登陆类型
    val credentialType: CredentialType = CredentialType.NoOne,
    // 操作类型
    val operateType: OperateType = OperateType.NoOne,
    // 操作结果
    val status: Status = Status.NoOne,
    // 用户信息
    val userInfo: String? = "{}",
) : Parcelable {

    /**
     * Both OneKey and Phone credentials count as phone login.
     */
    fun isPhoneLogin() =
        credentialType == CredentialType.OneKey || credentialType == CredentialType.Phone

    fun isWeChatLogin() =
        credentialType == CredentialType.WeChat || credentialType == CredentialType.WeChatQr

    override fun toString(): String {
        return "{flow:$flow,credentialType:$credentialType,operateType:$operateType,status:$status,userInfo:$userInfo}"
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        flow.writeToParcel(parcel, flags)
        credentialType.writeToParcel(parcel, flags)
        operateType.writeToParcel(parcel, flags)
        status.writeToParcel(parcel, flags)
        // Parcel.writeString accepts null, so a null userInfo comes back as null rather than the
        // "{}" default.
        parcel.writeString(userInfo)
    }

    companion object CREATOR : Parcelable.Creator<AccountResultCode> {
        /**
         * The read order must match writeToParcel exactly: flow, credentialType, operateType,
         * status, then userInfo. Reordering one side alone misreads every later field.
         */
        override fun createFromParcel(parcel: Parcel): AccountResultCode {
            return AccountResultCode(
                flow = MyFlow.CREATOR.createFromParcel(parcel),
                credentialType = CredentialType.CREATOR.createFromParcel(parcel),
                operateType = OperateType.CREATOR.createFromParcel(parcel),
                status = Status.CREATOR.createFromParcel(parcel),
                userInfo = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AccountResultCode?> {
            return arrayOfNulls(size)
        }
    }
}
