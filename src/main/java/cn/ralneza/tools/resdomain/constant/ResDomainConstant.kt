/*
 * Shared constants: environment ids that pick a base URL, the refresh interval, result codes
 * reported in RealUrlResult.code and onFail, and a fallback CDN list JSON shaped like
 * ResDomainBean.data that is used when a lookup fails.
 */
package cn.ralneza.tools.resdomain.constant

object ResDomainConstant {

    // 环境定义
    const val ENVIRONMENT_TYPE_RELEASE = 0
    const val ENVIRONMENT_TYPE_FAT = 1
    const val ENVIRONMENT_TYPE_DEV = 2
    const val ENVIRONMENT_TYPE_UAT = 3

    const val TAG = "resDomain"

    const val BASE_URL_RELEASE = "https://api.example"
    const val BASE_URL_FAT = "https://api-fat.example"
    const val BASE_URL_DEV = "https://api-fat.example"
    const val BASE_URL_UAT = "https://api-fat.example"

    /**
     * Path appended to the environment base URL for the list request.
     */
    const val CDN_LIST = "/api/nuwa/common/config/getCdnList"

    /**
     * Milliseconds, compared with elapsedRealtime differences: 10 × 60 × 1000 = 600000, which is
     * ten minutes.
     */
    const val UPDATE_TIME: Int = 10 * 60 * 1000

    // 成功
    const val CODE_SUCCESS = 1000

    // 请求返回的body为空
    const val CODE_RESPONSE_BODY_IS_NULL = 1001

    // 请求失败
    const val CODE_REQUEST_FAIL = 1002

    // oldPath 为空,无法匹配，直接返回
    const val CODE_OLD_URL_IS_NULL = 1003

    // 本地域名列表为空，无法匹配，直接返回
    const val CODE_LOCAL_LIST_EMPTY = 1004

    // 新旧域名不匹配
    const val CODE_UN_MATCH = 1005

    // 请求出现未捕获异常
    const val CODE_REQUEST_IO_EXCEPTION = 1006

    // 若域名无法获取，则走兜底值
    const val DEFAULT_CDN_LIST_VALUE =
        "[ [ \"https://public-a.cdn.example\", \"https://public-b.cdn.example\", \"https://public-c.cdn.example\" ] ]"
}
