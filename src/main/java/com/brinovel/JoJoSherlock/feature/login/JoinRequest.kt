/*
 * Carries a credential type, its token and a wechatId as one request value.
 */
package com.brinovel.JoJoSherlock.feature.login

data class JoinRequest(
    val credentialType : String,
    val token: String,
    val wechatId: String,
)
