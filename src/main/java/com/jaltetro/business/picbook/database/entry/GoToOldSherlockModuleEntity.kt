package com.jaltetro.business.picbook.database.entry

import com.jaltetro.business.picbook.network.entry.UserBookDataEntry

/**
 * 跳转到老夏洛克模块承载类
 */
data class GoToOldSherlockModuleEntity(
    var bookConfig: OldPicBookEntity,
    var bookUserData: UserBookDataEntry.Data? = UserBookDataEntry.Data()
)
