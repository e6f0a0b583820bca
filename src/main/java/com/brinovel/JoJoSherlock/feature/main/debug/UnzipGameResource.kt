/*
 * Extracts res/preload.zip and then res/main.zip from assets into
 * OldSherLockLauncher.preloadResourceDir, doing each fetch and unzip on Dispatchers.IO. The first
 * failing step reports its own negative code (-1 to -4) and returns, so main.zip is left untouched
 * when preload.zip fails. Only full success reports 200.
 */
package com.brinovel.JoJoSherlock.feature.main.debug

import android.content.res.AssetManager

import com.jaltetro.base.download.zip.ZipHelper
import com.jaltetro.old.sherlock.OldSherLockLauncher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun unzipGameResource(assets: AssetManager, callback: (code: Int, msg: String) -> Unit) {
    //表示资源不存在
    val preloadFile = withContext(Dispatchers.IO){
        OldSherLockLauncher.getPreloadResource(assets, "res/preload.zip")
    }
    if (preloadFile == null || !preloadFile.exists()) {
        callback(-1, "preload.zip资源文件不存在")
        return
    }
    //文件解压失败
    if (!withContext(Dispatchers.IO){ZipHelper.unzipFileSync(preloadFile,OldSherLockLauncher.preloadResourceDir()) }) {
        callback(-2,"preload.zip资源解压失败")
        return
    }

    val mainFile = withContext(Dispatchers.IO){
        OldSherLockLauncher.getPreloadResource(assets, "res/main.zip")
    }
    if (mainFile == null || !mainFile.exists()) {
        callback(-3,  "main.zip资源文件不存在")
        return
    }

    // Both archives unpack into the same directory, with preload.zip first.
    if (!withContext(Dispatchers.IO){ZipHelper.unzipFileSync(mainFile,OldSherLockLauncher.preloadResourceDir()) }) {
        callback(-4, "main.zip资源解压失败")
        return
    }
    callback(200, "资源解压成功")
}
