package com.jaltetro.business.skipwords.vo

data class SkipWordsUnitVo(
    override val phaseValue: Int,
    val unitName: String
) : ISkipWordsData {
    override val type: Int
        get() = ISkipWordsData.SW_UNIT
}
