/*
 * Holds the prompt's title and description, plus the title and description used after a denial.
 */
package com.brinovel.JoJoSherlock.common.bridge

data class PermissionText(val title:String,val desc:String,val definedTitle:String,val definedDesc:String)
