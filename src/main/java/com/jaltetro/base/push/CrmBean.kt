/*
 * Serializable holder for a push plan's id and name, both nullable.
 */
package com.jaltetro.base.push

import java.io.Serializable

data class CrmBean(
    val pushPlanId: String? = null,
    val pushPlanName: String? = null
) : Serializable
