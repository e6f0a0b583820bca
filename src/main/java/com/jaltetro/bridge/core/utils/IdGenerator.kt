/*
 * Builds random 32-character hex identifiers by stripping the hyphens from a UUID.
 */
package com.jaltetro.bridge.core.utils

import java.util.UUID

object IdGenerator {
    @JvmStatic
    fun generatorId(): String {
        return UUID.randomUUID().toString().replace("-", "")
    }
}
