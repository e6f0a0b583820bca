/*
 * Gives the UI ad-related work as coroutines and Flows: a screen-ad callback run on the main
 * thread, a QR code lookup through AdvertisementRepository and the park unlock status from
 * AdParkUtils. Each Flow emits once, runs its work on the IO dispatcher, and logs any failure with
 * Timber, completing without a value instead of throwing to the collector.
 */
package com.brinovel.JoJoSherlock.feature.advertisement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaltetro.base.common.network.QRSource
import com.jaltetro.base.network.response.ResponseWrapperOld
import com.brinovel.JoJoSherlock.feature.advertisement.server.AdParkUtils
import com.brinovel.JoJoSherlock.feature.advertisement.server.AdvertisementRepository
import com.brinovel.JoJoSherlock.feature.advertisement.server.QrCodeResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import timber.log.Timber

class AdvertisementViewModel : ViewModel() {

    private val adRepository = AdvertisementRepository()

    fun initScreenAd(callback: () -> Unit) {
        // Tied to viewModelScope, so the callback is skipped if the ViewModel is cleared before it
        // reaches the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                callback()
            }
        }
    }

    fun getQrCodeUrl(@QRSource source: String): Flow<ResponseWrapperOld<QrCodeResponse>> {
        return flow {
            emit(adRepository.getQrCodeUrl(source))
        }.flowOn(Dispatchers.IO)
            .catch {
                Timber.e(it)
            }
    }

    fun parkUnlockStatus(): Flow<Boolean> {
        return flow {
            emit(AdParkUtils.getParkUnlockStatus())
        }.flowOn(Dispatchers.IO)
            .catch {
                Timber.e(it)
            }
    }
}
