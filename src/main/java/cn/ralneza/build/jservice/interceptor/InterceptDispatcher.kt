/*
 * Sorts interceptors once by ascending priority, then splits them into one global list and
 * per-module lists. The constructor files each map entry by its module name. Later, isIntercept
 * runs the global list first. Only if none of those stopped the request does it run the list for
 * the path's first segment. The first interceptor that returns true ends the run.
 */
package cn.ralneza.build.jservice.interceptor

import android.util.Log
import cn.ralneza.build.jservice.utils.TextUtils
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.concurrent.ConcurrentHashMap

class InterceptDispatcher(map: Map<InterceptData, IInterceptor>) {
    private val globalInterceptors: MutableList<IInterceptor> = ArrayList()
    private val moduleInterceptors: MutableMap<String, MutableList<IInterceptor>> = ConcurrentHashMap()
    init {
        initData(map)
    }

    private fun initData(map: Map<InterceptData, IInterceptor>) {
        val sortedList = sortData(map)
        for ((key, value) in sortedList) {
            // Entries are filed by the literal module name, not by hasEffectAllApp. Entries with
            // equal priority keep the map's iteration order, because Collections.sort is stable.
            if ("app" == key.moduleName) {  //分类放入到已知的 List 中
                globalInterceptors.add(value)
            } else {
                var moduleList = moduleInterceptors[key.moduleName]
                if (moduleList == null) {
                    moduleList = ArrayList()
                    moduleInterceptors[key.moduleName] = moduleList
                }
                moduleList.add(value)
            }
        }
    }

    private fun sortData(map: Map<InterceptData, IInterceptor>): List<Map.Entry<InterceptData, IInterceptor>> {
        val list: List<Map.Entry<InterceptData, IInterceptor>> = ArrayList(map.entries)
        Collections.sort(list, PriorityComparator())
        return list
    }

    fun isIntercept(urlPath: String): Boolean {
        var isIntercept = false
        for (interceptor in globalInterceptors) {
            // Each result overwrites the flag, so the flag is true only when the loop broke on a
            // stopping interceptor.
            isIntercept = interceptor.intercept()
            if (isIntercept) {
                Log.w(TAG, "global interceptor:" + interceptor.javaClass.name + ";stop request.")
                break
            }
        }
        // The module is the text before the first slash, so "user/login" checks the "user" list. A
        // leading slash gives "", which matches only interceptors registered with an empty module
        // name.
        val moduleName = getModuleName(urlPath)
        val moduleInterceptList = moduleInterceptors[moduleName]
        if (!isIntercept && moduleInterceptList != null && moduleInterceptList.isNotEmpty()) {
            for (interceptor in moduleInterceptList) {
                isIntercept = interceptor.intercept()
                if (isIntercept) {
                    Log.w(TAG, "module interceptor:" + interceptor.javaClass.name + ";stop request.")
                    break
                }
            }
        }
        return isIntercept
    }

    private fun getModuleName(urlPath: String): String {
        if (TextUtils.isEmpty(urlPath)) {
            return ""
        }
        val splits = urlPath.split("/").toTypedArray()
        return splits.getOrNull(0) ?: ""
    }

    class PriorityComparator : Comparator<Map.Entry<InterceptData, IInterceptor>> {

        override fun compare(entry1: Map.Entry<InterceptData, IInterceptor>, entry2: Map.Entry<InterceptData, IInterceptor>): Int {
            // Subtracting gives ascending order, so priority 1 runs before priority 5.
            return entry1.key.priority - entry2.key.priority
        }
    }

    companion object {
        private const val TAG = "InterceptHelper"
    }
}
