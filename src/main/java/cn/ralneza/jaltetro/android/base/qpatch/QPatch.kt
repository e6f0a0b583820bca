/*
 * Forwards the three file paths to BsPatch.bspatch in the same order.
 */
package cn.ralneza.jaltetro.android.base.qpatch

object QPatch {
    fun patch(
        oldFile: String,
        newFile: String,
        patchFile: String,
    ) {
        BsPatch.bspatch(oldFile, newFile, patchFile)
    }
}
