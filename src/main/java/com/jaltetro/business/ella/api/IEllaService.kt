/*
 * Declares the service interface for the Ella picture book feature: a promotion flag, a VIP check,
 * and opening a picture book settlement within a coroutine scope.
 */
package com.jaltetro.business.ella.api

import cn.ralneza.build.jservice.annotation.ServiceAPI
import com.jaltetro.business.picbook.entry.PicbookSettleVo
import kotlinx.coroutines.CoroutineScope

@ServiceAPI
interface IEllaService {

    fun ellaEventPromotion(): Boolean

    fun isEllaVip(): Boolean

    fun openElla(
        scope: CoroutineScope,
        picbookSettle: PicbookSettleVo,
        callback: (() -> Unit)?
    )

}
