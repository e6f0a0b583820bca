/*
 * Carries a reply value, its res_sn and the recycle flag.
 */
package com.jaltetro.bridge.dto

data class Result(val value: Any?, val res_sn: String, val recycle:Boolean)
