/*
 * Implements IEllaService as a component service by handing each call to EllaHelper, adding no
 * logic of its own.
 */
package com.jaltetro.business.ella.service

import cn.ralneza.build.jservice.annotation.ComponentService
import com.jaltetro.business.ella.EllaHelper
import com.jaltetro.business.ella.api.IEllaService
import com.jaltetro.business.picbook.entry.PicbookSettleVo
import kotlinx.coroutines.CoroutineScope

@ComponentService
class IEllaServiceImpl : IEllaService {
    override fun openElla(
        scope: CoroutineScope,
        picbookSettle: PicbookSettleVo,
        callback: (() -> Unit)?
    ) {
        // The scope, book data and optional callback pass straight through unchanged.
        EllaHelper.openQuanoZo(scope, picbookSettle, callback)
    }

    override fun ellaEventPromotion(): Boolean {
        return EllaHelper.ellaActConfig()
    }

    override fun isEllaVip(): Boolean {
        // VIP status is exactly what EllaHelper.ellaPrivilege returns.
        return EllaHelper.ellaPrivilege()
    }
}
