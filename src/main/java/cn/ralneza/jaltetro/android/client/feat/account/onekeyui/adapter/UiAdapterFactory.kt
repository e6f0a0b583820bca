/*
 * Picks the UI adapter for the one-key login or bind page. A custom factory set in adapterFactory
 * is asked first. The built-in choice runs only when that factory is unset or returns null, and it
 * picks by orientation first, then by function.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter

object UiAdapterFactory {

    const val FUNCTION_LOGIN = "login"
    const val FUNCTION_BIND = "bind"
    const val LAND_SCAPE = "landscape"

    /**
     * 设置自定义的UI界面
     */
    var adapterFactory: IUiAdapterFactory? = null

    /**
     * 获取[IAliUiAdapter]对象
     * @param function 目前有两个值，[FUNCTION_BIND]和[FUNCTION_LOGIN]，其它值按[FUNCTION_LOGIN]处理
     * @param land 布尔值，表示屏幕横向还是纵向
     */
    fun createUIAdapter(function: String, land: Boolean): IAliUiAdapter {
        // The elvis fallback also covers a custom factory that returns null; for example, function
        // "bind" with land true yields OneKeyBindLandUIAdapter, and an unknown function such as
        // "x" with land false yields OneKeyLoginUIAdapter.
        return adapterFactory?.createUIAdapter(function, land)
            ?: if (land) when (function) {
                FUNCTION_LOGIN -> {
                    OneKeyLoginLandUIAdapter()
                }
                FUNCTION_BIND -> {
                    OneKeyBindLandUIAdapter()
                }
                else -> {
                    OneKeyLoginLandUIAdapter()
                }
            } else when (function) {
                FUNCTION_LOGIN -> {
                    OneKeyLoginUIAdapter()
                }
                FUNCTION_BIND -> {
                    OneKeyBindUIAdapter()
                }
                else -> {
                    OneKeyLoginUIAdapter()
                }
            }
    }

}
