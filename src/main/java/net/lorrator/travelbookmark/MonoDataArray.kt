package net.lorrator.travelbookmark

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Maps the JSON key "MonoData"; if the key is absent, the array stays null.
 */
@Serializable
data class MonoDataArray(
    @SerialName("MonoData") val monoData: Array<MonoData>? = null
)
