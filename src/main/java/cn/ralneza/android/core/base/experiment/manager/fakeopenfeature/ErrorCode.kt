package cn.ralneza.android.core.base.experiment.manager.fakeopenfeature

/**
 * Stored in ProviderEvaluation.code, which is null when no code is given. GENERAL covers any
 * failure that matches no other entry.
 */
enum class ErrorCode {
    /**
     * flag modle not ready for evaluation
     */
    PROVIDER_NOT_READY,

    /**
     * could not find a flag provided in association with the flag key
     */
    FLAG_NOT_FOUND,

    /**
     * an error occurred while parsing the flag definition
     */
    PARSE_ERROR,
    /**
     * the flag resolved to a value of a different type than the one specified by the requested method or resolved to an object
     */
    TYPE_MISMATCH,
    /**
     * the evaluation context did not contain a value for the targeting key, which the configured flag refers to
     */
    TARGETING_KEY_MISSING,
    /**
     * invalid evaluation context parameters
     */
    INVALID_CONTEXT,
    /**
     * an error not covered by any other error code occurred during flag evaluation.
     */
    GENERAL
}
