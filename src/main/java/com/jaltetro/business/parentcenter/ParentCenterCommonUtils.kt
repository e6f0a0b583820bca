/*
 * Maps a numeric default-avatar index to a drawable, masks a nickname for display with an optional
 * review-pending suffix, and turns a yyyy-MM-dd string into a Calendar. The three functions share
 * no state and can be called in any order.
 */
package com.jaltetro.business.parentcenter

import java.util.Calendar

import timber.log.Timber

object ParentCenterCommonUtils {

    fun getAvatarDefaultRes(avatarDefault: Int):Int{
        // Only 1 through 6 select their own drawable; 0, negatives and anything above 6 fall back
        // to the first avatar.
        return when (avatarDefault) {
            1 -> R.drawable.ic_pc_avatar_1
            2 -> R.drawable.ic_pc_avatar_2
            3 -> R.drawable.ic_pc_avatar_3
            4 -> R.drawable.ic_pc_avatar_4
            5 -> R.drawable.ic_pc_avatar_5
            6 -> R.drawable.ic_pc_avatar_6
            else -> R.drawable.ic_pc_avatar_1
        }
    }

    /***
     * 对输入的昵称做脱敏处理，并添加审核后缀
     * @param isChecking true 添加审核中后缀
     * @param isDesensitization 是否脱敏，默认true-脱敏处理
     */
    fun nicknameDisplay(
        nickname: String,
        isChecking: Boolean = false,
        isNewLine: Boolean = false,
        isDesensitization: Boolean = true
    ): String {
        if (nickname.isEmpty()) return ""
        var displayName = nickname
        //脱敏处理
        if (isDesensitization) {
            if (nickname.length <= 1) {
                displayName = "*"
            } else if (nickname.length <= 2) {
                // A two-character name keeps only its first character, so "ab" becomes "a*".
                displayName = nickname.replaceRange(1, 2, "*")
            } else {
                // For three or more characters the first and last stay and every inner character
                // is starred: "abcde" gives end 4 and count 3, so the result is "a***e".
                val end = nickname.length - 1
                val count = end - 1
                val stringBuilder = StringBuilder()
                for (i in 0 until count) {
                    stringBuilder.append("*")
                }

                displayName = nickname.replaceRange(1, end, stringBuilder.toString())
            }
        }

        if (isChecking) {
            // The suffix is added after masking, so it is never starred.
            displayName += if (isNewLine) "\n(审核中)" else "(审核中)"
        }

        return displayName
    }

    /**
     * 时间，格式化返回 calendar
     * @param date 格式为 yyyy-MM-dd
     * @return 返回带时间的calendar
     */
    fun dateStrToCalendar(date: String): Calendar {
        val calendar = Calendar.getInstance()
        // An empty string, or input that does not split into exactly three parts, returns the
        // current date and time unchanged; hour, minute and second are never touched.
        if (date.isEmpty()) return calendar
        try {
            val times = date.split("-")
            if (times.size == 3) {
                calendar.set(Calendar.YEAR, times[0].toInt())
                // Calendar months count from zero, so a month part of 3 is stored as 2.
                calendar.set(Calendar.MONTH, times[1].toInt() - 1)
                calendar.set(Calendar.DAY_OF_MONTH, times[2].toInt())
            }
        } catch (e: Exception) {
            // A non-numeric part throws partway through, so fields set before it keep their parsed
            // values while the rest stay at the current date.
            Timber.e(e)
        }
        return calendar
    }

}
