/*
 * Function object that returns the online help-center URL, fetched anew from HelpCenterUtils on
 * each call.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.jaltetro.business.parentcenter.helpcenter.widget.HelpCenterUtils

internal object HelpCenterUrlProvider : () -> String {
    override fun invoke(): String {
        return HelpCenterUtils.onlineServerUrl()
    }
}
