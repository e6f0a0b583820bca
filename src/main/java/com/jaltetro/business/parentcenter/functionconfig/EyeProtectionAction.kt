/*
 * Wraps a minute count as a no-argument action that passes it to
 * ParentCenterCacheHelper.putEyeProtection when invoked.
 */
package com.jaltetro.business.parentcenter.functionconfig

import com.jaltetro.business.parentcenter.cache.ParentCenterCacheHelper

internal class EyeProtectionAction(
    private val minutes: Int
) : () -> Unit {
    override fun invoke() {
        ParentCenterCacheHelper.putEyeProtection(minutes)
    }
}
