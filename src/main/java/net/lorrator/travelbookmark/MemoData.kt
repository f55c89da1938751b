package net.lorrator.travelbookmark

import kotlinx.serialization.Serializable

/**
 * One memo in the shared JSON; image is Base64 text, "" when there is none.
 */
@Serializable
data class MemoData(val title: String, val check: Int? = 0, val url: String? = "", val image: String? = "")
