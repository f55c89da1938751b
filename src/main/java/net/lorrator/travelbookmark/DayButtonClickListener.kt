/*
 * Opens a date picker seeded with the schedule's start date. When a day is picked, it writes that
 * day back to the activity's start fields and button, keeping any start time already chosen.
 */
package net.lorrator.travelbookmark

import android.app.DatePickerDialog
import android.view.View
import android.widget.Button
import java.util.Calendar

// Button押したときの動作リスナー
internal class DayButtonClickListener(private val activity: ScheduleAddActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.hideKeyboard()

        val calendar = Calendar.getInstance(activity.timezone)
        activity.findViewById<Button>(R.id.dayButton).text = activity.start_date_str
        // start_date is set again in activity.timezone before the picker opens, keeping a chosen
        // start time (midnight without one).
        activity.start_date = CommonUtilitys().getStrtoDate(activity.start_date_str + " " + (activity.start_time_str ?: "00:00"),activity.timezone)
        calendar.time = activity.start_date
        // Fields are read in activity.timezone, the zone start_date_str is parsed in.
        val nYear  = calendar.get(Calendar.YEAR)
        val nMonth = calendar.get(Calendar.MONTH)
        val nDay   = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(activity,
                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    val print_m = month + 1
                    // The picker gives months from zero, so a picked March arrives as 2 and is
                    // stored as 3. The localized date_str form is used only for the button label.
                    // start_date_str is then replaced by the plain year/month/day form that the
                    // time pickers and the parse below expect.
                    activity.start_date_str = String.format(activity.getString(R.string.date_str), year, print_m, dayOfMonth)
                    activity.findViewById<Button>(R.id.dayButton).text = activity.start_date_str
                    activity.start_date_str = String.format("%d/%d/%d", year, print_m, dayOfMonth)
                    // Both branches store the same year/month/day string. They differ only in the
                    // time joined to it before parsing in activity.timezone: midnight when no
                    // start time exists, otherwise start_time_str.
                    if (activity.start_time_str == null) {
                        activity.start_date_str = String.format("%d/%d/%d", year, print_m, dayOfMonth)
                        activity.start_date = CommonUtilitys().getStrtoDate(activity.start_date_str + " 00:00", activity.timezone)
                    } else {
                        activity.start_date_str = String.format("%d/%d/%d", year, print_m, dayOfMonth)
                        activity.start_date = CommonUtilitys().getStrtoDate(activity.start_date_str + " " + activity.start_time_str, activity.timezone)
                    }
                }, nYear, nMonth, nDay)
        // show() returns at once and the listener runs later. Cancelling leaves the start fields
        // as they were set above the dialog.
        datePickerDialog.show()

    }
}
