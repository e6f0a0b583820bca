/*
 * Marker for function parameters, kept at runtime so reflection can read it.
 */
package com.jaltetro.bridge.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class ApiReqSn
