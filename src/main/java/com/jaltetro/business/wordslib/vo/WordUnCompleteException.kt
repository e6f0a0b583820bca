/*
 * Exception subclass that passes its message to Exception and adds nothing else.
 */
package com.jaltetro.business.wordslib.vo

class WordUnCompleteException(message: String) : Exception(message)
