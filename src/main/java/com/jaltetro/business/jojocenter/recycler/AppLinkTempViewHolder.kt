/*
 * View holder for the app-link template row. It binds nothing, so the row shows its layout as
 * inflated.
 */
package com.jaltetro.business.jojocenter.recycler

import com.jaltetro.business.jojocenter.databinding.ItemJojoCenterAppLinkTempBinding
import com.jaltetro.business.jojocenter.vo.IJoJoCenterVo

class AppLinkTempViewHolder(
    private val binding: ItemJojoCenterAppLinkTempBinding,
) : JoJoCenterViewHolder(binding) {

    override fun onBindData(item: IJoJoCenterVo) {
    }


}
