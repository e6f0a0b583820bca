/*
 * An IOException that also carries an HTTP status code, defaulting to -1.
 */
package cn.ralneza.tools.jdownloader.exception

import java.io.IOException

class DownloadException(val code: Int? = -1, message: String? = "", exception: Exception? = null) : IOException(message)
