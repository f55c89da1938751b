package net.lorrator.travelbookmark

import android.view.View
import android.widget.EditText
import java.util.Calendar
import kotlin.concurrent.thread

// 保存ボタン押したときの動作リスナー
internal class SaveButtonClickListener(private val activity: ScheduleAddActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // The title is the only required field.
        val title = activity.findViewById<EditText>(R.id.newscheduleContentTextView).text.toString()
        if (title.length == 0) {
            activity.dispErrorMessage(activity.getString(R.string.title_error_message))
            return
        }
        // In edit mode nothing is saved until the schedule has been loaded.
        val schedule = activity.schedule ?: return
        schedule.title = title
        schedule.date = activity.start_date
        schedule.date2 = activity.end_date
        schedule.icon = activity.icon_no
        schedule.alarm = activity.alarm
        schedule.timezone = activity.timezone_float
        schedule.timezone_num = activity.timezone_num
        schedule.url = activity.findViewById<EditText>(R.id.urlTextView).text.toString()
        // Only a newly picked image that decodes replaces the stored bytes.
        if (activity.picture_uri != null) {
            schedule.image = activity.resize(activity.picture_uri!!) ?: schedule.image
        }

        thread {
            // -1 means add mode, any other id rewrites the loaded row.
            if (activity.schedule_id == -1) {
                global_bookmarkDB!!.scheduleDao().insert(schedule)
            } else {
                global_bookmarkDB!!.scheduleDao().update(schedule)
            }
            // アラームONなら開始時刻に通知
            if (activity.alarm == 1) {
                val calendar = Calendar.getInstance()
                calendar.time = schedule.date
                activity.scheduleNotification(title, calendar, activity.now_date.time)
            }
            activity.finish()
        }
    }
}
