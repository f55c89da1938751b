/*
 * Opens a 24-hour time picker for the schedule's end. On confirmation it rebuilds end_date from
 * the day captured when the dialog opened and the picked time.
 */
package net.lorrator.travelbookmark

import android.app.TimePickerDialog
import android.view.View
import android.widget.Button
import java.util.Calendar

// Button押したときの動作リスナー
internal class EndTimeClickListener(private val activity: ScheduleAddActivity) : View.OnClickListener {


    override fun onClick(v: View) {
        activity.hideKeyboard()

        val calendar = Calendar.getInstance(activity.timezone)
        // With no end time yet, the picker starts from the start date.
        calendar.time = activity.end_date ?: activity.start_date
        // The day is captured when the dialog opens, in activity.timezone. Only the time changes.
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DATE)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        // Picking a time never moves the end to another day. With no earlier end_date, the day
        // taken is the start date's.
        val timePickerDialog = TimePickerDialog(activity, TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
            activity.end_time_str = String.format("%02d:%02d", hourOfDay, minute)
            val timeButton = activity.findViewById<Button>(R.id.endDateButton)
            timeButton.text = activity.end_time_str

            // Calendar months count from zero, so one is added: a captured 11 is written as 12.
            // end_date_str is unpadded, while end_time_str is zero-padded, for example 09:05. Both
            // are joined and parsed in activity.timezone.
            activity.end_date_str = String.format("%d/%d/%d", year, month + 1, day)
            activity.end_date = CommonUtilitys().getStrtoDate(activity.end_date_str + " " + activity.end_time_str,
                    activity.timezone)
        }, hour, minute, true)
        // Cancelling leaves every end field unchanged.
        timePickerDialog.show()
    }
}
