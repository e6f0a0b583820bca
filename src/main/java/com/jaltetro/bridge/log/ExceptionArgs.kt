/*
 * Carries an exception's name and reason, both defaulting to null.
 */
package com.jaltetro.bridge.log

data class ExceptionArgs(val name: String? = null, val reason: String? = null)
