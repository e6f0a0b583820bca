/*
 * Exposes the repository's data as a cold Flow of one Result, fetched on the IO dispatcher, with
 * upstream exceptions logged rather than passed to collectors.
 */
package com.jaltetro.business.jojocenter

import androidx.lifecycle.ViewModel
import com.jaltetro.business.jojocenter.network.JoJoCenterRepository
import com.jaltetro.business.jojocenter.vo.IJoJoCenterVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

class JoJoCenterViewModel : ViewModel() {

    private val repository = JoJoCenterRepository()

    fun requestJoJoCenterData(): Flow<Result<List<IJoJoCenterVo>>> {
        // Each collection calls the repository again; if the call throws, catch logs it and the
        // flow completes without emitting, so collectors get no value at all instead of a failed
        // Result.
        return flow { emit(repository.jojoCenterData()) }
            .flowOn(Dispatchers.IO)
            .catch { Timber.e(it) }
    }

}
