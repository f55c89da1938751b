package net.lorrator.travelbookmark

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class CommonUtilitys {
    /**
     * "yyyy/MM/dd HH:mm" の文字列を、zone（null なら端末のタイムゾーン）の日時として Date にする。
     * 月・日・時は1桁でもよく（"2024/5/3 9:05"）、後ろの ":ss" などは読み飛ばす。
     * 読めない文字列は null。
     */
    fun getStrtoDate(text: String, zone: TimeZone?): Date? {
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm")
        if (zone != null) {
            sdf.timeZone = zone
        }
        return try {
            sdf.parse(text)
        } catch (e: ParseException) {
            null
        }
    }
}
