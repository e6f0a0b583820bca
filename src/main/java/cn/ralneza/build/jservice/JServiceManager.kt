/*
 * Acts as a process-wide registry for service instances, URL routes, deeplink activity classes and
 * interceptors. init fills the tables through loader classes, builds the route and intercept
 * dispatchers, and then watches activity creation for deeplinks. getService checks a per-class
 * interceptor before returning the registered instance. callMethod checks the URL interceptors
 * before it dispatches the path. Plugin APKs are loaded with a DexClassLoader and add their
 * services to the same service map.
 */
package cn.ralneza.build.jservice

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import cn.ralneza.build.jservice.apirouter.APIRouteDispatcher
import cn.ralneza.build.jservice.apirouter.MethodInfo
import cn.ralneza.build.jservice.apirouter.Request
import cn.ralneza.build.jservice.inter.IServiceLoader
import cn.ralneza.build.jservice.interceptor.IInterceptor
import cn.ralneza.build.jservice.interceptor.InterceptData
import cn.ralneza.build.jservice.interceptor.InterceptDispatcher
import cn.ralneza.build.jservice.loader.ComponentDeeplinkLoader
import cn.ralneza.build.jservice.loader.ComponentMethodLoader
import cn.ralneza.build.jservice.loader.ComponentServiceLoader
import cn.ralneza.build.jservice.loader.InterceptorLoader

import dalvik.system.DexClassLoader

import java.io.File
import java.util.concurrent.ConcurrentHashMap

class JServiceManager private constructor() {
    companion object {
        private const val TAG = "JServiceManager"
        private var app: Application? = null

        val instance: JServiceManager by lazy { JServiceManager() }

        /**
         * The property instance already compiles to a getInstance() getter. Without this rename
         * the two JVM signatures would clash, so Java callers call obtainInstance().
         */
        @JvmName("obtainInstance")
        fun getInstance(): JServiceManager = instance
    }

    /**
     * This stays null until init runs. Until then callMethod skips interception, because null ==
     * true is false.
     */
    private var interceptDispatcher: InterceptDispatcher? = null

    /**
     * This also stays null until init, so callMethod returns null before init.
     */
    private var routeDispatcher: APIRouteDispatcher? = null

    /**
     * Keys are the requested classes and values are the instances returned for them. Manual,
     * loader and plugin registrations all write here, and a later write replaces an earlier one.
     */
    private val serviceMap = ConcurrentHashMap<Class<*>, Any>()
    private val apiRouteMap = ConcurrentHashMap<String, String>()
    private val deeplinkMap = ConcurrentHashMap<String, Class<*>>()
    private val interceptorMap = ConcurrentHashMap<InterceptData, IInterceptor>()

    /**
     * Holds one interceptor per service class. These are separate from the URL interceptors in
     * interceptorMap that callMethod uses.
     */
    private val serviceInterceptorMap = ConcurrentHashMap<Class<*>, IInterceptor>()

    /**
     * 已加载的插件APK文件文件路径缓存
     * */
    private val apkPathArray = mutableListOf<String>()

    /**
     * The tables and dispatchers are built before the lifecycle callback is registered, so a
     * deeplink activity created afterwards can dispatch.
     */
    fun init(application: Application) {
        loadServiceTable()
        app = application
        registerDeeplinkObserver(application)
    }

    fun getContext(): Context? {
        return app?.applicationContext
    }

    fun registerService(routeClass: Class<*>, service: Any) {
        serviceMap[routeClass] = service
    }

    fun registerInterceptor(routeClass: Class<*>, interceptor: IInterceptor) {
        serviceInterceptorMap[routeClass] = interceptor
    }

    /**
     * Each loader fills the shared map in place. The dispatchers are created after all four loads,
     * over the filled maps.
     */
    private fun loadServiceTable() {
        ComponentServiceLoader().load(serviceMap)
        ComponentMethodLoader().load(apiRouteMap)
        ComponentDeeplinkLoader().load(deeplinkMap)
        InterceptorLoader().load(interceptorMap)
        routeDispatcher = APIRouteDispatcher(apiRouteMap)
        interceptDispatcher = InterceptDispatcher(interceptorMap)
    }

