/*
 * Base for WeChat API wrappers: creates one IWXAPI for the given app id and exposes it to
 * subclasses.
 */
package com.jaltetro.support.account.wechat.api

import android.content.Context
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

abstract class AbsApi(context: Context, id: String) {
    protected val api: IWXAPI = WXAPIFactory.createWXAPI(context, id, true)

}
