package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean

/**
 * Value holder with four phone fields, of which only desensitizedPureMobile may be null.
 */
data class PhoneInfo(
    val countryCode: String,
    val mobile: String,
    val pureMobile: String,
    val desensitizedPureMobile: String?)