    /**
     * The interceptor runs on every call, and when it returns true the result is null even if a
     * service is registered.
     */
    fun <T> getService(routeClass: Class<out T>): T? {
        serviceInterceptorMap[routeClass]?.let {
            if (it.intercept()) {
                Log.w(TAG, "service interceptor:${it::class.java.name};stop request.")
                return@getService null
            }
        }
        return serviceMap[routeClass] as T? ?: let {
            Log.w(TAG, "service not found:${routeClass.name}")
            return@getService null
        }

    }

    /**
     * An intercepted path still returns a Request, built from an empty MethodInfo and not null, so
     * a chained start call still runs on it.
     */
    fun callMethod(urlPath: String): Request? {
        return if (interceptDispatcher?.isIntercept(urlPath) == true) {
            Log.w(TAG, "callMethod: urlPath-$urlPath is intercept by interceptors.")
            Request.build(MethodInfo())
        } else {
            Log.d(TAG, "callMethod: urlPath = $urlPath")
            routeDispatcher?.dispatch(urlPath)
        }
    }

    private fun registerDeeplinkObserver(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // The rule applies only when a class is registered under the deeplink key and the
                // new activity is exactly that class. The class comparison uses ==, so subclasses
                // do not match.
                deeplinkMap[JServiceConstant.Deeplink.DEEPLINK_KEYWWORD]?.let {
                    if (activity::class.java == it) {
                        if (activity.intent != null && activity.intent.data != null) {
                            val path = activity.intent.data?.path
                            Log.d(TAG, "DeepLinkActivity path = $path")
                            if (!TextUtils.isEmpty(path)) {
                                instance.callMethod(path?.replaceFirst("/".toRegex(), "") ?: "")?.start(
                                    activity
                                )
                            }
                        }
                        // A matched deeplink activity is finished in every case, even when its
                        // intent has no data.
                        activity.finish()
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }

    /**
     * 传入一个插件的完整路径
     * 路径要求：
     * 1.路径必须是一个真实存在的文件
     * 2.路径对应的APK里需包含 ComponentServiceLoader + pluginName 加载类
     * */
    fun registerPluginService(pluginName: String, pluginFilePath: String) {
        if (pluginName.isEmpty() || pluginFilePath.isEmpty()) {
            Log.w(TAG, "plugin name or path is invalid.name = $pluginName;path = $pluginFilePath")
            return
        }
        File(pluginFilePath).let {
            // isFile is false for a missing path and for a directory, so both are rejected here.
            if (!it.isFile) {
                Log.w(TAG, "plugin file path is not a file,path = $pluginFilePath")
                return
            }
            loadPluginService(it, pluginName)
        }
    }

    private fun loadPluginService(file: File, pluginName: String) {
        // Duplicates are detected by the exact path string. The path is recorded only after a
        // successful load, so a failed load can be tried again.
        if (apkPathArray.contains(file.path)) {
            Log.i(TAG, "plugin apk path = ${file.path} already registered.")
            return
        }
        // The dataDir is used as the optimized-code directory, and no native library path is
        // passed. The host's class loader is the parent, so plugin classes resolve the host's
        // interfaces such as IServiceLoader.
        val dexLoader = DexClassLoader(
            file.path,
            app?.applicationInfo?.dataDir,
            null,
            app?.classLoader
        )
        try {
            // The class name is the fixed prefix plus pluginName; for example, "Video" gives
            // ComponentServiceLoaderVideo. It needs a public no-argument constructor, and only
            // ClassNotFoundException is caught here.
            dexLoader.loadClass("cn.ralneza.build.jservice.loader.ComponentServiceLoader$pluginName")
                .getConstructor().newInstance().let {
                    it as IServiceLoader
                    // Plugin services go into the same serviceMap, so getService finds them like
                    // built-in ones.
                    it.load(serviceMap)
                    apkPathArray.add(file.path)
                    Log.d(TAG, "plugin apk path = ${file.path}")
                }
        } catch (e: ClassNotFoundException) {
            Log.w(TAG, "registerPluginService meet ClassNotFoundException : ${e.message}")
        }
    }

}
