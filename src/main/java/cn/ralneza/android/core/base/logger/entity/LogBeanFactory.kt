package cn.ralneza.android.core.base.logger.entity

object LogBeanFactory {
    private const val TYPE_GENERAL = "generalLog"
    private const val TYPE_PAGE_ENTER = "userFlowPageEnter"
    private const val TYPE_CLICK = "userFlowClick"

    fun createGeneralLog(page: String) = LogBean(TYPE_GENERAL, page)

    fun createUserFlowPageEnter(page: String) = LogBean(TYPE_PAGE_ENTER, page)

    fun createUserFlowClick(page: String) = LogBean(TYPE_CLICK, page)
}
