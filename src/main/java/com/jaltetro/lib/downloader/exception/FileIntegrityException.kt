/*
 * IOException for a failed file verification; the message has a default, and the cause may be left
 * null.
 */
package com.jaltetro.lib.downloader.exception

import java.io.IOException

class FileIntegrityException(message: String = "文件校验失败", cause: Exception? = null) : IOException(message, cause)
