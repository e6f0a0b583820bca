/*
 * IOException for a failed file write. The message defaults to a "write failed" text, but a caller
 * may explicitly pass null.
 */
package com.jaltetro.lib.downloader.exception

import java.io.IOException

class WriteFileException(message: String? = "文件写入失败") : IOException(message)
