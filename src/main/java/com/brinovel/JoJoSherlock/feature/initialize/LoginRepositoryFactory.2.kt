package com.brinovel.JoJoSherlock.feature.initialize

import com.brinovel.JoJoSherlock.feature.login.LoginRepository

/**
 * Each call builds a new LoginRepository; no instance is shared.
 */
val loginRepositoryFactory = { LoginRepository() }
