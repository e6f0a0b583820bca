package com.brinovel.JoJoSherlock.feature.initialize

import com.jaltetro.business.ella.network.EllaRepository

// ellaRepository 的延迟初始化
internal val ellaRepositoryFactory: () -> EllaRepository = { EllaRepository() }
