/*
 * IOException thrown for a stalled download; the default message says the download failed because
 * it timed out at a speed of zero.
 */
package com.jaltetro.lib.downloader.exception

import java.io.IOException

class DownloaderSpeedException(msg: String = "文件下载错误,下载超时速率为0") : IOException(msg)
