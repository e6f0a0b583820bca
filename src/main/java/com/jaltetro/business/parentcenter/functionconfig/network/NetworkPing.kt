/*
 * Runs the system ping command against a host and reduces its output to a packet-loss percentage,
 * then writes a status message onto detection beans. For each bean of type 1, detectionPing pings
 * the host four times and maps the loss to a failure message, a success message or a success
 * message with the loss rate. Output lines collect in a shared buffer that keeps them across calls
 * until clearStringBuffer empties it.
 */
package com.jaltetro.business.parentcenter.functionconfig.network

import android.net.Uri
import com.jaltetro.business.parentcenter.functionconfig.network.detection.DetectionBean
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

object NetworkPing {

    /* 收集的 ping 输出 */
    @JvmStatic
    val stringBuffer = StringBuffer()

    /**
     * 解析丢包率
     */
    private fun getLoss(lossStr: String): String? {
        var losts: String? = null
        // Returns the first percentage match, such as 0% or 12.5%, or null when there is none.
        val pattern = Pattern.compile("[0-9]+.[0-9]+%|[0-9]+%")
        val matcher = pattern.matcher(lossStr)
        if (matcher.find()) {
            losts = matcher.group(0)
        }
        return losts
    }

    /**
     * 获取ping后的丢包
     * @param pingCount 发包次数
     * @param ipAddress ip地址
     */
    @JvmStatic
    fun ping(pingCount: Int, ipAddress: String?): String? {
        val uri = "ping -c $pingCount $ipAddress"
        println(uri)
        // Blank hosts, hosts starting with a dash (which ping would read as an option) and hosts
        // containing whitespace get null.
        if (ipAddress.isNullOrBlank() || ipAddress.startsWith("-") || ipAddress.any { it.isWhitespace() }) {
            return null
        }
        var isr: InputStreamReader
        try {
            val process = Runtime.getRuntime().exec(arrayOf("ping", "-c", pingCount.toString(), ipAddress))
            // This blocks until ping exits. A nonzero exit status returns null without reading or
            // recording any output.
            val status = process.waitFor()
            if (status == 0) {
                isr = InputStreamReader(process.inputStream)
            } else {
                return null
            }
            val bufReader = BufferedReader(isr)
            val start = stringBuffer.length
            var line: String?
            while (bufReader.readLine().also { line = it } != null) {
                if (line!!.isNotEmpty()) {
                    if (line!!.startsWith("PING")) {
                        stringBuffer.append("\n")
                    }
                    stringBuffer.append(line).append("\n")
                }
            }
            bufReader.close()
            // The buffer keeps output from earlier calls until clearStringBuffer runs. getLoss
            // returns the first percentage it finds in this call's output, e.g. "25%" or "0.5%".
            val lossStr = stringBuffer.substring(start)
            return getLoss(lossStr)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun detectionPing(pingDetections: List<DetectionBean>) {
        for (i in pingDetections.indices) {
            val bean = pingDetections[i]
            if (bean.type == 1) {
                // Only the host part of the parsed address is pinged. A null host makes ping
                // return null, which maps to the failure message.
                val loss = ping(4, Uri.parse(bean.ipAddress).host)
                bean.message = run {
                    when (loss) {
                        null -> "失败"
                        "100%" -> "失败"
                        "0%" -> "成功"
                        else -> "成功 丢包率 $loss"
                    }
                }
            }
        }
    }

    fun clearStringBuffer() {
        if (stringBuffer.length > 0) stringBuffer.delete(0, stringBuffer.length)
    }
}
