package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UserBabyInfo(
    // 头像
    var avatarUrl: String?,
    // 昵称
    var nickname: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatarUrl)
        parcel.writeString(nickname)
    }

    companion object CREATOR : Parcelable.Creator<UserBabyInfo> {
        override fun createFromParcel(parcel: Parcel): UserBabyInfo {
            return UserBabyInfo(
                avatarUrl = parcel.readString(),
                nickname = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<UserBabyInfo?> {
            return arrayOfNulls(size)
        }
    }
}
