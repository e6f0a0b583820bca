/*
 * Exception that carries a message and an optional wrapped cause, which defaults to null.
 */
package cn.braronix.jojosherlock.android.pkg.iflytek.exception

class JoJoSpeechInitException(message: String, throwable: Throwable? = null) :
    Exception(message, throwable)
