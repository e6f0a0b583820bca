/*
 * Answers device and layout questions from Build brand, manufacturer and model strings, display
 * metrics and the hosting Activity's requested orientation. Brand checks go through isDevices, and
 * several predicates are built from others. Width and height helpers unwrap ContextWrapper chains
 * to find an Activity and read its decor view size, falling back to ScreenUtils when no Activity
 * is found or the view has no size yet. Landscape is decided first from the requested-orientation
 * lists and only then from measured width against height.
 */
package cn.ralneza.android.core.base.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import androidx.core.hardware.display.DisplayManagerCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils

object DevicesUtil {

    private const val SCREEN_WIDTH_DP = 550  //横屏显示模式最小宽度(dp)
    private const val SCREEN_Height_DP = 480 //横屏显示模式最小高度(dp)

    /**
     * An app narrower than 75% of the physical display width counts as compat portrait, so on a
     * 1600 px wide display the threshold is 1200 px.
     */
    private const val WIDTH_FACTOR = 0.75

    /**
     * 检查屏幕缩放模式是否是竖屏
     */
    fun isCompatPortrait(activity: Activity?,width: Int = 0): Boolean{
        // Applies only while the screen is portrait, and picture-in-picture returns false before
        // anything is measured.
        if (ScreenUtils.isPortrait() && activity != null) {

            if(activity.isInPictureInPictureMode){
                return false
            }

            val displays = DisplayManagerCompat.getInstance(activity).displays
            if (displays.isNotEmpty()){
                val display = displays[0]
                val displayRectSize = Rect()
                if (display != null) {
                    display.getRectSize(displayRectSize)
                    // A positive width argument replaces the measured rect width. The default 0
                    // uses the rect, which is compared with the display mode's physical pixel
                    // width.
                    val appWidth = if(width > 0) width else displayRectSize.width()
                    val displayWidth = display.mode.physicalWidth
                    LogUtils.i("当前应用宽度：" + appWidth + ",当前屏幕宽度:" + displayWidth)
                    if(appWidth < (displayWidth * WIDTH_FACTOR)){
                        return true
                    }
                }
            }
        }
        return false
    }

    //SEEWO CLASSBOARD 使用 TextureView播放视频
    fun isUseTextureViewDevices(): Boolean{
        return isSeewoDevices() || isDevices("nextclass.ai")
    }

    fun isXiaomi(): Boolean {
        return isDevices("xiaomi") || isDevices("redmi")
    }

    fun isNextClassAiDevices(): Boolean {
        return isDevices("nextclass.ai")
    }

    /**
     * 希沃
     */
    fun isSeewoDevices(): Boolean {
        // Seewo detection is also turned off whenever IsSeewoGrayDisable returns true.
        return isDevices("seewo") && !IsSeewoGrayDisable.invoke()
    }

    fun isReadBoyDevices(): Boolean {
        return isDevices("READBOY")
    }

    //极目
    fun isBlueBerryDevices(): Boolean{
        // Model-only checks match any manufacturer that reports that model name, ignoring case.
        return Build.MODEL.equals("X-01", true)
    }

    //大眼橙
    fun isG25Devices(): Boolean{
        return Build.MODEL.equals("G25", true)
    }

    //步步高k5
    fun isBBKK5Devices(): Boolean{
        return Build.MANUFACTURER.equals("EEBBK", true)
                && Build.MODEL.equals("K5", true)
    }


    //步步高s6
    fun isBBKS6Devices(): Boolean{
        return Build.MANUFACTURER.equals("EEBBK", true)
                && Build.MODEL.equals("S6", true)
    }

    //步步高所有品牌
    fun isBBKDevices(): Boolean{
        return Build.MANUFACTURER.equals("EEBBK", true)
    }

    //联想部分设备
    fun isLenovoNewDevices(): Boolean{
        return Build.MODEL.equals("Lenovo TB-J606F", true)
    }

    //临境mix(kimi m7)
    fun isAlpsKimiM7Devices(): Boolean{
        return Build.MANUFACTURER.equals("alps", true)
                && Build.MODEL.equals("kimi M7", true)
    }

    /**
     * 白板一体机
     */
    fun isDesktopStudyDevices(): Boolean{
        // Adds model TC01-E and the alps kimi M7 to the Seewo and nextclass.ai set used by
        // isUseTextureViewDevices.
        return isSeewoDevices() || isDevices("nextclass.ai")
                || Build.MODEL.equals("TC01-E", true) || isAlpsKimiM7Devices()
    }

    /**
     * 判断是否为vivo设备
     */
    fun isVivo(): Boolean {
        // Also true when the ro.vivo.os.version system property is non-empty. That property is
        // read through sysProperty, which gives "" on any failure.
        return Build.MANUFACTURER.equals("VIVO",true) || Build.BRAND.equals("VIVO", true) || !TextUtils.isEmpty(
            sysProperty("ro.vivo.os.version", "")
        )
    }

    //判断是否方向需要特殊处理的设备
    fun isOrientationSpecialDevices(): Boolean {
        return isBBKK5Devices()
    }

    //判断是否为识别判题需要特殊处理的设备
    fun isIdentifySpecialDevices(): Boolean {
        return isLenovoNewDevices()
    }

    //判断是否为拍照需要特殊处理的设备
    fun isTakePhotoSpecialDevices(): Boolean {
        //添加设备:华为MatePad平板
        return (Build.MODEL.equals("WGR-W09",true))
    }

    fun isRetractableCameraDevices(): Boolean {
        return isBBKS6Devices()
    }

