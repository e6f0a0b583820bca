/*
 * A factory lambda creating a new MainRepository on every call.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.brinovel.JoJoSherlock.feature.main.network.MainRepository

val mainRepositoryFactory = { MainRepository() }
