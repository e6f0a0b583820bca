/*
 * Runtime-readable class annotation that carries a path string for the class.
 */
package com.jaltetro.bridge.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ApiPath(val path: String)
