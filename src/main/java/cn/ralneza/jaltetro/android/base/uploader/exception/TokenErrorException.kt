package cn.ralneza.jaltetro.android.base.uploader.exception

/**
 * The upload service refused the user token.
 */
class TokenErrorException(message: String?) : Exception(message)
