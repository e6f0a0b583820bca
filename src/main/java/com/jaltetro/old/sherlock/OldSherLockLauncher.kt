/*
 * Manages resource packs under the app's internal files directory, tracking a hash per resource
 * path in two in-memory maps mirrored by version/remote.json and version/version.json.
 * preparePreloadResource copies preload.zip and then main.zip out of assets and unzips both into
 * that directory, while getAndSaveRemoteVersion fetches the remote map and rewrites remote.json.
 * loadVersionJson fills the maps from those files, checkNeedDownloadRes compares their entries to
 * decide whether a resource must be fetched, updateLocalVersion then aligns the two entries for a
 * path, and updateLocalVersionJsonFile persists the local map. All of these share the same two
 * maps.
 */
package com.jaltetro.old.sherlock

import android.content.res.AssetManager
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PathUtils
import com.jaltetro.base.download.zip.ZipHelper
import com.jaltetro.old.sherlock.network.OldSherlockRepository
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object OldSherLockLauncher {
    /**
     * Path-to-hash entries read from remote.json; only loadVersionJson and updateLocalVersion
     * change it, so rewriting remote.json does not refresh it.
     */
    private val remoteVersion = mutableMapOf<String, String>()
    internal val localVersion = mutableMapOf<String, String>()
    internal val oldSherlockRepository by lazy { OldSherlockRepository() }

    fun loadVersionJson() {
        // Each map is read from disk only while it is empty, so once filled it keeps its in-memory
        // entries; a missing or unparsable file leaves it empty and it is tried again on the next
        // call.
        if (remoteVersion.isEmpty()) {
            remoteVersionFile().let {
                if (!it.exists()) {
                    Timber.e("远程version文件不存在")
                    return@let
                }
                val localVersionJson: String = String(it.readBytes())
                try {
                    GsonUtils.fromJson<Map<String, String>>(
                        localVersionJson,
                        GsonUtils.getMapType(String::class.java, String::class.java)
                    )?.let { versionMap ->
                        remoteVersion.putAll(versionMap)
                    }
                } catch (e: Exception) {
                    Timber.e("解析远程version文件异常，localVersionJson:$localVersionJson")
                }
            }

        }
        // localVersionFile creates an empty version.json when absent, so this branch usually
        // reaches parsing, and an empty file adds no entries.
        if (localVersion.isEmpty()) {
            localVersionFile().let {
                if (!it.exists()) {
                    Timber.e("本地version文件不存在")
                    return@let
                }
                val localVersionJson: String = String(it.readBytes())
                try {
                    GsonUtils.fromJson<Map<String, String>>(
                        localVersionJson,
                        GsonUtils.getMapType(String::class.java, String::class.java)
                    )?.let { versionMap ->
                        localVersion.putAll(versionMap)
                    }
                } catch (e: Exception) {
                    Timber.e("解析本地version文件异常，localVersionJson:$localVersionJson")
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher; write failures are only logged. remote.json is seeded with the
     * local map only when it does not exist yet, so the two files then start out with matching
     * hashes.
     */
    suspend fun updateLocalVersionJsonFile() {
        withContext(Dispatchers.IO) {
            try {
                localVersionFile().writeText(GsonUtils.toJson(localVersion))
                Timber.i("LocalVersionJsonFile写入成功")
            } catch (e: Exception) {
                Timber.e("LocalVersionJsonFile写入异常")
            }

            if (!remoteVersionFile().exists()) {
                try {
                    remoteVersionFile().writeText(GsonUtils.toJson(localVersion))
                    Timber.i("RemoteVersionJsonFile写入成功")
                } catch (e: Exception) {
                    Timber.e("RemoteVersionJsonFile写入异常")
                }
            }
        }
    }

    /**
     * Returns true when the resource must be downloaded. Example: checkPath exists and both maps
     * hold "x" for filePath, giving false; if remote holds "y" or local has no entry, checkFile is
     * deleted and the result is delete()'s return, so a failed delete yields false.
     */
    fun checkNeedDownloadRes(filePath: String, checkPath: String): Boolean {
        val checkFile = File(checkPath)
        Timber.i(
            "Bridge==>  needDownload $checkFile" + "文件是否存在" + checkFile.exists()
        )
        if (!checkFile.exists()) {//真实文件不存在
            return true
        }
        val remoteFileMd5 = remoteVersion[filePath]
        val localFileMd5 = localVersion[filePath]
        if (localFileMd5 != null && remoteFileMd5 == localFileMd5) {//远程、本地version相同
            return false
        }
        return try {//删除旧的不再使用的res中的资源包
            checkFile.delete()
        } catch (e: Exception) {
            Timber.e("删除资源件文件异常，${e}")
            true
        }
    }

    /**
     * If the remote entry is missing or empty it takes the local value, e.g. local "x" makes
     * remote "x" and leaves local unchanged; otherwise local adopts the remote hash. Only memory
     * changes, so updateLocalVersionJsonFile must follow to keep it.
     */
    fun updateLocalVersion(filePath: String) {
        if (TextUtils.isEmpty(remoteVersion[filePath])) {
            remoteVersion[filePath] = localVersion[filePath] ?: ""
        } else {
            Timber.i(
                "Bridge==>  beginDownloadIdentifier  写入hash表前 " +
                        "本地:" + localVersion[filePath] + "  远端:" + remoteVersion[filePath]
            )
            localVersion[filePath] = remoteVersion[filePath] ?: ""
            Timber.i(
                "Bridge==>  beginDownloadIdentifier  写入hash表后 " +
                        "本地:" + localVersion[filePath] + "  远端:" + remoteVersion[filePath]
            )
        }
    }

    /**
     * Readiness is judged only by the lessons/300001 path that the preload archives are expected
     * to produce.
     */
    fun checkResourceIsReady(): Boolean {
        val lessonsFile = File(preloadResourceDir() + "/lessons/300001")
        return lessonsFile.exists()
    }

    /**
     * Copies an asset to the root directory under its last path segment, e.g. "res/main.zip"
     * becomes <files>/main.zip, overwriting any earlier copy. Returns null if the asset cannot be
     * opened or the copy ends up empty.
     */
    fun getPreloadResource(assets: AssetManager, filePath: String): File? {
        var inputStream: InputStream? = null
        try {
            inputStream = assets.open(filePath)
        } catch (e: IOException) {
            Timber.e("获取预置资源失败,e:${e.message}")
            return null
        }
        var fileName = filePath
        if (filePath.contains("/")) {
            fileName = filePath.split("/").let {
                it[it.size-1]
            }
        }
        Timber.i("获取到的文件名称:${fileName}")
        val outFile = File(preloadResourceDir() + "/${fileName}")
        if (!outFile.exists()) {
            Timber.i("${fileName}文件不存在，创建文件")
            outFile.createNewFile()
        }
        FileOutputStream(outFile).use { output ->
            inputStream?.copyTo(output)
        }
        if (outFile.length() <= 0) {
            Timber.e("文件大小异常，${outFile.length()}")
            return null
        }
        return outFile
    }

    fun preloadResourceDir(): String {
        return PathUtils.getInternalAppFilesPath()
    }

    /**
     * Creates the version directory but not remote.json itself, unlike localVersionFile, so
     * callers check exists() before reading it.
     */
    internal fun remoteVersionFile(): File {
        val localVersionFile = File(preloadResourceDir() + "/version")
        if (!localVersionFile.exists()) {
            localVersionFile.mkdirs()
        }
        return File(preloadResourceDir() + "/version/remote.json")
    }

    internal fun localVersionFile(): File {
        val file = File(preloadResourceDir() + "/version/version.json")
        if (!file.exists()) {
            File(preloadResourceDir() + "/version").let {
                if (!it.exists()) {
                    it.mkdirs()
                }
            }
            file.createNewFile()
        }
        return file
    }

    /**
     * Archives unpack beside themselves, falling back to the root directory when the file has no
     * parent.
     */
    fun unzipResourceFileDir(zipFile: File): String {
        return zipFile.parentFile?.absolutePath ?: preloadResourceDir()
    }

    /**
     * Result codes by stage: -1 preload.zip missing, -2 its unzip failed, -3 main.zip missing, -4
     * its unzip failed, 200 success. main.zip is only handled after preload.zip unzips, and both
     * unpack into the root directory.
     */
    suspend fun preparePreloadResource(assets: AssetManager): Pair<Int, String> {
        val preloadZip = withContext(Dispatchers.IO) {
            OldSherLockLauncher.getPreloadResource(assets, "res/preload.zip")
        }
        if (preloadZip == null || !preloadZip.exists()) {
            return Pair(-1, "preload.zip资源文件不存在")
        }
        val preloadUnzipSuccess = withContext(Dispatchers.IO) {
            ZipHelper.unzipFileSync(preloadZip, preloadResourceDir())
        }
        if (!preloadUnzipSuccess) {
            return Pair(-2, "preload.zip资源解压失败")
        }
        val mainZip = withContext(Dispatchers.IO) {
            OldSherLockLauncher.getPreloadResource(assets, "res/main.zip")
        }
        if (mainZip == null || !mainZip.exists()) {
            return Pair(-3, "main.zip资源文件不存在")
        }
        val mainUnzipSuccess = withContext(Dispatchers.IO) {
            ZipHelper.unzipFileSync(mainZip, preloadResourceDir())
        }
        if (!mainUnzipSuccess) {
            return Pair(-4, "main.zip资源解压失败")
        }
        return Pair(200, "资源解压成功")
    }

    /**
     * A null or empty response fails without touching remote.json; otherwise the file is recreated
     * and fully overwritten with the fetched map.
     */
    suspend fun getAndSaveRemoteVersion(): Result<String> {
        val map = withContext(Dispatchers.IO) {
            oldSherlockRepository.versionJson()
        }
        if (map == null || map.isEmpty()) {
            return Result.failure(Error("remote version资源获取失败"))
        }

        val relationFile: File = remoteVersionFile()
        // A failed recreate is only logged; the write below is still attempted and any exception
        // it throws becomes the failure result.
        if (!FileUtils.createFileByDeleteOldFile(relationFile)) {
            Timber.e("删除、创建 remote.json文件失败")
        }
        return withContext(Dispatchers.IO) {
            return@withContext try {
                val version = GsonUtils.toJson(map)
                relationFile.writeBytes(version.toByteArray())
                Result.success("资源解压成功")
            } catch (e: Exception) {
                Result.failure(Error("remote version资源获取失败"))
            }
        }
    }

    /**
     * Removes a fixed list of top-level directories, including version, which also deletes both
     * JSON files; the in-memory maps are not cleared, so loadVersionJson will not reread them
     * while they hold entries.
     */
    suspend fun deletePreloadDir() {
        withContext(Dispatchers.IO) {
            listOf<String>("ccbi", "imgs", "read", "rescfg", "share", "sound", "stage", "ar_v22", "lessons", "maincfg", "packs", "reviewgame", "version", "words", "wordss").forEach {
                val dir = File(preloadResourceDir() + "/$it")
                if (dir.exists()) {
                    if (FileUtils.delete(dir)) {
                        Timber.i("已删除预置资源:${it}-成功")
                    } else {
                        Timber.e("已删除预置资源:${it}-失败")
                    }
                }
            }
        }
    }
}
