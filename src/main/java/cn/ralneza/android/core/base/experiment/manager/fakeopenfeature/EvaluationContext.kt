/*
 * A string-keyed map of arbitrary values passed to flag evaluations.
 */
package cn.ralneza.android.core.base.experiment.manager.fakeopenfeature

class EvaluationContext : HashMap<String, Any>()
