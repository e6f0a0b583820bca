package cn.ralneza.android.core.base.webview

import android.content.Context
import android.util.Log
import cn.ralneza.android.core.base.webview.annotation.JoJoJsCallBack
import cn.ralneza.android.core.base.webview.annotation.JoJoJsMethod
import cn.ralneza.android.core.base.webview.annotation.JoJoJsParameter
import cn.ralneza.android.core.base.webview.bean.ReflectTargetInfo
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * The JS methods of a JoJoBridgeWebView, by name, and their dispatch.
 */
class JoJoBridgeWebViewHelper(private val context: Context) {
    private val map = linkedMapOf<String, ReflectTargetInfo>()
    private val gson = Gson()

    fun getContext(): Context = context

    fun getMap(): Map<String, ReflectTargetInfo> = map

    /**
     * Registers every @JoJoJsMethod of [jsInterface]; a later method of the same name wins.
     */
    fun register(jsInterface: JoJoJsInterface) {
        jsInterface.javaClass.methods.filter { it.isAnnotationPresent(JoJoJsMethod::class.java) }
            .forEach { map[it.name] = ReflectTargetInfo(jsInterface, it) }
    }

    /**
     * Calls the method named [methodName] with the parameters of [paramsJson] (a JSON object);
     * its callback argument hands the result to [send] with the name of the page function to call.
     * False when no such method is registered.
     */
    fun invoke(methodName: String, paramsJson: String?, send: (callbackName: String, json: String) -> Unit): Boolean {
        val info = map[methodName] ?: return false
        val params = runCatching { gson.fromJson(paramsJson, JsonObject::class.java) }.getOrNull() ?: JsonObject()
        val method = info.method
        val args = method.parameterAnnotations.mapIndexed { i, annotations ->
            val callBack = annotations.filterIsInstance<JoJoJsCallBack>().firstOrNull()
            val parameter = annotations.filterIsInstance<JoJoJsParameter>().firstOrNull()
            when {
                callBack != null -> object : JoJoJsAsyncCallBack {
                    override fun result(json: String) = send(callBack.value, json)
                }
                parameter != null -> convert(params.get(parameter.value), method.parameterTypes[i])
                else -> null
            }
        }
        try {
            method.invoke(info.target, *args.toTypedArray())
        } catch (e: Exception) {
            Log.e(TAG, "js method $methodName failed: ${e.cause ?: e}")
        }
        return true
    }

    private fun convert(value: JsonElement?, type: Class<*>): Any? = when {
        value == null || value.isJsonNull -> null
        type == String::class.java -> if (value.isJsonPrimitive) value.asString else value.toString()
        else -> gson.fromJson(value, type)
    }

    companion object {
        private const val TAG = "JoJoBridgeWebView"
    }
}
