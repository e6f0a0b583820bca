/*
 * Ignores the settlement data passed in and turns the reader to page 1; nothing happens while the
 * reader control is null.
 */
package com.jaltetro.business.ella

import com.jaltetro.business.picbook.entry.PicbookSettleVo

/**
 * 功能描述: 跳转至首页回调
 */
class GotoFirstPageCallback(
    private val readerUse: EllaReaderUseImpl
) : (PicbookSettleVo) -> Unit {

    override fun invoke(data: PicbookSettleVo) {
        readerUse.mEllaReaderControl?.gotoPage(1)
    }
}
