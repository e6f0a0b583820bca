/*
 * Unzip result callback: code 200 shows a success toast. Any other code shows a warning with the
 * code and message joined by '-', e.g. '500-io'.
 */
package com.brinovel.JoJoSherlock.feature.main.debug

import com.jaltetro.base.component.utils.Toast

internal object DebugListUnzipResultAction : (Int, String) -> Unit {

    override fun invoke(code: Int, msg: String) {
        if (code == 200) {
            Toast.showSuccess("解压游戏成功")
        } else {
            Toast.showWarning("解压游戏资源失败，${code}-${msg}")
        }
    }

}
