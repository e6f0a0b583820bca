package cn.ralneza.jaltetro.android.base.qpatch

import io.sigpipe.jbsdiff.Patch
import java.io.File

/**
 * Applies a bsdiff (BSDIFF40) patch: writes [newFile] from [oldFile] and [patchFile].
 */
object BsPatch {
    fun bspatch(oldFile: String, newFile: String, patchFile: String) {
        File(newFile).outputStream().use { out ->
            Patch.patch(File(oldFile).readBytes(), File(patchFile).readBytes(), out)
        }
    }
}
