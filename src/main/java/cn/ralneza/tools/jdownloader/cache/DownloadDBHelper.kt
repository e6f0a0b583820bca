/*
 * Wraps the DAO of a Room database that stores DownloadInfo records, and gives one shared instance
 * through its companion. Most records are addressed by the triple of url, path and fileName, and
 * block records by url and block size. Each method makes a single DAO call and returns its result
 * unchanged.
 */
package cn.ralneza.tools.jdownloader.cache

import android.content.Context
import androidx.room.Room
import cn.ralneza.tools.jdownloader.database.DownloadInfoDatabase
import cn.ralneza.tools.jdownloader.entity.DownloadInfo
import cn.ralneza.tools.jdownloader.util.SingletonHolder

class DownloadDBHelper(context: Context) {

    /**
     * The companion is a SingletonHolder whose factory is the constructor reference, so callers
     * get the shared helper through it instead of creating their own.
     */
    companion object : SingletonHolder<DownloadDBHelper, Context>(::DownloadDBHelper)

    /**
     * The database is built once, on first access. Because allowMainThreadQueries is not set, Room
     * rejects queries on the main thread, so every method here must be called off it.
     */
    private val db: DownloadInfoDatabase by lazy {
        /**
         * With destructive fallback, a schema version change that has no migration drops all
         * stored download records.
         */
        Room.databaseBuilder(context, DownloadInfoDatabase::class.java, "jojo_download_info_db")
            .fallbackToDestructiveMigration()
            .build()
    }


    fun insertDownloadInfoList(downloadInfoList: List<DownloadInfo>): List<Long> {
        return db.downloadInfoDao().insertDownloadInfoList(downloadInfoList)
    }

    /**
     * The row is matched by url, path and fileName, the same triple used by the other update
     * methods and by findDownloadInfoByUrl.
     */
    fun updateCurrentSize(url: String, path: String, fileName: String, finished: Long): Int {
        return db.downloadInfoDao().updateDownloadInfoCurrentSize(url,path, fileName, finished)
    }

    fun updateDownloadLength(url: String, path: String, fileName: String, length: Long): Int {
        return db.downloadInfoDao().updateDownloadInfoLength(url,path, fileName,length)
    }

    fun updateDownloadStatus(url: String, path: String, fileName: String, status: Int): Int {
        return db.downloadInfoDao().updateDownloadStatus(url,path, fileName,status)
    }

    fun updateDownloadInfoBlockSize(url: String, path: String, fileName: String, length: Long, startSize: Long, endSize: Long): Int{
        return db.downloadInfoDao().updateDownloadInfoBlockSize(url,path,fileName,length,startSize,endSize)
    }

    fun findDownloadInfoByUrl(url: String, path: String, fileName: String): DownloadInfo?{
        return db.downloadInfoDao().findDownloadByUrl(url, path, fileName)
    }

    /**
     * Finds block records by url and block size only, without path or fileName.
     */
    fun findBlockDownloadByUrl(url: String, blockSize: Long): List<DownloadInfo>{
        return db.downloadInfoDao().findBlockDownloadByUrl(url, blockSize)
    }

    fun getTotal(): Int{
        return db.downloadInfoDao().getTotalDownloadInfo()
    }

    fun getExpireDownloadInfo(time: Long): List<DownloadInfo>{
        return db.downloadInfoDao().getExpireDownloadInfo(time)
    }

    fun deleteAllByUrl(urls: List<String>): Int{
        return db.downloadInfoDao().deleteAllByUrl(urls)
    }

    fun deleteAll(): Int{
        return db.downloadInfoDao().deleteAll()
    }


}
