/*
 * Shows a list of Schedule entries as rows in a RecyclerView, each with its times, title, icon and
 * indicator buttons. Each bind formats the start time, an optional end time and the day in the
 * zone picked from timezone_time_gmt by the entry's timezone_num. It then toggles the alarm, link
 * and map indicators and either shows the entry's image bytes or collapses the image view. Row
 * taps, link taps and map taps go to one OnItemClickListener. That listener must be set before any
 * row with an image is bound, and before any tap.
 */
package net.lorrator.travelSchedule

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.TimeZone
import net.lorrator.travelbookmark.R
import net.lorrator.travelbookmark.Schedule
import net.lorrator.travelbookmark.global_context
import net.lorrator.travelbookmark.timezone_time_gmt

/**
 * schedules is a public var that each bind and each click reads by index, so assigning a new list
 * changes what taps report.
 */
class ScheduleAdapter(var schedules:List<Schedule>):RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder>() {
    class ScheduleViewHolder(val view: View) :RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.scheduleview_item, parent, false)
        return ScheduleViewHolder(view)
    }

    override fun getItemCount(): Int {
        return schedules.size
    }

    /**
     * Maps icon numbers 0 to 31 to the matching drawable. Any other number sets nothing, so a
     * recycled row keeps whatever icon it showed before.
     */
    fun setImageViewRes(no:Int, imageView:ImageView){
        when(no) {
            0 -> { imageView.setImageResource(R.drawable.icon0) }
            1 -> { imageView.setImageResource(R.drawable.icon1) }
            2 -> { imageView.setImageResource(R.drawable.icon2) }
            3 -> { imageView.setImageResource(R.drawable.icon3) }
            4 -> { imageView.setImageResource(R.drawable.icon4) }
            5 -> { imageView.setImageResource(R.drawable.icon5) }
            6 -> { imageView.setImageResource(R.drawable.icon6) }
            7 -> { imageView.setImageResource(R.drawable.icon7) }
            8 -> { imageView.setImageResource(R.drawable.icon8) }
            9 -> { imageView.setImageResource(R.drawable.icon9) }
            10-> { imageView.setImageResource(R.drawable.icon10) }
            11-> { imageView.setImageResource(R.drawable.icon11) }
            12-> { imageView.setImageResource(R.drawable.icon12) }
            13-> { imageView.setImageResource(R.drawable.icon13) }
            14-> { imageView.setImageResource(R.drawable.icon14) }
            15-> { imageView.setImageResource(R.drawable.icon15) }
            16-> { imageView.setImageResource(R.drawable.icon16) }
            17-> { imageView.setImageResource(R.drawable.icon17) }
            18-> { imageView.setImageResource(R.drawable.icon18) }
            19-> { imageView.setImageResource(R.drawable.icon19) }
            20-> { imageView.setImageResource(R.drawable.icon20) }
            21-> { imageView.setImageResource(R.drawable.icon21) }
            22-> { imageView.setImageResource(R.drawable.icon22) }
            23-> { imageView.setImageResource(R.drawable.icon23) }
            24-> { imageView.setImageResource(R.drawable.icon24) }
            25-> { imageView.setImageResource(R.drawable.icon25) }
            26-> { imageView.setImageResource(R.drawable.icon26) }
            27-> { imageView.setImageResource(R.drawable.icon27)}
            28-> { imageView.setImageResource(R.drawable.icon28) }
            29-> { imageView.setImageResource(R.drawable.icon29)}
            30-> { imageView.setImageResource(R.drawable.icon30) }
            31-> { imageView.setImageResource(R.drawable.icon31)}
        }
    }



    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        val view = holder.view
        val timeFormat = SimpleDateFormat("HH:mm")
        val dayFormat = SimpleDateFormat("MM/d")

        // timezone_num must be non-null and a valid index into timezone_time_gmt; both
        // formatters share that zone so time and date agree.
        timeFormat.timeZone = TimeZone.getTimeZone(timezone_time_gmt[schedules[position].timezone_num!!])//タイムゾーンセット
        dayFormat.timeZone = TimeZone.getTimeZone(timezone_time_gmt[schedules[position].timezone_num!!])//タイムゾーンセット
        // Defaults to the start time only. If date2 is set, this becomes a three-line label, for
        // example "09:00\n|\n10:30".
        var dateStr = timeFormat.format(schedules[position].date)

        val dateButton = view.findViewById<Button>(R.id.dateButton)
        // MM pads the month and d does not, so 7 March shows as "03/7".
        dateButton.text = dayFormat.format(schedules[position].date)
        // 終了時刻があれば開始と終了を縦に並べる
        if (schedules[position].date2 != null) dateStr = timeFormat.format(schedules[position].date) + "\n|\n" + timeFormat.format(schedules[position].date2)

        val scheduleTitleText = view.findViewById<TextView>(R.id.scheduleTitleText)
        scheduleTitleText.text = schedules[position].title

        val dateText = view.findViewById<TextView>(R.id.dateText)
        dateText.text = dateStr
        //アイコン
        val iconVal: Int = schedules[position].icon!!

        // icon must be non-null, or the !! above throws.
        val iconImageView = view.findViewById<ImageView>(R.id.iconImage)

        setImageViewRes(iconVal, iconImageView)

        //alert image
        if(schedules[position].alarm!! > 0){
            // alarm must be non-null. Any positive value shows the bell.
            var alarmImage = view.findViewById<ImageView>(R.id.alarmImage)
            alarmImage.setVisibility(LinearLayout.VISIBLE)
        }else{
            // INVISIBLE, not GONE, so the row keeps its layout slot.
            var alarmImage = view.findViewById<ImageView>(R.id.alarmImage)
            alarmImage.setVisibility(LinearLayout.INVISIBLE)
        }

        //画像
        if(schedules[position].image != null){
            // The host gets the view to lay out before the bitmap is set. This branch sets no
            // layout params itself. The whole byte array is decoded.
            listener.setImageViewLayout(view.findViewById(R.id.setScheduleImage))
            val setScheduleImageView = view.findViewById<ImageView>(R.id.setScheduleImage)
            setScheduleImageView.setImageBitmap(BitmapFactory.decodeByteArray(schedules[position].image, 0, schedules[position].image!!.size))
        }else{
            // 0×0 params collapse the image view so a row without an image takes no space for it.
            val param = LinearLayout.LayoutParams(0, 0
            )
            val setScheduleImageView = view.findViewById<ImageView>(R.id.setScheduleImage)
            setScheduleImageView.setLayoutParams(param)
        }

        //urlボタン
        if( (schedules[position].url != null) && (schedules[position].url != "") ){
            // The link button is shown only for a non-null, non-empty url. Both states keep the
            // button's space.
            val hpImageButton = view.findViewById<ImageButton>(R.id.hpImageButton)
            hpImageButton.setVisibility(LinearLayout.VISIBLE)
        }else{
            val hpImageButton = view.findViewById<ImageButton>(R.id.hpImageButton)
            hpImageButton.setVisibility(LinearLayout.INVISIBLE)
        }
        //mapボタン
        var title = schedules[position].title
        // global_context must be set before binding, or these lookups throw on !!.
        var map_comp_string1: String = global_context!!.resources.getString(R.string.map_comp_string1)
        var map_comp_string2: String = global_context!!.resources.getString(R.string.map_comp_string2)
        var map_comp_string3: String = global_context!!.resources.getString(R.string.map_comp_string3)

        val mapImageButton = view.findViewById<ImageButton>(R.id.mapImageButton)
        // The map button shows if the title contains any of the three resource strings. A null
        // title makes every check false, so the button is hidden.
        if(        ( title?.contains(map_comp_string1) == true ) ){
            mapImageButton.setVisibility(LinearLayout.VISIBLE)
        }else if(  ( title?.contains(map_comp_string2) == true ) ){
            mapImageButton.setVisibility(LinearLayout.VISIBLE)
        }else if(  ( title?.contains(map_comp_string3) == true ) ){
            mapImageButton.setVisibility(LinearLayout.VISIBLE)
        }else{
            mapImageButton.setVisibility(LinearLayout.INVISIBLE)
        }

        // The lambda captures this bind's position and reads schedules[position] only when tapped.
        holder.view.setOnClickListener { v ->
            listener.onItemClickListener(v, position, schedules[position])
        }

        // Takes url with !!. A tap can only reach here while the button is VISIBLE, which the
        // check above allows only for a non-empty url.
        holder.view.findViewById<ImageButton>(R.id.hpImageButton).setOnClickListener{ v ->

            listener.onHpButtonClickListener(schedules[position].url!!)
        }

        // title!! throws if the entry's title is null. The button is only visible when the title
        // matched one of the three strings.
        holder.view.findViewById<ImageButton>(R.id.mapImageButton).setOnClickListener{ v ->
            listener.onMapButtonClickListener(schedules[position].title!!)
        }

    }

    /**
     * Callbacks the host supplies. setImageViewLayout is called during binding, and the other
     * three are called on taps.
     */
    interface OnItemClickListener{
        fun onItemClickListener(view: View, position: Int, schedule: Schedule)

        fun onHpButtonClickListener(uri_str:String)

        fun onMapButtonClickListener(address:String)

        fun setImageViewLayout(view: View)
    }

    /**
     * Reading listener before setOnItemClickListener throws UninitializedPropertyAccessException.
     * This happens on binding a row with an image, or on any tap.
     */
    lateinit var listener: OnItemClickListener

    /**
     * Replaces the listener for all later binds. Click lambdas already attached read the field
     * when tapped, so they use the new listener too.
     */
    fun setOnItemClickListener(listener:OnItemClickListener){
        this.listener = listener

    }
}
