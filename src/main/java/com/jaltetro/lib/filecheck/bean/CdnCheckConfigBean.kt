/*
 * Holds one named entry with its domains and optional hash settings.
 */
package com.jaltetro.lib.filecheck.bean

data class CdnCheckConfigBean(
    val name: String?,
    val domains: List<String>?,
    val hash: CdnCheckHashBean?
)
