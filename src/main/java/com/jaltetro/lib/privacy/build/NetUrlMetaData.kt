/*
 * App version, key and channel used for agreement URLs and update requests.
 */
package com.jaltetro.lib.privacy.build

data class NetUrlMetaData(val appVersion: String, val appKey: String, val appChannel: String)
