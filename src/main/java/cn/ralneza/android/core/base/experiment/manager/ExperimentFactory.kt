/*
 * Base class for experiments: a subclass names the implementation class to build through
 * judgement, plus a flag key and cache strategy. getExperimentGoal first calls
 * checkExperimentModel. It then asks FlagDManager for the evaluation that matches the requested
 * type and returns its value, or null if anything throws.
 */
package cn.ralneza.android.core.base.experiment.manager

import android.os.Looper
import cn.ralneza.android.core.base.experiment.manager.fakeopenfeature.ProviderEvaluation
import cn.ralneza.android.core.base.experiment.manager.provider.CacheStrategy
import cn.ralneza.android.core.base.experiment.manager.provider.FlagDManager

abstract class ExperimentFactory<T, R> {
    protected abstract fun judgement(): Class<out T>

    abstract var flagKey: String
    abstract var cacheStrategy: CacheStrategy

    /**
     * The class from judgement must have a no-argument constructor; reflection errors reach the
     * caller.
     */
    fun instance(): T {
        return judgement().getDeclaredConstructor().newInstance()
    }

    protected inline fun <reified R> getExperimentGoal(): R? {
        checkExperimentModel()
        val providerEvaluation: ProviderEvaluation<*>
        try {
            // Types are matched by simple name. String, Float, Int and Boolean use the typed
            // calls; any other type, such as Long, goes to the object evaluation with its Java
            // class.
            providerEvaluation = when (R::class.simpleName) {
                String::class.simpleName -> {
                    FlagDManager.getStringEvaluation(
                        flagKey,
                        FlagDManager.getEvaluationContext(),
                        cacheStrategy
                    )
                }

                Float::class.simpleName -> {
                    FlagDManager.getFloatEvaluation(
                        flagKey,
                        FlagDManager.getEvaluationContext(),
                        cacheStrategy
                    )
                }

                Int::class.simpleName -> {
                    FlagDManager.getIntegerEvaluation(
                        flagKey,
                        FlagDManager.getEvaluationContext(),
                        cacheStrategy
                    )
                }

                Boolean::class.simpleName -> {
                    FlagDManager.getBooleanEvaluation(
                        flagKey,
                        FlagDManager.getEvaluationContext(),
                        cacheStrategy
                    )
                }

                else -> {
                    FlagDManager.getObjectEvaluation(
                        flagKey,
                        FlagDManager.getEvaluationContext(),
                        cacheStrategy, R::class.java
                    )
                }
            }
            // With R reified the cast is checked, so a wrong-typed or null value throws here and
            // the catch turns it into null.
            return providerEvaluation.value as R
        } catch (e: Throwable) {
            return null
        }
    }

    fun checkExperimentModel() {
        // Only the Remote strategy is refused on the main thread.
        if (cacheStrategy == CacheStrategy.Remote && Looper.getMainLooper().thread == Thread.currentThread()) {
            throw RuntimeException("you don't run Remote CacheStrategy in main thread")
        }
    }
}
