/*
 * Returns true only when all three hold: the stored gray-disable flag is set, a stored threshold
 * version exists, and the version after "_V" at the end of Build.DISPLAY is at least that
 * threshold.
 */
package cn.ralneza.android.core.base.util

import android.os.Build

object IsSeewoGrayDisable {
    operator fun invoke(): Boolean {
        val isGrayDisable = UtilsStorage.me.getSeewoGrayDisable()
        if (!isGrayDisable) return false
        val grayVer = UtilsStorage.me.getSeewoGrayVersion()
        if (grayVer.isEmpty()) {
            return false
        }
        // 灰度策略
        val buildDisPlay = Build.DISPLAY
        val curV = extractVersionAfterV(buildDisPlay)
        if (curV == null || curV.isEmpty()) {
            return false
        }
        val result  = compareVersions(curV, grayVer)
        return result >= 0
    }

    private  fun compareVersions(version1: String, version2: String): Int {
        val v1 = version1.split(".").map { it.toInt() }
        val v2 = version2.split(".").map { it.toInt() }

        val maxLength = maxOf(v1.size, v2.size)
        // Missing segments count as 0, so "1.2" equals "1.2.0". Segments compare as numbers, so
        // "1.10" is newer than "1.9". A non-numeric segment makes toInt throw
        // NumberFormatException.
        for (i in 0 until maxLength) {
            val part1 = v1.getOrElse(i) { 0 }
            val part2 = v2.getOrElse(i) { 0 }

            if (part1 > part2) return 1
            if (part1 < part2) return -1
        }

        // 版本相同
        return 0
    }

    private fun extractVersionAfterV(input: String): String? {
        // Matches only at the end of the string: "ABC_V2.1.3" yields "2.1.3", and input with no
        // trailing _V version yields null.
        val regex = Regex("_V(\\d+(\\.\\d+)*)$")
        val matchResult: MatchResult? = regex.find(input)
        return matchResult?.groupValues?.get(1)
    }
}
