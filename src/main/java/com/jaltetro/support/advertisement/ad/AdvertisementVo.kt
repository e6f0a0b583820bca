package com.jaltetro.support.advertisement.ad

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jaltetro.support.advertisement.optJsonArray
import com.jaltetro.support.advertisement.optString
import com.jaltetro.support.advertisement.ad.action.IAdAction
import com.jaltetro.support.advertisement.ad.show.IAdShow

/**
 * 运营位关联广告数据类
 *
 * @property adId String
 * @property adName String
 * @property adPositionKey String
 * @property adChannel String
 * @property adTemplateKey String
 * @property adData JsonObject
 * @property adAction IAdAction?
 * @property adShow IAdShow?
 * @property adClickInterceptor () -> Boolean
 * @property adCloseInterceptor (String) -> Boolean
 * @property hasPag Boolean
 * @property pagUrl String
 * @property hasAdImage Boolean
 * @property imageUrl String
 */
data class AdvertisementVo(
    /**广告ID*/
    val adId: String,
    /**广告名称*/
    val adName: String,
    /**运营位ID*/
    val adPositionKey: String,
    /**广告渠道*/
    val adChannel: String,
    /**广告模板*/
    val adTemplateKey: String,
    /**广告数据*/
    val adData: JsonObject,
    /**广告行为，由外部传递的*/
    val adAction: IAdAction? = null,
    /**广告展现 Direct 时，需要触发展示*/
    val adShow: IAdShow? = null,
    /**广告点击事件拦截器*/
    var adClickInterceptor: (() -> Boolean)? = null,
    /**广告关闭事件拦截器*/
    var adCloseInterceptor: ((adPositionKey: String) -> Boolean)? = null,
) {

    /**
     * A missing or empty pag_url array gives false. True does not promise a non-empty getPagUrl,
     * since the first entry may lack a url.
     */
    fun hasPag(): Boolean = (this.adData.optJsonArray("pag_url")?.size() ?: 0) > 0

    fun getPagUrl(): String = this.adData.optJsonArray("pag_url").let { jsonArray ->
        if (jsonArray == null) JsonArray() else jsonArray
    }.run {
        if (size() <= 0) {
            ""
        } else {
            // Only the first entry is read. Gson's asJsonObject throws if that entry is not a JSON
            // object.
            val jO = this[0].asJsonObject
            // If optString gives null, callers get an empty string instead.
            jO.optString("url") ?: ""
        }
    }

    fun hasBgm(): Boolean = (this.adData.optJsonArray("bgm_url")?.size() ?: 0) > 0

    fun getBgmUrl(): String = this.adData.optJsonArray("bgm_url").let { jsonArray ->
        if (jsonArray == null) JsonArray() else jsonArray
    }.run {
        if (size() <= 0) {
            ""
        } else {
            // Same first-entry rule as getPagUrl: a first entry that is not an object throws.
            val jO = this[0].asJsonObject
            jO.optString("url") ?: ""
        }
    }

    fun hasAdImage(): Boolean = (this.adData.optJsonArray("ad_material")?.size() ?: 0) > 0

    fun getImageUrl(): String = this.adData.optJsonArray("ad_material").let { jsonArray ->
        if (jsonArray == null) JsonArray() else jsonArray
    }.run {
        if (size() <= 0) {
            ""
        } else {
            // Same first-entry rule as getPagUrl. Later materials in ad_material are ignored.
            val jO = this[0].asJsonObject
            jO.optString("url") ?: ""
        }
    }

    /**
     * adShow takes precedence. adAction's onAdClick runs only when adShow is null, and if both are
     * null nothing happens.
     */
    fun display() {
        if (adShow != null) {
            this.adShow.onAdShow()
        } else {
            this.adAction?.onAdClick()
        }
    }

}
