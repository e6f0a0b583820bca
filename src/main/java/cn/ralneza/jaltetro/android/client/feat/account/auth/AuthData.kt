/*
 * Carries a verification result, with its flags and a raw JSON string that getAuthResponse splits
 * in two.
 */
package cn.ralneza.jaltetro.android.client.feat.account.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import org.json.JSONObject

@Parcelize
data class AuthData(
    val show: Boolean? = false,
    val status: Double? = 0.0,
    val otherParams: String? = null,
) : Parcelable {

    /**
     * A null otherParams gives both fields null, and a missing or non-object key gives null;
     * malformed JSON throws JSONException.
     */
    fun getAuthResponse(): AuthResponse {
        return otherParams?.let {
            JSONObject(it).let {
                AuthResponse(
                    it.optJSONObject("supplierParams")?.toString(),
                    it.optJSONObject("respParams")?.toString()
                )
            }
        } ?: AuthResponse(null, null)
    }

}
