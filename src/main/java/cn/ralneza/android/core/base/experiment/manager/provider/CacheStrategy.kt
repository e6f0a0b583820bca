package cn.ralneza.android.core.base.experiment.manager.provider

/**
 * Where FlagDManager takes a flag value from.
 */
enum class CacheStrategy {
    /**
     * Asks the flag endpoint (a network call, refused on the main thread), stores the answer and
     * falls back to the stored value when the request fails.
     */
    Remote,

    /**
     * Only the value stored by an earlier Remote evaluation.
     */
    Local
}
