/*
 * Fetches the repository's version JSON on the IO dispatcher, then writes the result to the debug
 * log.
 */
package com.brinovel.JoJoSherlock.feature.main.debug

import com.jaltetro.old.sherlock.network.OldSherlockRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun logVersionJson(repository:OldSherlockRepository){
    // The caller suspends until the fetch on the IO thread finishes.
    val versionJsonStr = withContext(Dispatchers.IO){
        repository.versionJson()
    }
    Timber.d("获取到的json:$versionJsonStr")
}
