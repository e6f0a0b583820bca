/*
 * Maps literacy-test result codes to their display text: level codes "0" to "4" and grade codes
 * "0" to "5". Any other string has no entry.
 */
package com.jaltetro.base.common

object DistinguishConst {

    /**
     * "level": "", // 识字量，0：识字量0-50，基本不识字、1：识字量50-100，识字简单常用汉字、2：识字量100-200，认识常用汉字和词组、3：识字量200-400，能读简单绘本小故事、4：识字量400以上，能读绘本且能理解故事内容
     */
    val levelList = mapOf(
        "0" to "识字量0-50，基本不识字",
        "1" to "识字量50-100，识字简单常用汉字",
        "2" to "识字量100-200，认识常用汉字和词组",
        "3" to "识字量200-400，能读简单绘本小故事",
        "4" to "识字量400以上，能读绘本且能理解故事内容"
    )

    /**
     *  "grade": "", // 年级，0：未上幼儿园、1：小班、2：中班、3：大班、4：1年级、5：2年级及以上
     */
    val gradeList = mapOf(
        "0" to "未上幼儿园",
        "1" to "小班",
        "2" to "中班",
        "3" to "大班",
        "4" to "1年级",
        "5" to "2年级及以上"
    )
}
