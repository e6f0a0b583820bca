/*
 * Holds the seven user-info fields for an update; each is required and non-null.
 */
package com.jaltetro.business.parentcenter.network

data class UpdateUserInfoRequest(
  val birthday: String,
  val defaultHeader: Int,
  val gender: Int,
  val header: String,
  val name: String,
  val studyEyeTime: Int,
  val studyProgress: Int
)
