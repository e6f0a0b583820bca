/*
 * Keeps button action handlers in buckets keyed by name, each bucket mapping a FunctionInfo to its
 * handler. Registration creates the bucket on demand; registering the same name twice in a bucket
 * replaces the earlier handler. Lookup wraps the name in a new FunctionInfo, which matches stored
 * keys through data-class equality on name.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import java.util.HashMap

/**
 * 按钮事件处理类
 *
 */
class BtnActionHandlerRegister {
    /**
     * Bucket constants are compared with an action's type, method constants with its data method.
     */
    companion object {
        const val BUCKET_FUNCTION = "function"
        const val BUCKET_HTTP = "http"
        const val BUCKET_ROUTER = "router"

        // 方法
        const val METHOD_GET = "GET"
        const val METHOD_POST = "POST"

        // method
        const val METHOD_LOGOUT = "logout"
        const val METHOD_NOTIFY_LOGIN_SUCCESS = "loginSuccess"
    }

    // 注册动作的函数
    private val functionMap: HashMap<String, HashMap<FunctionInfo, IFunctionActionInvoke>> = HashMap()

    fun registerHttpBucket(functionInfo: FunctionInfo, actionInvoke: IFunctionActionInvoke) {
        getBucketFunctions(BUCKET_HTTP)?.put(functionInfo, actionInvoke)
    }

    fun registerFunctionBucket(functionInfo: FunctionInfo, actionInvoke: IFunctionActionInvoke) {
        getBucketFunctions(BUCKET_FUNCTION)?.put(functionInfo, actionInvoke)
    }

    fun registerRouterBucket(functionInfo: FunctionInfo, actionInvoke: IFunctionActionInvoke) {
        getBucketFunctions(BUCKET_ROUTER)?.put(functionInfo, actionInvoke)
    }

    /**
     * Returns null only for a null or empty bucket name, which the register methods never pass.
     */
    private fun getBucketFunctions(bucket: String?): HashMap<FunctionInfo, IFunctionActionInvoke>? {
        var bucketFuncs = functionMap[bucket]
        if (bucketFuncs == null && !bucket.isNullOrEmpty()) {
            bucketFuncs = HashMap()
            functionMap[bucket] = bucketFuncs
        }
        return bucketFuncs
    }

    /**
     * Lookup never creates buckets, so an unknown bucket or name gives null.
     */
    fun getFunction(bucket: String?, name: String?): IFunctionActionInvoke? {
        val bucketFuncs = functionMap[bucket]
        if (bucketFuncs != null) {
            return bucketFuncs[FunctionInfo(name)]
        }
        return null
    }
}
