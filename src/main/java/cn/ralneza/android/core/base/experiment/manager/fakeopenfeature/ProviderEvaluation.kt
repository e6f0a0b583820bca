package cn.ralneza.android.core.base.experiment.manager.fakeopenfeature

/**
 * Only value is required; variant, reason, code and message default to null. Equality compares all
 * five fields.
 */
data class ProviderEvaluation<T>(
    /**
     * the evaluated value
     */
    val value: T,
    /**
     * represents an identifier for the flag value that has been returned for a particular user's evaluation
     */
    val variant: String? = null,
    /**
     * indicates the basic reason for the flag value that was selected.
     */
    val reason: String? = null,
    /**
     * an error code
     */
    val code: ErrorCode? = null,
    /**
     * an error message explained in detail
     */
    val message: String? = null,
)
