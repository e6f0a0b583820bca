/*
 * Wraps a global pinyin converter that is configured once, on first access to the object, with a
 * polyphone dictionary loaded through the app context.
 */
package cn.braronix.jojosherlock.android.pkg.iflytek.util

import cn.braronix.jojosherlock.android.pkg.iflytek.pinyin.PolyPhoneDict
import com.blankj.utilcode.util.Utils
import com.github.promeg.pinyinhelper.Pinyin

object PinyinUtils {
    init {
        val polyPhoneDict =
            PolyPhoneDict.getInstance(Utils.getApp())

        Pinyin.init(Pinyin.newConfig()
            .with(polyPhoneDict))

    }


    fun toPinyin(str: String, separator: String): String {
        return Pinyin.toPinyin(str, separator)
    }

}
