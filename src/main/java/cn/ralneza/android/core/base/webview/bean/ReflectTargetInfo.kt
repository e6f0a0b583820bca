package cn.ralneza.android.core.base.webview.bean

import java.lang.reflect.Method

/**
 * One JS method: the object that holds it and the method itself.
 */
class ReflectTargetInfo(val target: Any, val method: Method)
