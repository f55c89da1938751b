package net.lorrator.travelbookmark

import kotlinx.serialization.Serializable

/**
 * One packing-list item in the shared JSON. Decoding requires title and category.
 */
@Serializable
data class MonoData(val title: String, val category: String, val check: Int? = 0)
