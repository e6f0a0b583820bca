/*
 * Same shape as the init exception: a message plus an optional cause, raised for recognizer
 * errors.
 */
package cn.braronix.jojosherlock.android.pkg.iflytek.exception

class JoJoSpeechRecognizerException(message: String, throwable: Throwable? = null) :
    Exception(message, throwable)
