/*
 * Offers two ways to create a new LoginRepository on each call: a function object and a plain
 * lambda.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.brinovel.JoJoSherlock.feature.login.LoginRepository

internal object LoginRepositoryFactory : () -> LoginRepository {
    override fun invoke(): LoginRepository {
        return LoginRepository()
    }
}

val loginRepositoryFactory = { LoginRepository() }
