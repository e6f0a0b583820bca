package cn.ralneza.android.core.base.webview.annotation

/**
 * The name of the page's parameter passed to this argument.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class JoJoJsParameter(val value: String)
