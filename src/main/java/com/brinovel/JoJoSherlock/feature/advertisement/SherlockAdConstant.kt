/*
 * Collects the string keys used to look up ad positions, ad material fields and display-frequency
 * values, plus one helper that tags an ad URL with a channelNo query parameter.
 */
package com.brinovel.JoJoSherlock.feature.advertisement

import android.text.TextUtils

/**
 * 常量定义类
 */
object SherlockAdConstant {

    /**
     * 广告位置标识
     */
    const val AD_PERMANENT_AD_HOME = "PermanentADHomepage" // 首页常驻广告位
    const val AD_POSITION_MAIN_IN = "ShiZi3HomeAD" // 首页单次广告位
    const val AD_POSITION_MAIN_IN_LOOP = "ShiZi3HomeADAll" // 首页轮播广告位
    const val AD_POSITION_SCREEN = "ShiZi3OpenAD" // 开屏广告位
    const val AD_POSITION_SCREEN_LOOP = "ShiZi3OpenADAll" // 开屏轮播广告位
    const val AD_POSITION_FREE_COURSE = "ShiZi3CourseFree" // 免费课程广告位
    const val AD_POSITION_COURSE_UNLOCK = "ShiZi3CourseAD" // 解锁成功广告位
    const val AD_POSITION_JOJO = "ShiZi3JOJOAD"
    const val AD_POSITION_BENEFITS_CENTER = "ShiZi3WelfareCenter" // 福利中心广告位
    const val AD_POSITION_PARK = "ShiZi3ParkAD"
    const val AD_POSITION_HOME_PAGE_G = "ShiZiHomepageGuide" // 首页引导广告位

    // 小程序扫码登录相关
    const val AD_MINI_QR_LOGIN_SWITCH = "ShiZi3MiniQrLoginSwitch"

    // 年龄区分相关广告位
    const val AD_DISTINGUISH_TEST = "ShiZi3AgeDivisionAD" // 年龄测试入口广告位
    const val AD_DISTINGUISH_GUIDE = "ShiZi3SzGuideAD" // 年龄选择引导广告位
    const val AD_DISTINGUISH_GUIDE_BOTTOM = "ShiZi3SzBottomGuideAD"

    const val PRE_LOGIN_SWITCHER = "PreLoginSwitcher"

    /**
     * 广告字段：图片
     */
    const val AD_IMAGE = "ad_material"

    /**
     * 广告字段：pag动画地址
     */
    const val AD_FIELD_PAG = "ad_pag_url"
    const val AD_FIELD_IMAGE = "ad_image_url"

    /**
     * 广告字段：bgm地址
     */
    const val AD_FIELD_BGM = "bgm_url"

    /**
     * 广告展示频率：每天首次启动展示
     */
    const val AD_FREQUENCY_EVERYDAY = "everyday"

    /**
     * 广告展示频率：每次启动展示
     */
    const val AD_FREQUENCY_EVERYTIME = "everytime"

    /**
     * 广告展示频率：每周展示一次
     */
    const val AD_FREQUENCY_WEEKLY = "weekly"

    /**
     * 广告展示频率：每月展示一次
     */
    const val AD_FREQUENCY_MONTHLY = "monthly"

    const val AD_FUNCTION_URL = "sherlock-router://com.brinovel.JoJoSherlock/market"

    /**
     * Returns an empty string for an empty URL and the URL unchanged for an empty channel;
     * otherwise it appends channelNo only when the URL does not already hold one.
     */
    fun spliceAdChannel(url: String, channel: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        if (TextUtils.isEmpty(channel)) {
            return url
        }
        // The check is a plain substring search, so any occurrence of channelNo= anywhere in the
        // URL keeps it unchanged and an existing value is never replaced.
        if (url.indexOf("channelNo=") < 0) {
            // Picks the separator: with channel c1, the URL p becomes p?channelNo=c1, while p?x=1
            // becomes p?x=1&channelNo=c1.
            if (url.indexOf("?") < 0) {
                return "$url?channelNo=$channel"
            }
            return "$url&channelNo=$channel"
        }
        return url
    }
}
