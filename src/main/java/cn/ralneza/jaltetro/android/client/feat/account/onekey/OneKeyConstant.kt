/*
 * Holds two mutable string keys for the protocol web view's name and URL.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey

object OneKeyConstant {
    var PROTOCOL_WEB_VIEW_NAME = "name"
    var PROTOCOL_WEB_VIEW_URL = "url"
}
