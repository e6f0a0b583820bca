/*
 * Represents one speech bridge reply, where type names the event or endpoint that produced it and
 * the mutable fields carry its data.
 */
package com.jaltetro.newly.sherlock.bridge

data class JoJoSpeechResponseBean(val type: Int) {
    companion object {
        /**
         * Negative types mark errors, and positive types mark events or endpoint acknowledgements.
         */
        const val TYPE_INIT_ERR = -1
        const val TYPE_RECOGNIZER_ERR = -2
        const val TYPE_INIT_SUCCESS = 1
        const val TYPE_RECOGNIZER_SUCCESS = 2
        const val TYPE_VOLUME_CHANGED = 3
        const val TYPE_START_LISTENING = 4
        const val TYPE_STOP_LISTENING = 5
        const val TYPE_SET_MATCH_RULES = 6
        const val TYPE_DESTROY = 7
    }

    var volume: Int = 0
    var errMessage = ""
    var content: String? = ""
    var rules: String? = ""
    var isMatch = false
}
