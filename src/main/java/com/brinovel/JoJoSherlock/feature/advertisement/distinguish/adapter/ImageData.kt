/*
 * Holds one guide page: a PAG path or a drawable resource, chosen by type.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.distinguish.adapter

data class ImageData(val pagUrl: String = "", val imageRes: Int = -1, val type: Int)
