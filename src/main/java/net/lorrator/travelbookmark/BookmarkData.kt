package net.lorrator.travelbookmark

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The whole shared trip. Its keys are the ones MonoDataArray, SouvenirDataArray,
 * ScheduleDataArray and MemoDataArray read back on import.
 */
@Serializable
data class BookmarkData(
    @SerialName("MonoData") val monoData: List<MonoData>,
    @SerialName("SouvenirData") val souvenirData: List<SouvenirData>,
    @SerialName("ScheduleData") val scheduleData: List<ScheduleData>,
    @SerialName("MemoData") val memoData: List<MemoData>
)
