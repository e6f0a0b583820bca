package com.brinovel.JoJoSherlock.feature.advertisement.server

/**
 * 微信服务号，企业微信，关注,参数
 *  @param [platform] 枚举值，枚举值代表平台，目前可能的值如下：
 *                        WECHAT_ENTERPRISE 企业微信
 *                        WECHAT_OFFICIAL_ACCOUNT 服务号
 *                        DEFAULT 默认值
 *
 * @param [platformKey] 订单会员ID，qrTicket字段值
 */
data class WechatRelationInfoAddRequest(
    @UserFollowersPlatformType
    private val platform: String,
    private val platformKey: String?,
)
