/*
 * Carries the two flags that initSpeechSDK parses and passes to JoJoSpeechClient.init.
 */
package com.jaltetro.newly.sherlock.bridge

data class InitArgs(val forceMainProcess: Boolean, val enableLog: Boolean)
