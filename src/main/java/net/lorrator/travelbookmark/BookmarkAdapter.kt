/*
 * A RecyclerView adapter over the bookmarks list: onCreateViewHolder inflates bookmarkview_item,
 * onBindViewHolder fills the row at each position, and a tap on a row passes the view, the
 * position and its Bookmark to the listener. bookmarks is a public var, and the adapter sends no
 * change notifications of its own when it is replaced.
 */
package net.lorrator.travelbookmark

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Shows each Bookmark (trip) as a row with its title, start and end day, optional picture and
 * its frame colour.
 */
class BookmarkAdapter(var bookmarks: List<Bookmark>) : RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder>() {
    /**
     * Keeps only the root view, so each bind looks up the child views with findViewById.
     */
    class BookmarkViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bookmarkview_item, parent, false)
        return BookmarkViewHolder(view)
    }

    override fun getItemCount(): Int {
        return bookmarks.size
    }

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        val view = holder.view
        val bookmark = bookmarks[position]

        // タイトル
        view.findViewById<TextView>(R.id.bookmarkTitleText).text = bookmark.title

        // 開始日・終了日は旅行先のタイムゾーンで表示
        val sdf = SimpleDateFormat("yyyy/MM/dd")
        // timezone_num must be non-null and a valid index into timezone_time_gmt, or this line
        // throws; the stored instants are then printed as calendar days in that zone.
        sdf.timeZone = TimeZone.getTimeZone(timezone_time_gmt[bookmark.timezone_num!!.toInt()])
        var dateStr = ""
        if (bookmark.start_day != null) dateStr = sdf.format(bookmark.start_day)
        // The separator is always written, so a missing day leaves its side blank: no dates at all
        // give " - ".
        dateStr += " - "
        if (bookmark.end_day != null) dateStr += sdf.format(bookmark.end_day)
        view.findViewById<TextView>(R.id.bookmarkDateText).text = dateStr

        // 画像
        val bookmarkImageView = view.findViewById<ImageView>(R.id.bookmarkImage)
        if (bookmark.picture != null) {
            // If the bytes cannot be decoded, BitmapFactory returns null and the view stays
            // visible but empty.
            bookmarkImageView.setImageBitmap(BitmapFactory.decodeByteArray(bookmark.picture, 0, bookmark.picture!!.size))
            bookmarkImageView.visibility = View.VISIBLE
        } else {
            // A recycled row may still hold the previous trip's picture.
            bookmarkImageView.setImageDrawable(null)
            bookmarkImageView.visibility = View.GONE
        }

        // 枠の色
        val frameLayout = view.findViewById<LinearLayout>(R.id.bookmarkFrameLayout)
        if (bookmark.frame_r != null && bookmark.frame_g != null && bookmark.frame_b != null) {
            // Example: r=255, g=128, b=0 gives the opaque colour 0xFFFF8000, an orange.
            frameLayout.setBackgroundColor(Color.rgb(bookmark.frame_r!!.toInt(), bookmark.frame_g!!.toInt(), bookmark.frame_b!!.toInt()))
        } else {
            frameLayout.setBackgroundColor(Color.WHITE)
        }

        // The click handler is set anew on each bind, replacing the one left from this row's
        // earlier position.
        holder.view.setOnClickListener { v ->
            listener.onItemClickListener(v, position, bookmarks[position])
        }
    }

    interface OnItemClickListener {
        fun onItemClickListener(view: View, position: Int, bookmark: Bookmark)
    }

    /**
     * Must be set through setOnItemClickListener before a row is tapped.
     */
    lateinit var listener: OnItemClickListener

    /**
     * The click lambda reads listener at tap time, so rows bound before this call also use the new
     * listener.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
}
