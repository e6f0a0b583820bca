package cn.ralneza.jaltetro.android.client.feat.account.storage

/**
 * 人机验证的计数、计数时间与地址
 */
interface IVerificationStorage {
    fun saveHumanCheckCountTime(countTime: Long)
    fun getHumanCheckCountTime(defValue: Long): Long
    fun saveHumanCheckCount(count: Int)
    fun getHumanCheckCount(): Int
    fun saveHumanCheckUrl(url: String)
    fun getHumanCheckUrl(): String
    fun clear()
}
