/*
 * Supplies a TinyPinyin asset dictionary read from polyphone.txt in the app assets, shared through
 * a singleton that is created lazily.
 */
package cn.braronix.jojosherlock.android.pkg.iflytek.pinyin

import android.content.Context
import com.github.promeg.tinypinyin.android.asset.lexicons.AndroidAssetDict
import kotlin.jvm.JvmStatic

class PolyPhoneDict(context: Context) : AndroidAssetDict(context) {
    companion object {
        private var instance: PolyPhoneDict? = null

        @JvmStatic
        fun getInstance(context: Context): PolyPhoneDict {
            // Double-checked: the outer test skips the lock once the instance exists, and the
            // inner test stops a thread that waited on the lock from building a second copy. Only
            // the first caller's context is used.
            if (null == instance) {
                synchronized(PolyPhoneDict::class) {
                    if (null == instance) {
                        return PolyPhoneDict(context).also {
                            instance = it
                        }
                    }
                }
            }

            return instance!!
        }
    }

    override fun assetFileName(): String = "polyphone.txt"
}
