/*
 * Holds fixed Jacoco runtime and coverage file names, plus branch and upload URL settings that
 * stay empty until assigned.
 */
package cn.ralneza.android.common.coverage

object JococoConfig {
    /**
     * Jacoco 运行时类名
     */
    val jococoRuntime = "org.jacoco.agent.rt.RT"

    /**
     * 覆盖率文件名
     */
    val coverageFileName = "coverage.ec"

    /**
     * 分支
     */
    var branch = ""
    /**
     * 上传地址
     */
    var uploadUrl = ""
}
