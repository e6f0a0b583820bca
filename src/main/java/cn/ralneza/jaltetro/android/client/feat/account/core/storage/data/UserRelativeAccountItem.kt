/*
 * Describes one related account: its baby avatar and nickname, credential description and type,
 * user id, and two login flags. The fields are parcelled in declaration order. CREATOR rebuilds an
 * item by reading in the same order, cloneNewItem makes an independent copy, and isLoginItem
 * checks an item against the user held by UserInfoProviderProtocol.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol

data class UserRelativeAccountItem(
    //宝贝头像
    val babyAvatarUrl : String?,
    //登录方式
    val credentialDesc : String?,
    //认证类型
    val credentialType : Int?,
    //宝贝名称
    val babyNickname : String?,
    //用户id
    val userId : Int?,
    //是否登录态
    var loginStatus : Boolean,
    //是否是当前登录用户 可能是登录态的一个
    var isLoginUser :  Boolean,
) : Parcelable {
    companion object {
        const val CREDENTIAL_TYPE_APPLE = 6

        // True only when a user is logged in and its id matches this item's user id
        fun isLoginItem(item: UserRelativeAccountItem): Boolean {
            // The provider's id is a string, so userId is compared as its string form; a null
            // provider id or a null userId gives false.
            return UserInfoProviderProtocol.userPackInfo.userInfo?.id?.let { it == item.userId?.toString() } ?: false
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UserRelativeAccountItem> = object : Parcelable.Creator<UserRelativeAccountItem> {
            override fun createFromParcel(parcel: Parcel): UserRelativeAccountItem {
                // Arguments are read positionally in writeToParcel's order; strings carry their
                // own null marker, while the nullable ints use a flag that is read before the
                // value.
                return UserRelativeAccountItem(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<UserRelativeAccountItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Copies all seven fields into a new instance, so changing the clone's login flags leaves this
     * item unchanged.
     */
    fun cloneNewItem() = UserRelativeAccountItem(babyAvatarUrl, credentialDesc, credentialType, babyNickname, userId, loginStatus, isLoginUser)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(babyAvatarUrl)
        parcel.writeString(credentialDesc)
        if (credentialType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(credentialType)
        }
        parcel.writeString(babyNickname)
        if (userId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        }
        // Booleans go out as 1 or 0; the reader treats any nonzero value as true.
        parcel.writeInt(if (loginStatus) 1 else 0)
        parcel.writeInt(if (isLoginUser) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
