/*
 * Pings hosts with the system ping command and turns the packet-loss percentage from its output
 * into a status message on each detection bean. ping appends every non-empty output line to the
 * shared stringBuffer, then parses only the text from the current run. detectionPing calls ping
 * for each type 1 bean in turn, and clearStringBuffer trims the log that builds up across runs.
 */
package com.jaltetro.biz.common.detection

import android.net.Uri
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

object NetworkPing {
    @JvmStatic
    val stringBuffer = StringBuffer()

    private fun getLoss(lossStr : String) : String ?{
        // Only the first percentage found is returned, so a line ending "25% packet loss" yields
        // "25%"; no percentage gives null.
        val lossPattern = Pattern.compile("[0-9]+.[0-9]+%|[0-9]+%")
        val matcher = lossPattern.matcher(lossStr)
        return if (matcher.find()){
            matcher.group(0)
        }else{
            null
        }
    }
    @JvmStatic
    fun ping(pingCount: Int, ipAddress: String?): String? {

        println("ping -c $pingCount $ipAddress")
        val p: Process?
        var status: Int? = null
        try {
            p = Runtime.getRuntime().exec("ping -c $pingCount $ipAddress")
            // Blocks until the command exits; any nonzero exit status returns null without reading
            // the output.
            status = p.waitFor()
            if (status == 0) {
                val buf = BufferedReader(InputStreamReader(p.inputStream))
                // Output of this run starts here; earlier runs stay in the buffer
                val start = stringBuffer.length
                while (true) {
                    val str = buf.readLine() ?: break
                    if (str.isNotEmpty()) {
                        // Puts an empty line before each run's header line so separate runs stay
                        // apart in the log.
                        if (str.startsWith("PING")){
                            stringBuffer.append("\n")
                        }
                        stringBuffer.append(str).append("\n")
                    }
                }
                buf.close()
                val pingRespond = stringBuffer.substring(start)
                val lossRate = getLoss(pingRespond)

                return lossRate

            } else {
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun detectionPing(pingDetections: List<DetectionBean>){
        pingDetections.forEach {
            // Only type 1 beans are pinged (four packets each, one after another); other beans
            // keep their message.
            if (it.type == 1){
                val ping = ping(4, Uri.parse(it.ipAddress).host)
                // A null result or "100%" gives the failure text, "0%" gives plain success, and
                // for example "25%" gives success followed by that loss rate.
                it.message =  if (ping == null || ping == "100%") {
                    "失败"
                }else{
                    if (ping == "0%"){
                        "成功"
                    }else{
                        "成功 丢包率 $ping"
                    }
                }
            }

        }
    }



  fun clearStringBuffer(){
      if (stringBuffer.length > 0){
          // The end index is exclusive, so every character except the last one is removed.
          stringBuffer.delete(0,stringBuffer.length-1)
      }
  }


}
