/*
 * Internal contract for resolving a flag key against an evaluation context into a typed
 * ProviderEvaluation. It has one method per primitive type, plus a generic one that takes the
 * target Class.
 */
package cn.ralneza.android.core.base.experiment.manager.fakeopenfeature

internal interface FeatureProvider {
    fun getStringEvaluation(
        key: String,
        context: EvaluationContext,
    ): ProviderEvaluation<String>

    fun getBooleanEvaluation(
        key: String,
        context: EvaluationContext,
    ): ProviderEvaluation<Boolean>

    fun getIntegerEvaluation(
        key: String,
        context: EvaluationContext,
    ): ProviderEvaluation<Int>

    fun getFloatEvaluation(
        key: String,
        context: EvaluationContext,
    ): ProviderEvaluation<Float>

    fun <T> getObjectEvaluation(
        key: String,
        context: EvaluationContext,
        classOfT: Class<T>,
    ): ProviderEvaluation<T>
}
