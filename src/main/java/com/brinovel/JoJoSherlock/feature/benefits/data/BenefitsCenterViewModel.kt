/*
 * Gives the UI cold flows of benefit entries, doing repository and advertisement-manager calls on
 * the IO dispatcher. setBenefits sends the user tags for the same slot key before reading entries.
 */
package com.brinovel.JoJoSherlock.feature.benefits.data

import androidx.lifecycle.ViewModel

import com.jaltetro.support.advertisement.AdvertisementManager
import com.brinovel.JoJoSherlock.feature.login.JoinResultFlow

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import timber.log.Timber

class BenefitsCenterViewModel:ViewModel() {
    private val mRepository by lazy { BenefitsRepository() }
    /**
     * On an exception the error is only logged, so collectors see the flow finish without emitting
     * any list.
     */
    fun getBenefits(): Flow<List<BenefitsVo>> = flow<List<BenefitsVo>> {
        emit(mRepository.getBenefits())
    }.flowOn(Dispatchers.IO)
        .catch {
            Timber.e(it)
        }

    fun setBenefits(): Flow<List<BenefitsVo>> = flow<List<BenefitsVo>> {
        val setResponse = AdvertisementManager.setAds("ShiZi3WelfareCenter", JoinResultFlow.userTags)
        // A null response or a non-success result yields an empty list, as does any exception.
        if (setResponse?.isSuccess() == true) {
            emit(mRepository.getBenefits())
        } else {
            emit(mutableListOf())
        }
    }.flowOn(Dispatchers.IO)
        .catch {
            Timber.e(it)
            emit(mutableListOf())
        }
}
