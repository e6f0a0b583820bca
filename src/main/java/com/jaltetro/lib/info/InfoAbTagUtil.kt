/*
 * Keeps one A/B tag per user in InfoManager.kv: getABTag creates and stores a random tag when none
 * is saved, and setABTag stores only values matching the pattern.
 */
package com.jaltetro.lib.info

import java.util.Random
import timber.log.Timber

object InfoAbTagUtil {
    private const val KEY_USER_AB_TAG = "info_key_user_ab_tag"
    /**
     * Regex.matches needs the whole string, so only one digit is allowed: ABTag_12 is rejected.
     */
    private val pattern = Regex("ABTag_[\\d]")

    fun getABTag(): String {
        var string = InfoManager.kv.getString(KEY_USER_AB_TAG, null)
        if (string == null || string.length == 0) {
            // nextInt(10) yields 0 to 9, so a draw of 7 gives ABTag_7.
            string = "ABTag_" + (Random().nextInt(10 - 0) + 0)
        }
        InfoManager.kv.putString(KEY_USER_AB_TAG, string)
        return string
    }

    fun setABTag(abTag: String) {
        if (abTag.length == 0) {
            Timber.e("abTag为空")
        } else if (!pattern.matches(abTag)) {
            Timber.e("非法的ABTatg: $abTag")
        } else {
            InfoManager.kv.putString(KEY_USER_AB_TAG, abTag)
        }
    }
}
