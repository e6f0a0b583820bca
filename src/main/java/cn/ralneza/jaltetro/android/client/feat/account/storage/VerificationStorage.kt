/*
 * Persists human-check state, namely a count, a time tied to that count, and a URL, in a private
 * SharedPreferences file named VerificationStorage. One instance is created lazily by
 * getVerificationStorage under a class-level lock, and every save writes asynchronously with
 * apply(). Reads fall back to 0 for the count, to an empty string for the URL, and to the caller's
 * default for the time.
 */
package cn.ralneza.jaltetro.android.client.feat.account.storage

import android.content.Context
import android.content.SharedPreferences

class VerificationStorage private constructor(context: Context) :
    IVerificationStorage {
    private val storageName = "VerificationStorage"
    private val sp: SharedPreferences
    private val humanCheckCountTimeKey = "human_check_update_time"
    private val humanCheckCountKey = "human_check_count"
    private val humanCheckUrlKey = "human_check_url"

    init {
        sp = context.getSharedPreferences(storageName, Context.MODE_PRIVATE)
    }

    override fun saveHumanCheckCountTime(countTime: Long) {
        sp.edit().apply {
            putLong(humanCheckCountTimeKey, countTime)
            apply()
        }
    }

    override fun getHumanCheckCountTime(defValue: Long): Long {
        return sp.getLong(humanCheckCountTimeKey, defValue)
    }

    override fun saveHumanCheckCount(count: Int) {
        sp.edit().apply {
            putInt(humanCheckCountKey, count)
            apply()
        }
    }

    override fun getHumanCheckCount(): Int {
        return sp.getInt(humanCheckCountKey, 0)
    }

    override fun saveHumanCheckUrl(url: String) {
        sp.edit().apply {
            putString(humanCheckUrlKey, url)
            apply()
        }
    }

    override fun getHumanCheckUrl(): String {
        return sp.getString(humanCheckUrlKey, "") ?: ""
    }

    /**
     * 清除缓存
     */
    override fun clear() {
        sp.edit().apply {
            // This removes every key in the file, so the count, the time and the URL all return to
            // their defaults.
            clear()
            apply()
        }
    }

    companion object {
        private var me: IVerificationStorage? = null
        /**
         * Only the first call's context is used to open the preferences; later calls return the
         * same instance and ignore their context.
         */
        fun getVerificationStorage(context: Context): IVerificationStorage {
            if (me == null) {
                synchronized(VerificationStorage::class.java) {
                    if (me == null) {
                        me = VerificationStorage(context)
                    }
                }
            }
            return me!!
        }
    }

}
