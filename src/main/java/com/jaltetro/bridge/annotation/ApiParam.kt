/*
 * Runtime-readable parameter annotation that carries a name string for that parameter.
 */
package com.jaltetro.bridge.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class ApiParam(val name: String)
