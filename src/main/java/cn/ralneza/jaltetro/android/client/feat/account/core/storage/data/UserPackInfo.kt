/*
 * Bundles a signed-in user's auth, current baby, points, profile, extension, association, bind,
 * related-account and tenant auth dialog data into one Parcelable. writeToParcel writes the nine
 * fields in a fixed order. Each field is preceded by an int presence flag (0 for null, 1 for
 * present), followed by the nested object's own fields. createFromParcel in CREATOR reads them
 * back in the same order. The two sides share no type markers, so any change in field order or in
 * a nested type's layout must be made on both sides at once.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UserPackInfo(
    // 认证信息
    var authInfo: UserAuthInfo?,
    // 当前宝贝
    var babyInfo: UserBabyInfo?,
    // 积分信息
    var userPointsInfo: UserPointsInfo?,
    // 用户信息
    var userInfo: UserInfo?,
    var userExtInfo: UserExtInfo?,
    var accountAssociationInfo: AccountAssociationInfo?,
    val bindInfo: BindInfo?,
    val relationAccounts: List<RelationAccountInfo>?,
    var userTenantAuthResp: AuthDialogInfo?
): Parcelable {
    /**
     * Returns 0, so no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (authInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its fields straight into this parcel with no class name, so
            // the reader must call the matching CREATOR, here UserAuthInfo's.
            authInfo?.writeToParcel(parcel, flags)
        }

        if (babyInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            babyInfo?.writeToParcel(parcel, flags)
        }

        if (userPointsInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userPointsInfo?.writeToParcel(parcel, flags)
        }

        if (userInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userInfo?.writeToParcel(parcel, flags)
        }

        if (userExtInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userExtInfo?.writeToParcel(parcel, flags)
        }

        if (accountAssociationInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            accountAssociationInfo?.writeToParcel(parcel, flags)
        }

        if (bindInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bindInfo?.writeToParcel(parcel, flags)
        }

        if (relationAccounts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present list writes the flag, its size, then each item inline; two items give 1,
            // 2, item, item, and an empty list gives 1, 0.
            parcel.writeInt(relationAccounts.size)
            relationAccounts.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        }

        if (userTenantAuthResp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userTenantAuthResp?.writeToParcel(parcel, flags)
        }
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<UserPackInfo> {
        override fun createFromParcel(parcel: Parcel): UserPackInfo {
            // Each read consumes the presence flag first; a 0 yields null and skips the payload,
            // since none was written.
            val authInfo = if (parcel.readInt() == 0) null else UserAuthInfo.CREATOR.createFromParcel(parcel)
            val babyInfo = if (parcel.readInt() == 0) null else UserBabyInfo.CREATOR.createFromParcel(parcel)
            val userPointsInfo = if (parcel.readInt() == 0) null else UserPointsInfo.CREATOR.createFromParcel(parcel)
            val userInfo = if (parcel.readInt() == 0) null else UserInfo.CREATOR.createFromParcel(parcel)
            val userExtInfo = if (parcel.readInt() == 0) null else UserExtInfo.CREATOR.createFromParcel(parcel)
            val accountAssociationInfo = if (parcel.readInt() == 0) null else AccountAssociationInfo.CREATOR.createFromParcel(
                parcel
            )
            val bindInfo = if (parcel.readInt() == 0) null else BindInfo.CREATOR.createFromParcel(parcel)
            // Reads the flag, then reads the size only when the flag is not 0, so an empty list
            // comes back as an empty list rather than null.
            val allCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val relationAccounts = allCount?.let {
                ArrayList<RelationAccountInfo>(it).apply {
                    for (i in 0 until allCount) {
                        add(RelationAccountInfo.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            // Named arguments are evaluated in the order written, so the tenant auth flag is read
            // last, matching its position in writeToParcel.
            return UserPackInfo(
                authInfo = authInfo,
                babyInfo = babyInfo,
                userPointsInfo = userPointsInfo,
                userInfo = userInfo,
                userExtInfo = userExtInfo,
                accountAssociationInfo = accountAssociationInfo,
                bindInfo = bindInfo,
                relationAccounts = relationAccounts,
                userTenantAuthResp = if (parcel.readInt() != 0) {
                    AuthDialogInfo.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
            )
        }

        override fun newArray(size: Int): Array<UserPackInfo?> {
            return arrayOfNulls(size)
        }
    }
}
