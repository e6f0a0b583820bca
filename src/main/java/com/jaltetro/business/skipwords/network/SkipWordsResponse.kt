package com.jaltetro.business.skipwords.network

data class SkipWordsResponse(val userSkipWord: SkipWordsListEntity? = null)
