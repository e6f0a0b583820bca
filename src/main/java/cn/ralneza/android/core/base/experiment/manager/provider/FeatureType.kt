package cn.ralneza.android.core.base.experiment.manager.provider

/**
 * Value type of a flag; [typeName] is part of its storage key and names the flagd resolve method.
 */
enum class FeatureType(val typeName: String) {
    STRING("String"),
    BOOLEAN("Boolean"),
    INTEGER("Int"),
    FLOAT("Float"),
    OBJECT("Object")
}
