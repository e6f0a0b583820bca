/*
 * Wraps a speed value as a no-argument action that passes it to
 * ParentCenterCacheHelper.putSherlockSpeed when invoked.
 */
package com.jaltetro.business.parentcenter.functionconfig

import com.jaltetro.business.parentcenter.cache.ParentCenterCacheHelper

internal class SherlockSpeedAction(
    private val speed: Int
) : () -> Unit {
    override fun invoke() {
        ParentCenterCacheHelper.putSherlockSpeed(speed)
    }
}
