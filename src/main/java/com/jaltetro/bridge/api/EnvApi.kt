package com.jaltetro.bridge.api

import com.jaltetro.bridge.annotation.ApiPath

/**
 * 环境相关接口，Hybrid 默认注册
 */
@ApiPath(path = "jojo://com.jaltetro.bridge.api.EnvApi")
class EnvApi : BridgeApi()
