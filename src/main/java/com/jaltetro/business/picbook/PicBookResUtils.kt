/*
 * Builds storage paths for picture-book and common-resource files and prepares their contents on
 * disk. Old books sit as {id}.zip under the internal files dir and unzip back into that same dir.
 * New books sit as book{id}.zip under the external PictureBooks folder and unzip into an external
 * folder named by their root path. Each unzip deletes any stale folder, extracts synchronously and
 * deletes the zip, and only then stores the OSS URL as the download record. The exist checks
 * compare that record with the URL the API currently gives to decide whether the local copy is
 * current.
 */
package com.jaltetro.business.picbook

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ResourceUtils
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.download.zip.ZipHelper
import timber.log.Timber

@Suppress("PrivatePropertyName")
/**
 * 绘本资源的路径与解压
 */
internal object PicBookResUtils {

    /**
     * The roots resolve on first access, which happens while the object initialises because the
     * path properties below read them eagerly.
     */
    private val externalAppFilesPath by lazy { PathUtils.getExternalAppFilesPath() }
    private val internalAppDataPath by lazy { PathUtils.getInternalAppFilesPath() }

    /**
     * {externalAppFilesPath}/CommonRes
     */
    val commonResPath = externalAppFilesPath + "/CommonRes"

    /**
     * {externalAppFilesPath}/CommonRes.zip
     */
    private val commonResZipPath = externalAppFilesPath + "/" + commonResFileName

    /**
     * 老绘本的存放位置
     * {internalAppDataPath}/libbook
     */
    val picBookZipPath = internalAppDataPath + "/libbook"

    /**
     * {internalAppDataPath}/librecord
     */
    val picBookRecordPath = internalAppDataPath + "/librecord"

    /**
     * 新绘本zip的存放位置
     * {externalAppFilesPath}/PictureBooks
     */
    val newPicBookZipPath = externalAppFilesPath + "/PictureBooks"

    /**
     * {picBookZipPath}/{oldPictureBookId}
     */
    private fun getPicBookPath(oldPictureBookId: Int?) = "$picBookZipPath/$oldPictureBookId"

    /**
     * {externalAppFilesPath}/{rootPath}
     */
    private fun getPicBookPath(rootPath: String) = "$externalAppFilesPath/$rootPath"

    /**
     * As a const this is inlined at compile time, so commonResZipPath can use it although it is
     * declared earlier.
     */
    private const val commonResFileName = "CommonRes.zip"

    /**
     * {oldPictureBookId}.zip 老绘本zip文件名
     */
    fun oldPicBookZipFileName(oldPictureBookId: Int?) = "$oldPictureBookId.zip"

    /**
     * book{bookId}.zip 新绘本zip文件名
     */
    fun newPicBookZipFileName(bookId: Int?) = "book$bookId.zip"

    /**
     * 解压，并且删除zip文件
     * @param rootPath zip包里面存放的文件夹名字
     */
    fun unzipNewPicBook(bookId: Int, rootPath: String?, ossUrl: String?): Boolean {
        Timber.i("unzipPicBook  >>>  rootPath:$rootPath  oss:$ossUrl")
        // rootPath names the extraction folder and ossUrl becomes the saved version record, so
        // neither may be empty.
        if (rootPath.isNullOrEmpty() || ossUrl.isNullOrEmpty()) {
            return false
        }
        // 解压后的文件夹
        val rootPathFolder = getPicBookPath(rootPath)
        // 删除旧的可能存在的文件
        if (FileUtils.isFileExists(rootPathFolder)) {
            Timber.i("unzipNewPicBook  >>>  删除旧的文件")
            // Clearing the earlier extraction keeps files from a previous version out of the
            // freshly unpacked folder.
            FileUtils.delete(rootPathFolder)
        }
        // 准备解压文件
        val zipPath = newPicBookZipPath + "/" + newPicBookZipFileName(bookId)
        Timber.i("准备解压文件  >>>  zipPath:$zipPath")
        if (!FileUtils.isFileExists(zipPath)) {
            Timber.e("zip文件不存在")
            return false
        }
        // 解压
        val unzipResult = ZipHelper.unzipFileSync(FileUtils.getFileByPath(zipPath),
            getPicBookPath(rootPath))
        // The archive was extracted into {external}/{rootPath}, the same folder newPicBookExist
        // checks.
        Timber.i(">>>  新绘本解压结果：%s", unzipResult)
        if (!unzipResult) {
            Timber.e("新绘本解压失败")
            return false
        }
        // 删除源文件
        val deleteResult = FileUtils.delete(zipPath)
        Timber.i(">>>  删除zip结果：%s", deleteResult)
        // If the delete fails the call returns false after a successful extraction, so no record
        // is written and newPicBookExist keeps reporting the book as absent.
        if (!deleteResult) {
            Timber.e("删除zip失败")
            return false
        }
        // 下载版本号存一份到本地
        SherlockCacheManager.putPicBookDownloadRecord(bookId, ossUrl)
        return true
    }

