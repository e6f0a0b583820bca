/*
 * Decides which upgrade experiment class applies by reading the remote boolean flag under flagKey
 * through FlagDManager. judgement picks the evaluation call matching the value type's name, which
 * here is always Boolean, so only the boolean branch runs. Any failure or non-Boolean value falls
 * back to OldUpgradeExperiment.
 */
package cn.ralneza.jaltetro.android.common.upgrade.ab

import cn.ralneza.android.core.base.experiment.manager.ExperimentFactory
import cn.ralneza.android.core.base.experiment.manager.provider.CacheStrategy
import cn.ralneza.android.core.base.experiment.manager.provider.FlagDManager

/**
 * 升级策略实验工厂
 */
class StrategyExperimentFactory :
    ExperimentFactory<IUpgradeStrategyExperiment, Boolean>() {

    /**
     * Remote key for the strategy flag; the Remote cache strategy below is passed to every
     * evaluation call.
     */
    override var flagKey: String = "jaltetro_upgrade_strategy"
    override var cacheStrategy: CacheStrategy = CacheStrategy.Remote
    override fun judgement(): Class<out IUpgradeStrategyExperiment> {
        checkExperimentModel()
        // Fixed to "Boolean", so the when below reaches the Boolean branch and the String, Float,
        // Int and object branches do not run for this type.
        val simpleName = Boolean::class.simpleName
        // runCatching turns any exception from FlagDManager, and the explicit throw below, into
        // null.
        val flag = runCatching {
            val boolean = when {
                simpleName == String::class.java.kotlin.simpleName -> {
                    val evaluation =
                        FlagDManager.getStringEvaluation(
                            key = flagKey,
                            context = FlagDManager.getEvaluationContext(),
                            strategy = cacheStrategy
                        )
                    evaluation.value
                }
                simpleName == Float::class.java.kotlin.simpleName -> {
                    val evaluation =
                        FlagDManager.getFloatEvaluation(
                            key = flagKey,
                            context = FlagDManager.getEvaluationContext(),
                            strategy = cacheStrategy
                        )
                    evaluation.value
                }
                simpleName == Int::class.java.kotlin.simpleName -> {
                    val evaluation =
                        FlagDManager.getIntegerEvaluation(
                            key = flagKey,
                            context = FlagDManager.getEvaluationContext(),
                            strategy = cacheStrategy
                        )
                    evaluation.value
                }
                simpleName == Boolean::class.java.kotlin.simpleName -> {
                    val evaluation =
                        FlagDManager.getBooleanEvaluation(
                            key = flagKey,
                            context = FlagDManager.getEvaluationContext(),
                            strategy = cacheStrategy
                        )
                    evaluation.value
                }
                else -> {
                    val evaluation =
                        FlagDManager.getObjectEvaluation(
                            key = flagKey,
                            context = FlagDManager.getEvaluationContext(),
                            strategy = cacheStrategy,
                            clazz = Boolean::class.javaObjectType
                        )
                    evaluation.value
                }
            }
            // A non-Boolean result, including null, is rejected by throwing, so runCatching yields
            // null.
            if (boolean is Boolean) {
                boolean
            } else {
                throw NullPointerException("null cannot be cast to non-null type kotlin.Boolean")
            }
        }.getOrNull()

        // true maps to the new experiment, and false or a missing flag to the old one; e.g. a
        // remote read that throws ends here as null and picks OldUpgradeExperiment.
        return if (flag != null) {
            if (flag) {
                NewUpgradeExperiment::class.java
            } else {
                OldUpgradeExperiment::class.java
            }
        } else {
            OldUpgradeExperiment::class.java
        }
    }


}
