/*
 * Plain Exception subclass whose single payload is the constructor message string.
 */
package com.jaltetro.business.wordslib.vo

class NewWordResException(message: String) : Exception(message)
