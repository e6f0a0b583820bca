/*
 * Exception subclass that adds nothing to Exception except its given message.
 */
package com.jaltetro.business.wordslib.vo

class DownloadTaskOverFlowException(message: String) : Exception(message)
