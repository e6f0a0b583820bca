/*
 * IOException that carries an HTTP status code. The code is set in the constructor and read back
 * through code().
 */
package com.jaltetro.lib.downloader.exception

import java.io.IOException

import okhttp3.Response

class HttpException(message: String, private val code: Int) : IOException(message) {

    @Transient
    private var response: Response? = null

    fun code(): Int = code
}
