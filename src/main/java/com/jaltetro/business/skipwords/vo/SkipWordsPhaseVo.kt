package com.jaltetro.business.skipwords.vo

/**
 * A row of course groups: type is ISkipWordsData.SW_PHASE_1, SW_PHASE_2 or SW_PHASE_2_REVIEW.
 */
data class SkipWordsPhaseVo(
    override val type: Int,
    override val phaseValue: Int,
    val skipWords: List<SkipWordsVo>
) : ISkipWordsData
