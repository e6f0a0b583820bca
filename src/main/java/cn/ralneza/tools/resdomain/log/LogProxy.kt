/*
 * Log sink that LogProxyImpl forwards all messages to once set.
 */
package cn.ralneza.tools.resdomain.log

interface LogProxy {
    fun log(level: Int, tag: String, msg: String)
}
