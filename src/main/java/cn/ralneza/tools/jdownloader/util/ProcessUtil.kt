/*
 * Turns byte counts into progress fractions. Each call first saves the current size to the
 * download database. It then computes a per-task fraction and stores it in the shared task map
 * only if it rose. Finally it returns the mean over all tasks in that map. Block downloads average
 * over their blocks first. A result of 0.0 means either an empty or invalid size or no rise.
 */
package cn.ralneza.tools.jdownloader.util

import cn.ralneza.tools.jdownloader.entity.DownloadEntity
import cn.ralneza.tools.jdownloader.entity.DownloadInfo
import cn.ralneza.tools.jdownloader.manager.DownloadManager
import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap

object ProcessUtil {

    fun getSingleFileProgress(
        entity: DownloadEntity, size: Long, length: Long,
        processMap: ConcurrentHashMap<String, Double>
    ): Double {

        DownloadManager.getDownloadDBHelper()?.updateCurrentSize(
            entity.url, entity.savePath,
            entity.fileName, size
        )

        if (length == 0L || size == 0L) {
            return 0.0
        }
        if (size > length) {
            return 0.0
        }
        val currentSize = BigDecimal.valueOf(size)
        val totalSize = BigDecimal.valueOf(length)
        // Two decimals, rounded down: 1234 of 5000 bytes gives 0.24.
        var progress =
            currentSize.divide(totalSize, 2, BigDecimal.ROUND_DOWN).toDouble()
        // An equal or lower value returns 0.0 and leaves the map unchanged.
        if (processMap[entity.taskId] != null) {
            if (processMap[entity.taskId]!! >= progress) {
                return 0.0
            }
        }
        processMap[entity.taskId] = progress
        progress = getTotalProcess(processMap)
        return progress
    }

    fun getBlockProgress(
        entity: DownloadEntity,
        blockInfo: DownloadInfo, size: Long, length: Long,
        processMap: ConcurrentHashMap<String, Double>,
        blockProcessMap: ConcurrentHashMap<Int, Double>
    ): Double {
        DownloadManager.getDownloadDBHelper()?.updateCurrentSize(
            blockInfo.url, blockInfo.path,
            blockInfo.fileName, size
        )

        if (length == 0L || size == 0L) {
            return 0.0
        }
        if (size > length) {
            return 0.0
        }
        val currentSize = BigDecimal.valueOf(size)
        val totalSize = BigDecimal.valueOf(length)
        var progress = currentSize.divide(totalSize, 2, BigDecimal.ROUND_DOWN).toDouble()
        //记录分块进度，按分块数求平均
        blockProcessMap[blockInfo.blockNum] = progress
        progress = 0.0
        // Blocks that have not reported yet are absent and count as zero: 0.5 and 0.3 with 4
        // blocks give 0.2.
        blockProcessMap.forEach {
            progress += it.value
        }
        progress = if (blockInfo.blockCount == 0) {
            0.0
        } else {
            progress / blockInfo.blockCount
        }
        if (processMap[entity.taskId] != null) {
            if (processMap[entity.taskId]!! >= progress) {
                return 0.0
            }
        }
        processMap[entity.taskId] = progress
        progress = getTotalProcess(processMap)
        return progress
    }


    /**
     * Each task has equal weight: 0.4 and 0.8 give 0.6. Callers insert before calling, so the map
     * is never empty here.
     */
    private fun getTotalProcess(processMap: ConcurrentHashMap<String, Double>): Double {
        var progress = 0.0
        val blockCount = processMap.size
        processMap.forEach {
            progress += (it.value / blockCount)
        }
        return progress
    }
}
