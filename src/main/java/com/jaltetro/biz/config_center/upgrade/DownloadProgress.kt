/*
 * Holds one download progress sample and formats it as a percent string and a speed string.
 */
package com.jaltetro.biz.config_center.upgrade

data class DownloadProgress(
    val progress: Int = 0,
    val max: Int = 0,
    val speed: Long//byte
) {
    val progressStr get() = "下载进度:$progress%"
    /**
     * Example: 2,097,152 bytes/s is 2048 KB, which is over 1024, so it gives "2.00M/s". 512,000
     * bytes/s gives "500.00K/s".
     */
    val speedStr
        get() =
            if (speed / 1024f > 1024f) {
                "%.2f".format(speed / 1024f / 1024f) + "M/s"
            } else {
                "%.2f".format(speed / 1024f) + "K/s"
            }
}
