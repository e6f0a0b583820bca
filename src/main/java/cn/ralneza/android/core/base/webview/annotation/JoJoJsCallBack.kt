package cn.ralneza.android.core.base.webview.annotation

/**
 * The JoJoJsAsyncCallBack argument; [value] names the page function that receives the result.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class JoJoJsCallBack(val value: String = "jojoJsCallBack")
