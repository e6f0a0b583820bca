/*
 * Function object that creates a fresh InitializeHelper on every invocation.
 */
package com.brinovel.JoJoSherlock.feature.initialize

private object InitializeHelperFactory : () -> InitializeHelper {
    override fun invoke(): InitializeHelper {
        return InitializeHelper()
    }
}
