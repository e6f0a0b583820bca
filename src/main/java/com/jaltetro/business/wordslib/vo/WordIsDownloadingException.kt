/*
 * Exception type with no fields of its own beyond the message.
 */
package com.jaltetro.business.wordslib.vo

class WordIsDownloadingException(message: String) : Exception(message)
