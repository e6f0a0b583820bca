/*
 * Maps a block index to its byte range: middle blocks take a fixed-size slice, and the last block
 * ends at the full size.
 */
package cn.ralneza.tools.jdownloader.util

object BlockUtil {
    fun getBlockSize(size: Long, index: Int, blockCount: Int, defaultBlockSize: Long): Pair<Long, Long> {
        var startPos: Long = 0
        var endPos = defaultBlockSize

        if (index == 0) {
            //开始第一个线程
            startPos = 0
        } else if (index == blockCount - 1) {
            //开始最后一个线程
            startPos = index * defaultBlockSize + 1
            endPos = size
        } else {
            //其他线程
            startPos = index * defaultBlockSize + 1
            endPos = (index + 1) * defaultBlockSize
        }
        return Pair(startPos, endPos)
    }
}
