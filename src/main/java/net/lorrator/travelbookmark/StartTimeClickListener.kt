/*
 * Opens a 24-hour time picker seeded with the current start time. On confirmation it rebuilds
 * start_date from the day captured when the dialog opened and the picked time.
 */
package net.lorrator.travelbookmark

import android.app.TimePickerDialog
import android.view.View
import android.widget.Button
import java.util.Calendar

// Button押したときの動作リスナー
class StartTimeClickListener(private val activity: ScheduleAddActivity) : View.OnClickListener {


    override fun onClick(v: View) {
        activity.hideKeyboard()

        val calendar = Calendar.getInstance(activity.timezone)
        calendar.time = activity.start_date
        // The date parts are captured when the dialog opens, in activity.timezone. The new
        // start_date joins them with the picked time and parses the result in activity.timezone.
        val year  = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day   = calendar.get(Calendar.DATE)
        val hour   = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // The lambda's minute parameter shadows the captured one. From the opening state, only the
        // captured year, month and day are reused.
        val timePickerDialog = TimePickerDialog(activity, TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->

            activity.start_time_str = String.format("%02d:%02d", hourOfDay, minute)
            val timeButton = activity.findViewById<Button>(R.id.startDateButton)
            timeButton.text = activity.start_time_str

            // Adding one undoes Calendar's zero-based month, so a captured 0 is written as 1.
            // start_date_str is rewritten here too. After a pick it holds the unpadded form, even
            // if it was set by ScheduleInitAction's yyyy/MM/d format.
            activity.start_date_str = String.format("%d/%d/%d", year, month + 1, day)
            activity.start_date = CommonUtilitys().getStrtoDate(activity.start_date_str + " " + activity.start_time_str,
                    activity.timezone)

        }, hour, minute, true)
        // Cancelling leaves the start fields unchanged.
        timePickerDialog.show()
    }
}
