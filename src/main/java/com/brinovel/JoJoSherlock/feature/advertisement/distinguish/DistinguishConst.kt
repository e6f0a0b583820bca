/*
 * Two fixed lookup tables map string digit keys to Chinese labels for a child's reading level and
 * school stage.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.distinguish

object DistinguishConst {
    /**
     * Keys "0"–"4" rise with the number of characters known; a key outside that range gets null
     * from get.
     */
    val levelList:Map<String, String> = mapOf<String,String>(
        "0" to "识字量0-50，基本不识字",
        "1" to "识字量50-100，识字简单常用汉字",
        "2" to "识字量100-200，认识常用汉字和词组",
        "3" to "识字量200-400，能读简单绘本小故事",
        "4" to "识字量400以上，能读绘本且能理解故事内容"
    )
    /**
     * Keys "0"–"5" run from not yet in kindergarten through the three kindergarten years to
     * school, and "5" covers second grade and above.
     */
    val gradeList:Map<String, String> = mapOf<String,String>(
        "0" to "未上幼儿园",
        "1" to "小班",
        "2" to "中班",
        "3" to "大班",
        "4" to "1年级",
        "5" to "2年级及以上"
    )
}
