/*
 * Wraps a nullable list of entries, whose items may themselves be null.
 */
package com.jaltetro.lib.filecheck.bean

data class CdnConfigBean(
    val data: List<CdnCheckConfigBean?>?
)