    /**
     * 从assets拷贝、解压，并且删除zip文件
     */
    fun copyAndUnzipCommonRes(): Boolean {
        Timber.i("copyAndUnzipCommonRes  >>>  ")
        // The asset is copied out before the old CommonRes folder is touched, so a failed copy
        // leaves the existing folder in place.
        val copyResult = ResourceUtils.copyFileFromAssets(commonResFileName, commonResZipPath)
        Timber.i(">>>  复制结果：$commonResFileName >> $copyResult")
        if (!copyResult) {
            // Only this failure shows a toast; the later failures are only logged.
            Toast.showError("拷贝资源失败")
            Timber.e("拷贝资源失败 >> $commonResFileName")
            return false
        }
        // 删除已经存在的文件夹
        if (FileUtils.isDir(commonResPath)) {
            Timber.i(">>>  删除结果：${FileUtils.delete(commonResPath)}")
        }
        // 开始解压文件
        if (!FileUtils.isFileExists(commonResZipPath)) {
            Timber.e(">>>  $commonResZipPath 不存在")
            return false
        }
        Timber.i(">>>  $commonResFileName 存在")
        // This extracts into the external files root rather than into commonResPath, so the
        // CommonRes folder that commonResPathExists looks for comes from the archive's own
        // top-level entry.
        val unzipResult = ZipHelper.unzipFileSync(
            FileUtils.getFileByPath(commonResZipPath),
            externalAppFilesPath
        )
        Timber.i("解压结果>>>  $commonResFileName $unzipResult")
        if (!unzipResult) {
            Timber.e(">>>  解压失败")
            return false
        }
        // 删除zip源文件
        Timber.i(">>>  删除源文件:${FileUtils.delete(commonResZipPath)}")
        // The zip delete result is only logged, so a leftover zip does not fail this call, unlike
        // the picture-book unzips.
        SherlockCacheManager.commonResVersion = "3.104.0"
        return true
    }

    /**
     * 公共资源是否存在
     * @return true 存在  false 不存在
     */
    fun commonResPathExists(): Boolean {
        // Only the folder's presence counts here; commonResVersion is not compared.
        return FileUtils.isDir(commonResPath)
    }


    /**
     * 解压，并且删除zip文件
     */
    fun unzipOldPicBook(bookId: Int, oldPictureBookId: Int?, ossUrl: String?): Boolean {
        Timber.i("unzipPicBook  >>>  $oldPictureBookId  $ossUrl")
        // oldPictureBookId locates the zip and folder, and ossUrl becomes the saved record.
        if (oldPictureBookId == null || ossUrl.isNullOrEmpty()) {
            return false
        }
        // 删除旧的可能存在的文件
        val oldPath = getPicBookPath(oldPictureBookId)
        // Example: oldPictureBookId 7 deletes {internal}/libbook/7, then reads
        // {internal}/libbook/7.zip.
        if (FileUtils.isFileExists(oldPath)) {
            Timber.i("unzipOldPicBook  >>>  删除旧的文件")
            FileUtils.delete(oldPath)
        }
        // 准备解压文件
        val zipPath = "$picBookZipPath/${oldPicBookZipFileName(oldPictureBookId)}"
        Timber.i("准备解压文件  >>>  zipPath:$zipPath")
        if (!FileUtils.isFileExists(zipPath)) {
            Timber.e("zip文件不存在")
            return false
        }
        // 解压
        val unzipResult = ZipHelper.unzipFileSync(FileUtils.getFileByPath(zipPath),
            picBookZipPath)
        // The archive was extracted into libbook itself, so the {id} folder that oldPicBookExist
        // checks has to be the archive's own top entry.
        Timber.i(">>>  老绘本 解压结果：%s", unzipResult)
        if (!unzipResult) {
            Timber.e("老绘本解压失败")
            return false
        }
        val deleteResult = FileUtils.delete(zipPath)
        Timber.i(">>>  删除zip结果：%s", deleteResult)
        if (!deleteResult) {
            Timber.e("删除zip失败")
            return false
        }
        // 记录下载版本号
        SherlockCacheManager.putPicBookDownloadRecord(bookId, ossUrl)
        return true
    }

