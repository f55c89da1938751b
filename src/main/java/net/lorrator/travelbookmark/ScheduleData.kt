/*
 * Holds one schedule entry as an immutable record for kotlinx.serialization.
 */
package net.lorrator.travelbookmark

import kotlinx.serialization.Serializable

/**
 * Absent fields decode to the defaults shown; an absent title, date, icon, timezone or
 * timezone_num makes decoding fail.
 */
@Serializable
data class ScheduleData(
    val title: String,
    val date: String,
    val date2: String? = "",
    val alarm: Int? = 0,
    val check: Int? = 0,
    val icon: Int,
    val timezone: Double,
    val timezone_num: Int,
    val latitude: Double? = 0.0,
    val longitude: Double? = 0.0,
    val image: String? = "",
    val url: String? = "",
    val image_url: String? = "",
    val address: String? = ""
)
