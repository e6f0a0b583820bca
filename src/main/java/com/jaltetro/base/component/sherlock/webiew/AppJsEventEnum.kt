/*
 * Lists the event keys that JsEventNotify stores listeners under.
 */
package com.jaltetro.base.component.sherlock.webiew

enum class AppJsEventEnum {
    NATIVE_NEW_SHOP
}
