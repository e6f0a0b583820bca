/*
 * Holds one resolved route: the target class and method, the parameter specs as "name=type", and
 * the query values by name.
 */
package cn.ralneza.build.jservice.apirouter

class MethodInfo(
    @JvmField var className: String = "",
    @JvmField var methodName: String = "",
    @JvmField var paramNameAndType: Array<String?>? = null,
    @JvmField var hasParam: Boolean = false,
    var params: Map<String, String>? = null
)
