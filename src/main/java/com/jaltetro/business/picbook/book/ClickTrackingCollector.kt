/*
 * Reports a click on a book in the album list to the statistics service. The event carries the
 * album name, the book's name and whether the book counts as unlocked for the current user.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.picbook.database.entry.PicBookEntity
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.privilege.repository.PrivilegeFlow
import org.json.JSONObject

internal class ClickTrackingCollector(
    private val picBookBooksVo: PicBookBooksVo,
    private val activity: PicBookBooksActivity
) {

    suspend operator fun invoke(entity: PicBookEntity) {

        // VIP 书籍在未登录或非 VIP 时视为未解锁
        val bVipUnlock = if (picBookBooksVo.isVip && (AccountHelper.isUserLogin()
                .not() || PrivilegeFlow.instance.isVip().not())
        ) 0 else 1

        val properties = JSONObject()
            .put("\$screen_name", "绘本馆专辑页面")
            .put("\$element_name", "绘本列表")
        properties.put("album_name", activity.albumName)
        properties.put("story_name", entity.name)
        properties.put("custom_state", if (bVipUnlock == 0) "未解锁" else "已解锁")
        StatisticHelper.trackEvent("\$AppClick", properties)
    }
}
