/*
 * Holds an optional array of MemoData, serialized under the key "MemoData".
 */
package net.lorrator.travelbookmark

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MemoDataArray(
    @SerialName("MemoData") val memoData: Array<MemoData>? = null
)
