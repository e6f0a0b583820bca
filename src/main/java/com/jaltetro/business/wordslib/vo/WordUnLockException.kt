/*
 * Bare Exception subclass; apart from its type, only the message distinguishes it.
 */
package com.jaltetro.business.wordslib.vo

class WordUnLockException(message: String) : Exception(message)
