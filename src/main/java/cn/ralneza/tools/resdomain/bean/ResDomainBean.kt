package cn.ralneza.tools.resdomain.bean

/**
 * cdn 列表
 */
data class ResDomainBean(val code: String, val message: String, val data: List<List<String>>?)
