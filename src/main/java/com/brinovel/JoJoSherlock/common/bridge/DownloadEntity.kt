/*
 * Describes one file to download: its source URL, a destination file path and a check path.
 */
package com.brinovel.JoJoSherlock.common.bridge

data class DownloadEntity(val url: String, val filePath: String, val checkPath: String)
