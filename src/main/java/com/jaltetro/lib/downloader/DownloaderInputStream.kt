/*
 * Wraps an InputStream so that a read that fails after timeout() is reported as
 * DownloaderSpeedException instead of the raw error. timeout() sets a flag and then closes the
 * wrapped stream. Each read method catches the resulting failure and checks the flag to pick which
 * exception to throw. Reads that fail without timeout() rethrow the original exception. All other
 * members delegate straight to the wrapped stream.
 */
package com.jaltetro.lib.downloader

import com.jaltetro.lib.downloader.exception.DownloaderSpeedException
import java.io.InputStream

class DownloaderInputStream(private val ins: InputStream) : InputStream() {
    /**
     * Marked volatile so that a flag written by timeout() on one thread is seen by a read running
     * on another.
     */
    @Volatile
    private var hasTimeout = false
    override fun read(): Int {
        return try {
            ins.read()
        } catch (e: Exception) {
            if (hasTimeout) throw DownloaderSpeedException() else throw e
        }

    }

    override fun read(b: ByteArray?): Int {
        return try {
            ins.read(b)
        } catch (e: Exception) {
            if (hasTimeout) throw DownloaderSpeedException() else throw e
        }

    }

    override fun read(b: ByteArray?, off: Int, len: Int): Int {
        return try {
            ins.read(b, off, len)
        } catch (e: Exception) {
            if (hasTimeout) throw DownloaderSpeedException() else throw e
        }
    }

    override fun close() {
        ins.close()
    }

    override fun available(): Int {
        return ins.available()
    }

    override fun mark(readlimit: Int) {
        ins.mark(readlimit)
    }

    override fun markSupported(): Boolean {
        return ins.markSupported()
    }

    override fun reset() {
        ins.reset()
    }

    override fun skip(n: Long): Long {
        return ins.skip(n)
    }

    /**
     * Equality, hash and text are those of the wrapped stream, not of this wrapper.
     */
    override fun equals(other: Any?): Boolean {
        return ins.equals(other)
    }

    override fun hashCode(): Int {
        return ins.hashCode()
    }

    override fun toString(): String {
        return ins.toString()
    }

    /**
     * The flag is set before closing, so any read that fails because of the close already sees it
     * and throws DownloaderSpeedException.
     */
    fun timeout() {
        hasTimeout = true
        close()
    }
}
