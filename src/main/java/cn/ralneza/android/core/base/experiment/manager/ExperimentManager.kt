/*
 * A single setup entry point for A/B tests that passes the context, API address,
 * evaluation-context supplier and optional OkHttp client straight to FlagDManager.
 */
package cn.ralneza.android.core.base.experiment.manager

import android.content.Context
import cn.ralneza.android.core.base.experiment.manager.fakeopenfeature.EvaluationContext
import cn.ralneza.android.core.base.experiment.manager.provider.FlagDManager
import okhttp3.OkHttpClient

/**
 * :A/B test management
 */
object ExperimentManager {

    fun init(
        context: Context,
        api: String,
        evaluationContext: () -> EvaluationContext,
        okhttpClient: OkHttpClient? = null
    ) {
        FlagDManager.init(context, api, evaluationContext, okhttpClient)
    }

}