    fun isDevices(name: String): Boolean {
        // The name matches either field, ignoring case, so "READBOY" and "readboy" behave alike.
        return Build.BRAND.equals(name, true) || Build.MANUFACTURER.equals(name, true)
    }

    /**
     * 为了兼容虚拟导航栏获取正确的屏幕宽度
     */
    fun getAppWidthCompat(context: Context?): Int {
        // The decor view width is 0 before layout, so takeIf drops it and the ScreenUtils app
        // screen width is used instead.
        return getContextActivity(context)?.window?.decorView?.width
            ?.takeIf { it > 0 } ?: ScreenUtils.getAppScreenWidth()
    }

    /**
     * 为了兼容虚拟导航栏获取正确的屏幕高度
     */
    fun getAppHeightCompat(context: Context?): Int {
        return getContextActivity(context)?.window?.decorView?.height
            ?.takeIf { it > 0 } ?: ScreenUtils.getAppScreenHeight()

    }

    private fun getContextActivity(context: Context?): Activity? {
        // Follows baseContext recursively until an Activity appears, and any other kind of Context
        // yields null.
        return when (context) {
            is Activity -> context
            is ContextWrapper -> getContextActivity(context.baseContext)
            else -> null
        }
    }

    /**
     * Requested orientations in neither list, such as unspecified, sensor or user, fall through to
     * the layout comparison in isLandscape.
     */
    private val portraitConfigs = mutableListOf(
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
        ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
    )

    private val landscapeConfigs = mutableListOf(
        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
        ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
    )

    fun isLandscape(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val activity = getContextActivity(context)
        if (activity == null) {
            //当前可能为Application或Service类型的Context，仅能通过layout来判断横竖屏
            return isLandscapeWithLayout(context)
        } else {
            val requestedOrientation = activity.requestedOrientation
            // An explicit portrait or landscape request wins over how the window is actually
            // measured.
            return if (portraitConfigs.contains(requestedOrientation)) {
                false
            } else if (landscapeConfigs.contains(requestedOrientation)) {
                true
            } else {
                //根据当前显示情况，后续可能会有更多配置类型
                isLandscapeWithLayout(context)
            }
        }
    }

    /**
     * Only the four landscape constants count, and null or any other value returns false.
     */
    fun isLandscape(config: Int?): Boolean {
        return if (config != null) {
            landscapeConfigs.contains(config)
        } else {
            false
        }
    }

    private fun isLandscapeWithLayout(context: Context?): Boolean {
        // A square area, with equal width and height, counts as portrait.
        return getAppWidthCompat(context) > getAppHeightCompat(context)
    }

    /**
     * 根据屏幕宽高dp判断是否满足横屏显示模式
     */
    fun isDisplayLandscapeMode(context: Context?): Boolean {
        // Compares the longer side with 550 dp and the shorter with 480 dp, whatever the current
        // orientation. For example, 1920x1200 px at density 2 gives 960x600 dp and passes, while
        // density 3 gives 640x400 dp and fails on the short side.
        context?.resources?.displayMetrics?.run {
            val widthDp = (widthPixels / density)
            val heightDp = (heightPixels / density)
            val minDp = widthDp.coerceAtMost(heightDp)
            val maxDp = widthDp.coerceAtLeast(heightDp)
            if (maxDp >= SCREEN_WIDTH_DP && minDp >= SCREEN_Height_DP) {
                return true
            }
        }
        return false
    }

    //平板横屏支持 灰度控制
    fun isPadLandWithGray(context: Context?): Boolean{
        // True only when getLandGray() returns exactly 1.
        return UtilsStorage.me.getLandGray() == 1
    }

    /**
     * 横屏灰度开启且设备为横屏
     */
    fun isDisplayLandscapeAndDevicesLandscape(context: Context?): Boolean {
        // Needs both the gray value and ScreenUtils reporting landscape at call time.
        return isPadLandWithGray(context) && ScreenUtils.isLandscape()
    }

    /**
     * Declared inside the object, so callers need DevicesUtil in scope. A null receiver gives 0f.
     * If resolving landId throws, it retries with defaultId, and a failure there propagates.
     */
    fun Context?.getLandDp(landId: Int, defaultId: Int): Float {
        if(this == null){
            return 0.0f
        }
        return try {
            if (DevicesUtil.isDisplayLandscapeAndDevicesLandscape(this)){
                resources.getDimension(landId)
            }else{
                resources.getDimension(defaultId)
            }
        }catch (t: Throwable){
            resources.getDimension(defaultId)
        }
    }

    /**
     * 根据配置中的宽dp和高dp来判断是否为横屏
     */
    fun isLandscapeWithConfiguration(context: Context?): Boolean {
        // A null context or configuration falls back to the layout comparison, which itself uses
        // ScreenUtils sizes when no Activity is found.
        return context?.resources?.configuration?.run {
            screenWidthDp > screenHeightDp
        } ?: isLandscapeWithLayout(context)
    }

    private fun sysProperty(key: String, defValue: String): String {
        try {
            // SystemProperties is reached by reflection through its static get(String, String).
            // The Class object passed as receiver to invoke is ignored for a static method.
            val spClz = Class.forName("android.os.SystemProperties")
            val method = spClz.getMethod("get", String::class.java, String::class.java)
            return method.invoke(spClz, key, defValue) as String
        } catch (t: Throwable) {
            //ignore
        }
        return ""
    }

    //配置为 sensorLandscape 或 reverseLandscape 时，修正为 landscape
    fun getOrientationFixed(requestedOrientation: Int): Int {
        return when(requestedOrientation) {
            // Both sensorLandscape and reverseLandscape become plain landscape, and every other
            // value passes through unchanged.
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> requestedOrientation
        }
    }
}
