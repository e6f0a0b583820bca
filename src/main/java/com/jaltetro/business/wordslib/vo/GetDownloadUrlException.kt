/*
 * Exception subclass with no extra state; it only carries a message.
 */
package com.jaltetro.business.wordslib.vo

class GetDownloadUrlException(message: String) : Exception(message)
