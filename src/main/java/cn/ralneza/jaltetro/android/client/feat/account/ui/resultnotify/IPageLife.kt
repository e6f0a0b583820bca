package cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify

/**
 * 流程结束时由 ResultNotify 关闭的页面
 */
interface IPageLife {
    fun pageLifeDestroy()
}
