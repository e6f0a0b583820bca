package cn.ralneza.tools.resdomain.callback

/**
 * 区分成功失败获取url：
 * 如果匹配域名为空，则走失败策略，将内置默认值进行匹配，如果匹配也为空，则回调失败并返回oldUrl
 */
interface IGetUrlCallback {

    /**
     * 接收处可以根据需要替换失败的域名为新的域名
     * @param oldUrlPath 原始地址
     * @param errorCode 结合错误码，进行兜底处理
     */
    fun onFail(oldUrlPath: String, errorCode: Int, errorMsg: String)
    /**
     * urlPath is the replaced address; oldUrlPath is the address originally passed in.
     */
    fun onSuccess(urlPath: String?, oldUrlPath: String)

}
