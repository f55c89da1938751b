/*
 * Defines a serializable value holding one souvenir entry.
 */
package net.lorrator.travelbookmark

import kotlinx.serialization.Serializable

/**
 * Only title, category and num must be given; the nullable fields default to 0 or "".
 */
@Serializable
data class SouvenirData(val title: String, val category: String, val check: Int? = 0, val image: String? = "", val info: String? = "", val num: Int, val price: Long? = 0, val url: String? = "", val image_url: String? = "")
