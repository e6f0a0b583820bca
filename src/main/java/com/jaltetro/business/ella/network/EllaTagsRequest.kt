/*
 * Body for the activity and privilege calls, wrapping one map with values of any type.
 */
package com.jaltetro.business.ella.network

data class EllaTagsRequest(
    val userDimensionValueMap: Map<String, Any>
)
