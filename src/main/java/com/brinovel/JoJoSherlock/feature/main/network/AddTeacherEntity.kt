/*
 * Response payload for the add-teacher request, holding just a URL string.
 */
package com.brinovel.JoJoSherlock.feature.main.network

data class AddTeacherEntity(
    val addTeacherUrl: String,
)
