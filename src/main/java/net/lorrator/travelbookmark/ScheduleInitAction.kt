/*
 * Loads one schedule by activity.schedule_id from the global database and copies it into the
 * activity's fields and views. The database read runs on the invoking thread. All view and field
 * updates are posted to the UI thread. Time strings are formatted in the schedule's stored zone.
 * That is the same activity.timezone that the picker listeners later use to parse them back.
 */
package net.lorrator.travelbookmark

import android.graphics.BitmapFactory
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// スケジュールデータベース読み込み
internal class ScheduleInitAction (private val activity: ScheduleAddActivity) : Function0<Unit>{
    override fun invoke() {
        // If global_bookmarkDB is null, the !! throws here, before anything is posted.
        activity.schedule = global_bookmarkDB!!.scheduleDao().getId(activity.schedule_id)
        // Views may only be changed on the main thread.
        activity.runOnUiThread {
            activity.findViewById<EditText>(R.id.newscheduleContentTextView).setText(activity.schedule!!.title, TextView.BufferType.NORMAL)
            activity.start_date = activity.schedule!!.date
            if (activity.schedule!!.date2 != null) {
                // A null date2 leaves end_date as it already was.
                activity.end_date = activity.schedule!!.date2
            }
            activity.timezone_num = activity.schedule!!.timezone_num
            activity.timezone_float = activity.schedule!!.timezone
            // timezone_num indexes timezone_time_gmt. The resulting zone drives every formatter
            // below and the later parsing in the click listeners.
            activity.timezone = TimeZone.getTimeZone(timezone_time_gmt[activity.timezone_num!!])
            // A launch on Dispatchers.Main from inside this UI-thread block is queued. The spinner
            // selection therefore happens after the rest of this block finishes.
            GlobalScope.launch(Dispatchers.Main) {
                activity.findViewById<Spinner>(R.id.timezoneSpinner).setSelection(activity.timezone_num!!)
            }
            activity.alarm = activity.schedule!!.alarm!!
            // Any alarm value above zero shows the on icon. Zero or below shows the off icon.
            if ( activity.alarm > 0) {
                val button = activity.findViewById<ImageButton>(R.id.alarmImageButton)
                button.setImageResource(R.drawable.alarm_on)
            } else {
                val button = activity.findViewById<ImageButton>(R.id.alarmImageButton)
                button.setImageResource(R.drawable.alarm_off)
            }
            // If the bytes cannot be decoded, BitmapFactory returns null and the view is left
            // without a bitmap.
            if (activity.schedule!!.image != null) {
                activity.findViewById<ImageView>(R.id.addImageView)
                        .setImageBitmap( BitmapFactory.decodeByteArray(activity.schedule!!.image, 0,
                                        activity.schedule!!.image!!.size))
            }
            activity.icon_no = activity.schedule!!.icon!!
            activity.setImageViewRes(activity.icon_no)
            // Three formatters share the stored zone. The day button gets the localized
            // date_input_format2 form. start_date_str and start_time_str get the plain yyyy/MM/d
            // and HH:mm forms that the listeners join and parse. For example, a start at five past
            // nine in that zone gives 09:05.
            if (activity.start_date != null) {
                val timeFormat = SimpleDateFormat("HH:mm")
                timeFormat.timeZone = TimeZone.getTimeZone(timezone_time_gmt[activity.timezone_num!!])
                val dayButtonFormat = SimpleDateFormat(activity.getString(R.string.date_input_format2))
                dayButtonFormat.timeZone = TimeZone.getTimeZone(timezone_time_gmt[activity.timezone_num!!])
                val dateFormat = SimpleDateFormat("yyyy/MM/d")
                dateFormat.timeZone = TimeZone.getTimeZone(timezone_time_gmt[activity.timezone_num!!])
                val button = activity.findViewById<Button>(R.id.dayButton)
                button.text = dayButtonFormat.format(activity.start_date)
                activity.start_date_str = dateFormat.format(activity.start_date)
                activity.start_time_str = timeFormat.format(activity.start_date)
                val startDateBt = activity.findViewById<Button>(R.id.startDateButton)
                startDateBt.text = activity.start_time_str
            }

            // Only end_time_str and its button are filled here. end_date_str is not set, and the
            // end-time listener takes the day from end_date.
            if (activity.end_date != null) {
                val timeFormat = SimpleDateFormat("HH:mm")
                timeFormat.timeZone = TimeZone.getTimeZone(timezone_time_gmt[activity.timezone_num!!])
                activity.end_time_str = timeFormat.format(activity.end_date)
                val endDateBt = activity.findViewById<Button>(R.id.endDateButton)
                endDateBt.text = activity.end_time_str
            }
            // A null url leaves the field's current text untouched.
            if (activity.schedule!!.url != null) {
                activity.findViewById<EditText>(R.id.urlTextView).setText(activity.schedule!!.url, TextView.BufferType.NORMAL)
            }
        }
    }
}
