/*
 * Holds the constants for the service manager: module names, parameter type names, and the key
 * under which the deeplink activity class is registered.
 */
package cn.ralneza.build.jservice

internal class JServiceConstant {
    internal interface ModuleName {
        companion object {
            const val UNKNOWN = "unknown"

            //全部打包到主APP中
            const val WHOLE_APP = "app"
        }
    }

    internal interface ParamType {
        companion object {
            /**
             * These values follow Java's Class.getName output, so a primitive reads as "int" and
             * not "java.lang.Integer".
             */
            const val PARAM_STRING = "java.lang.String"
            const val PARAM_INT = "int"
            const val PARAM_BOOLEAN = "boolean"
            const val PARAM_FLOAT = "float"
            const val PARAM_LONG = "long"
            const val PARAM_DOUBLE = "double"
            const val PARAM_ACTIVITY = "android.app.Activity"
        }
    }

    /**
     * 深度链接的映射类常量
     * */
    internal interface Deeplink {
        companion object {
            /**
             * JServiceManager looks this key up in its deeplink map to find the activity whose
             * launches become method calls.
             */
            const val DEEPLINK_KEYWWORD = "deeplink_activity"
        }
    }

}
