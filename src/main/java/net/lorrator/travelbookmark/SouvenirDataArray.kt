/*
 * Serializable wrapper that maps the "SouvenirData" key to a nullable array of SouvenirData.
 */
package net.lorrator.travelbookmark

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SouvenirDataArray(
    @SerialName("SouvenirData") val souvenirData:Array<SouvenirData>? = null
)
