/*
 * A closed set of two singleton themes, so a when over Theme can be exhaustive.
 */
package cn.ralneza.android.core.common.navigationbar.theme

sealed class Theme {

    object Light: Theme()

    object Dark: Theme()

}
