/*
 * Turns a route string such as "prefix/path?k=v" into a Request by looking it up in a two-level
 * table built once from the constructor map. Map keys are split at the first slash into a module
 * prefix and a path, and keys with no slash go into an "unknown" bucket. dispatch splits off the
 * query, finds the method descriptor for the path and parses it into a MethodInfo. Any miss gives
 * a Request over an empty MethodInfo.
 */
package cn.ralneza.build.jservice.apirouter

import android.util.Log
import cn.ralneza.build.jservice.utils.TextUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class APIRouteDispatcher(map: ConcurrentMap<String, String>) {
    /**
     * The outer key is the text before the first slash of a route key; the inner map goes from the
     * rest of that key to its method descriptor string.
     */
    private val moduleRouters: MutableMap<String, MutableMap<String, String>> = ConcurrentHashMap()

    init {
        initData(map)
    }

    private fun initData(map: ConcurrentMap<String, String>) {
        if (map.isEmpty()) {
            Log.w(TAG, "route dispatch init empty data.")
            return
        }

        val unkownRouters: MutableMap<String, String> = hashMapOf()
        map.forEach { key, value ->

            val split = key.split("/".toRegex(), 2)
            if (split.size == 2) {
                val routePrefix = split[0]
                val routePath = split[1]
                var tmpRouters = moduleRouters[routePrefix]
                if (tmpRouters == null) {
                    tmpRouters = hashMapOf()
                    moduleRouters[routePrefix] = tmpRouters
                }
                tmpRouters[routePath] = value
            } else {
                unkownRouters[key] = value
            }
        }

        // Set whenever the input map is non-empty, even if no key lacked a slash. It replaces any
        // bucket built from keys starting with "unknown/".
        moduleRouters["unknown"] = unkownRouters
    }

    fun dispatch(routePath: String): Request {
        if (TextUtils.isEmpty(routePath)) {
            return Request.build(MethodInfo())
        }
        // parse path and params
        val pathAndParams = routePath.split("\\?".toRegex(), 2)
        val params: MutableMap<String, String> = hashMapOf()
        if (pathAndParams.size > 1) {
            val tmpParams = pathAndParams[1].split("&".toRegex())
            tmpParams.forEach {
                // Only pairs containing "=" are kept. "a=1=2" keeps "1" because this split has no
                // limit, and a repeated name keeps its last value.
                val param = it.split("=".toRegex())
                if (param.size > 1) {
                    params[param[0]] = param[1]
                }
            }
        }
        // find route path
        val methodStr: String = let {
            // The same first-slash split as initData, so a lookup uses the same prefix and path a
            // key was stored under.
            val routeSplit = pathAndParams[0].split("/".toRegex(), 2)
            if (routeSplit.size == 2) {
                val modulePrefix = routeSplit[0]
                val path = routeSplit[1]
                val moduleMethodDefine = moduleRouters[modulePrefix]
                if (moduleMethodDefine.isNullOrEmpty()) "" else moduleMethodDefine[path] ?: ""
            } else {
                val moduleMethodDefine = moduleRouters["unknown"]
                if (moduleMethodDefine.isNullOrEmpty()) "" else moduleMethodDefine[pathAndParams[0]] ?: ""
            }
        }
        if (TextUtils.isEmpty(methodStr)) {
            return Request.build(MethodInfo())
        }
        // Limit 3 keeps dots inside the parameter specs. For
        // "com/x/Foo.bar.-id=int-name=java.lang.String" this gives class "com.x.Foo", method "bar"
        // and specs ["id=int", "name=java.lang.String"].
        val classNameAndMethod = methodStr.split("[.]".toRegex(), 3)
        var className: String? = null
        var methodName: String? = null
        var paramNameAndTypes: Array<String?>? = null
        if (classNameAndMethod.size >= 2) {
            className = classNameAndMethod[0].replace("/", ".")
            methodName = classNameAndMethod[1]
            if (classNameAndMethod.size == 3 && !TextUtils.isEmpty(classNameAndMethod[2])) {
                // Dropping the first dash before splitting means a spec list that starts with a
                // dash yields no empty first entry.
                paramNameAndTypes =
                    "-".toRegex().replaceFirst(classNameAndMethod[2], "").split("-".toRegex())
                        .toTypedArray()
            }
        }
        // A descriptor with no third part, or ending in a dot, leaves hasParam false.
        val hasParam = !paramNameAndTypes.isNullOrEmpty()
        return Request.build(
            MethodInfo(
                className = className ?: "",
                methodName = methodName ?: "",
                paramNameAndType = paramNameAndTypes,
                hasParam = hasParam,
                params = params
            )
        )
    }

    companion object {
        private const val TAG = "APIRouteDispatcher"
    }
}
