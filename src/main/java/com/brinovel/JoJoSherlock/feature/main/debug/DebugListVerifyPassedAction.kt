/*
 * Callback object that shows a success toast saying verification passed when invoked.
 */
package com.brinovel.JoJoSherlock.feature.main.debug

import com.jaltetro.base.component.utils.Toast

internal object DebugListVerifyPassedAction : () -> Unit {

    override fun invoke() {
        Toast.showSuccess("验证通过")
    }

}
