/*
 * Expands one pinyin syllable into a set of spellings that sound alike. It lowercases the input,
 * swaps the l and n initials, swaps flat and retroflex initials, and then varies the front and
 * back nasal finals. Every variant goes into one shared set. Each stage calls the next stage for
 * every spelling it makes, so the variants combine: "zhi" gives zhi, zhin, zhing, zi, zin and
 * zing.
 */
package cn.braronix.jojosherlock.android.pkg.iflytek.pinyin

import java.util.Locale

object PinyinGenerator {
    /**
     * ln 同音
     */
    private val REGEX_HOMOPHONE = "^[ln].+".toRegex()

    /**
     * 平舌音声母 c s z（与 ch sh zh 互换）
     */
    private val REGEX_FLAT_TONGUE_INITIALS = "^[csz].+".toRegex()

    /**
     * 平舌且包含舌音
     */
    private val REGEX_CONTAINS_THE_TONGUE = ".h.*".toRegex()

    /**
     * 前后鼻韵处理
     * 1. 以 a b e i 结尾 => 追加 n、ng
     * 2. 以 an bn en in on 结尾 => 追加 g
     * 3. 以 ang bng eng ing ong 结尾 => 去掉末尾两个字符、去掉末尾一个字符
     */
    private val REGEX_FRONT_AND_BACK_NASAL_1 = ".*[abei]$".toRegex()
    private val REGEX_FRONT_AND_BACK_NASAL_2 = ".*(an|bn|en|in|on)$".toRegex()
    private val REGEX_FRONT_AND_BACK_NASAL_3 = ".*(ang|bng|eng|ing|ong)$".toRegex()

    /**
     * Returns a HashSet, so no order is kept and duplicates reached by different paths collapse
     * into one entry; the lowercased input is always included.
     */
    fun generator(pinyin: String): Set<String> {
        val lowerPinyin = pinyin.lowercase(Locale.getDefault())
        val result = hashSetOf(lowerPinyin)
        replaceTheFirstLetter(lowerPinyin, result)

        return result
    }

    private fun replaceTheFirstLetter(pinyin: String, res: MutableSet<String>) {
        // Both the l form and the n form are expanded, so the original spelling is always covered.
        // Neither form starts with c, s or z, so no flat-tongue variant is added: "lan" yields
        // lan, lang, nan and nang.
        if (REGEX_HOMOPHONE.matches(pinyin)) {
            val lPinyin = pinyin.replaceRange(0, 1, "l")
            val nPinyin = pinyin.replaceRange(0, 1, "n")
            handleFlatTongue(lPinyin, res)
            handleFlatTongue(nPinyin, res)
        } else {
            handleFlatTongue(pinyin, res)
        }
    }

    private fun handleFlatTongue(pinyin: String, res: MutableSet<String>) {
        nasalRhymeBeforeAndAfterTreatment(pinyin, res)

        if (pinyin.length > 1 && REGEX_FLAT_TONGUE_INITIALS.matches(pinyin)) {
            // Only checks that the second letter is h. If it is, the h is removed, so "zha"
            // becomes "za"; otherwise an h is inserted, so "sa" becomes "sha".
            if (REGEX_CONTAINS_THE_TONGUE.matches(pinyin)) {
                val replacePinyin = pinyin.removeRange(1, 2)
                nasalRhymeBeforeAndAfterTreatment(replacePinyin, res)
            } else {
                val replacePinyin = "${pinyin.substring(0, 1)}h${pinyin.substring(1, pinyin.length)}"
                nasalRhymeBeforeAndAfterTreatment(replacePinyin, res)
            }
        }
    }

    private fun nasalRhymeBeforeAndAfterTreatment(pinyin: String, res: MutableSet<String>) {
        res.add(pinyin)

        when {
            REGEX_FRONT_AND_BACK_NASAL_1.matches(pinyin) -> {
                res.add("${pinyin}n")
                res.add("${pinyin}ng")
            }
            REGEX_FRONT_AND_BACK_NASAL_2.matches(pinyin) -> {
                res.add("${pinyin}g")
            }
            // Removes the last two letters and then the last one letter: "ang" adds "a" and "an".
            REGEX_FRONT_AND_BACK_NASAL_3.matches(pinyin) -> {
                if (pinyin.length > 2) {
                    val singleRemovePinyin = pinyin.removeRange(pinyin.length - 2, pinyin.length)
                    val doubleRemovePinyin = pinyin.removeRange(pinyin.length - 1, pinyin.length)
                    res.add(singleRemovePinyin)
                    res.add(doubleRemovePinyin)
                }
            }
        }
    }
}
