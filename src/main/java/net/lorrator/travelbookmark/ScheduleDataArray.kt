package net.lorrator.travelbookmark

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Maps the JSON key "ScheduleData"; if the key is absent, the array stays null.
 */
@Serializable
data class ScheduleDataArray(
    @SerialName("ScheduleData") val scheduleData: Array<ScheduleData>? = null
)
