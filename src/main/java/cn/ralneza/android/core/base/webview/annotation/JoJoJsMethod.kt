package cn.ralneza.android.core.base.webview.annotation

/**
 * A method H5 pages may call by its name.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class JoJoJsMethod
