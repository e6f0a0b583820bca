/*
 * Invokes the method a MethodInfo describes through reflection. start builds the argument array
 * from each "name=type" spec. It takes each value from the query map and converts it by type name,
 * and the Context stands in for Activity parameters. extracted then loads the class, gets an
 * instance through ReflectUtil and invokes the method, logging failures instead of throwing them.
 */
package cn.ralneza.build.jservice.apirouter

import android.content.Context
import android.util.Log
import cn.ralneza.build.jservice.utils.ReflectUtil
import cn.ralneza.build.jservice.utils.TextUtils

class Request private constructor(private val methodInfo: MethodInfo) {

    @JvmOverloads
    fun start(context: Context? = null) {
        if (methodInfo.hasParam) {
            // There is one slot per spec. A slot stays null when its spec lacks "=" or names a
            // type not listed below.
            val params = arrayOfNulls<Any>(methodInfo.paramNameAndType!!.size)
            for (i in params.indices) {
                val item = methodInfo.paramNameAndType?.get(i)
                val paramNameAndType = item!!.split("=".toRegex(), 2)
                if (paramNameAndType.size > 1) {
                    val paramValueStr = methodInfo.params?.get(paramNameAndType[0])
                    // When TextUtils counts the value as empty, it is stored unconverted. Activity
                    // slots are the exception and still take the Context.
                    if (TextUtils.isEmpty(paramValueStr) && paramNameAndType[1] != "android.app.Activity") {
                        params[i] = paramValueStr
                        continue
                    }
                    when (paramNameAndType[1]) {
                        /**
                         * 基本数据类型，不需要拆装包
                         */
                        "int" -> {
                            // Non-numeric text gives null, so the call fails and is logged
                            // inside the try block in extracted().
                            params[i] = paramValueStr?.toIntOrNull()
                        }

                        "long" -> {
                            params[i] = paramValueStr?.toLongOrNull()
                        }

                        "double" -> {
                            params[i] = paramValueStr?.toDoubleOrNull()
                        }

                        "float" -> {
                            params[i] = paramValueStr?.toFloatOrNull()
                        }

                        "boolean" -> {
                            // Only "true" in any letter case gives true; other text gives false.
                            params[i] = paramValueStr?.toBoolean()
                        }
                        /**
                         * 扩展类型，获取类型的实例对象
                         */
                        "android.app.Activity" -> {
                            // The Context is stored whether or not it is an Activity, so a null
                            // context leaves this slot null.
                            params[i] = context;
                        }

                        /**
                         * java
                         */
                        "java.lang.String" -> {
                            params[i] = paramValueStr
                        }

                        else -> {

                        }
                    }
                }
            }
            extracted(params)
        } else {
            // Without specs, a non-null context is passed as the only argument.
            if (context != null) {
                extracted(arrayOf<Any?>(context))
            } else extracted(null)
        }
    }

    private fun extracted(params: Array<Any?>?) {
        if (TextUtils.isEmpty(methodInfo.className)) {
            Log.d(TAG, "Request methodInfo.className is empty, return.")
            return;
        }
        if (TextUtils.isEmpty(methodInfo.methodName)) {
            Log.d(TAG, "Request methodInfo.methodName is empty, return.")
            return;
        }
        try {
            val clazz = Class.forName(methodInfo.className)
            val obj = ReflectUtil.getInstance(clazz)
            // A null instance throws NullPointerException here, which the general catch below
            // logs.
            ReflectUtil.invokeMethod(obj!!, methodInfo.methodName, params)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "start Request meet error , e = " + e.message)
            e.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "Request"

        @JvmStatic
        fun build(methodInfo: MethodInfo?): Request {

            // A null MethodInfo becomes an empty one, and its empty class name makes start only
            // log and return.
            return Request(methodInfo ?: MethodInfo())
        }
    }
}
