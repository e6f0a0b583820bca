/*
 * Serializable form of a push payload that Gson fills from JSON; every field is nullable and
 * defaults to null, so a key missing from the JSON stays null.
 */
package com.jaltetro.base.push

import java.io.Serializable
import java.util.HashMap

data class MessageWrapper(
    val actionType: String? = null,
    val pushServer: String? = null,
    val data: HashMap<String, String>? = null,
    val channel: String? = null,
    val msgId: String? = null,
    val title: String? = null,
    val body: String? = null,
    val crm: CrmBean? = null
) : Serializable
