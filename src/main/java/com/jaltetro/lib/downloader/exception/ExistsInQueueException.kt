/*
 * A subclass of IllegalArgumentException, so handlers for that type also catch it. It takes a
 * required message and an optional cause.
 */
package com.jaltetro.lib.downloader.exception

class ExistsInQueueException(message: String, cause: Throwable? = null) : IllegalArgumentException(message, cause)
