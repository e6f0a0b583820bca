/*
 * Pairs a UserInfo with an integer isRegist flag in one response value.
 */
package com.brinovel.JoJoSherlock.feature.login

data class JoinResponse(
    val userInfo: UserInfo,
    val isRegist: Int,
)
