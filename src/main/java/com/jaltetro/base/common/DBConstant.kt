/*
 * Manages the database file in the app's external files directory. replaceDB swaps a downloaded
 * copy in by deleting the current file and renaming the download to the live name. clearDB deletes
 * the file, resets the stored release time to 0 and sets the resourceNumber request header to "0".
 */
package com.jaltetro.base.common

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.jaltetro.base.network.header.HttpHeaderImpl
import timber.log.Timber

object DBConstant {
    private val externalAppFilesPath by lazy { PathUtils.getExternalAppFilesPath() }
    val DBDir = externalAppFilesPath
    private const val DBName = "config.db"
    /**
     * Both paths join DBDir with a file name, so the live and downloaded files always sit in the
     * same directory.
     */
    val DBPath = DBDir + "/" + DBName

    // 下载路径
    const val downDBName = "config_new.db"
    val downDBPath = DBDir + "/" + downDBName

    fun isDBExists() = FileUtils.isFileExists(DBPath)

    private fun deleteDB(): Boolean {
        if (FileUtils.isFileExists(DBPath)) {
            Timber.i("删除绘本数据库")
            val isDeleteSuc = FileUtils.delete(DBPath)
            if (!isDeleteSuc) {
                Timber.e("删除绘本数据库都失败了")
            }
            return isDeleteSuc
        } else {
            Timber.i("deletePicBookDb  >>>  绘本数据库不存在（不删除）")
        }
        // Nothing to delete counts as success.
        return true
    }

    /**
     * Returns the rename result, or false when no download exists; the current file has already
     * been deleted by then in both cases.
     */
    fun replaceDB(): Boolean {
        deleteDB()

        return if (FileUtils.isFileExists(downDBPath)) {
            Timber.i("config_new.db存在 - 重命名db")
            // The second argument is a file name, not a path, so the file is renamed inside DBDir.
            FileUtils.rename(downDBPath, DBName)
        } else {
            Timber.e("$downDBPath 不存在，无法重命名")
            false
        }
    }

    /* 清除业务相关数据
    1.绘本 相关
    2.KV相关
    3.专属打印特有的 resourceNumber 重置
    */
    fun clearDB() {
        Timber.i("clearPicBookDb  >>>  删除绘本数据库 相关")

        // 1.绘本 相关
        deleteDB()

        // 2.KV相关
        SherlockCacheManager.dbReleaseTime = 0L

        // 3.专属 特有
        HttpHeaderImpl.setGlobalHeader( "TM-UserAgent-resourceNumber", "0")
    }

}