    /**
     * 判断旧绘本是否存在。
     *
     * 文件夹 {picBookZipPath}/{oldPictureBookId} 存在
     * 并且本地记录的下载版本和API给的下载版本一致
     *
     * @return true 老绘本存在
     *         false 不存在
     */
    fun oldPicBookExist(picBookId: Int?, oldPictureBookId: Int?, pictureBookUrlAndroidOssUrl: String?): Boolean {
        // oldPictureBookId locates the folder and picBookId keys the download record, so both are
        // required.
        if (oldPictureBookId == null || picBookId == null) {
            Timber.e("老识字绘本id为空: oldPictureBookId:$oldPictureBookId  pictureBookId:$picBookId")
            return false
        }
        // 1、 判断文件是否存在
        val faClipPath: String = getPicBookPath(oldPictureBookId)
        if (!FileUtils.isFileExists(faClipPath)) {
            Timber.i("老识字绘本文件不存在  >>>  $faClipPath")
            return false
        }
        Timber.i("老识字绘本文件存在  >>>  $oldPictureBookId")
        // 2、 判断版本号
        val fileVersion = SherlockCacheManager.getPicBookDownloadRecord(picBookId)
        Timber.i("本地缓存版本 fileVersion  >>>  $fileVersion")
        Timber.i("db最新版本 newVersion  >>>  ${pictureBookUrlAndroidOssUrl ?: ""}")
        // Example: record "u1" with API "u1" gives true; a null or empty API value gives false
        // even when the folder exists; no stored record gives false.
        if (!fileVersion.isNullOrEmpty() && ((pictureBookUrlAndroidOssUrl ?: "").isNotEmpty()) && (fileVersion == (pictureBookUrlAndroidOssUrl ?: ""))) {
            return true
        }
        Timber.i("老识字绘本版本不一致，返回进度空  >>>  $oldPictureBookId")
        return false
    }

    /**
     * 判断新绘本是否存在。
     *
     * 文件夹 {externalAppFilesPath}/{newPictureBookPath} 存在
     * 并且本地记录的下载版本和API给的下载版本一致
     *
     * @return true 新绘本存在
     *         false 不存在
     */
    fun newPicBookExist(picBookId: Int?, newPictureBookPath: String?, pictureBookUrlAndroidOssUrl: String?): Boolean {
        // Only null is rejected; an empty path resolves to "{external}/" and goes on to the
        // existence check.
        if (newPictureBookPath == null || picBookId == null) {
            Timber.e("新识字绘本path为空 >>> newPictureBookPath:$newPictureBookPath  pictureBookId:$picBookId")
            return false
        }
        // 1、 判断文件是否存在
        val path: String = getPicBookPath(newPictureBookPath)
        if (!FileUtils.isFileExists(path)) {
            Timber.i("新识字绘本文件不存在  >>>  $path")
            return false
        }
        Timber.i("新识字绘本文件存在  >>>  $newPictureBookPath")
        val fileVersion = SherlockCacheManager.getPicBookDownloadRecord(picBookId)
        Timber.i("本地缓存版本 fileVersion  >>>  $fileVersion")
        Timber.i("db最新版本 newVersion  >>>  ${pictureBookUrlAndroidOssUrl ?: ""}")
        // 2、 判断版本号
        if (!fileVersion.isNullOrEmpty() && ((pictureBookUrlAndroidOssUrl ?: "").isNotEmpty()) && (fileVersion == (pictureBookUrlAndroidOssUrl ?: ""))) {
            return true
        }
        Timber.i("老识字绘本版本不一致，返回进度空  >>>  $newPictureBookPath")
        return false
    }

}
