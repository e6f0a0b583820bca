package com.brinovel.JoJoSherlock.feature.login

/**
 * The join's user: the old Sherlock account the server answers with (field for field what
 * GameUserInfo hands on to the games).
 */
data class UserInfo(
    val userId: Int,
    val token: String,
    val created: Long,
    val emailCipher: String?,
    val phoneCipher: String?,
    val regMode: Int,
    val ralneZaId: Int,
    val bindStatus: Int,
    val followStatus: Int
)
