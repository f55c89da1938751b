package net.lorrator.travelschedule

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.internal.ViewUtils
import kotlin.concurrent.thread
import net.lorrator.travelSchedule.ScheduleAdapter
import net.lorrator.travelbookmark.R
import net.lorrator.travelbookmark.Schedule
import net.lorrator.travelbookmark.ScheduleAddActivity
import net.lorrator.travelbookmark.global_bookmarkDB
import net.lorrator.travelbookmark.global_context

class Tab01_ScheduleFragment: Fragment() {

    var allData_temp: List<Schedule>? = null
    var allData: MutableList<Schedule>? = mutableListOf()

    val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(/* The LayoutInflater object that can be used to inflate any views in the fragment | 非常に重要 */
        /* LayoutInflater: レイアウトリソース要素を、それぞれでの内容を定義するViewオブジェクトに変換する */
        inflater: LayoutInflater,
        /* If non-null, this is parent view that the fragment's UI should be attached to.  The fragment should not add the view itself, it should be done inside our Container Layout in the form of fragment */
        container: ViewGroup?,
        /* If non-null, this fragment is being re-constructed from a previous. saved state as given here | 非常に重要 */
        savedInstanceState: Bundle?
        /* プロセスが停止したとき、この状態の情報を保存する */
    ): View? /* Return the View for the fragment's UI, or null. | fragmentに含まれるUIを返す */
    {
        /* Inflate the layout for this fragment */
        return inflater.inflate(/* resource : レイアウトリソースへの参照 */R.layout.fragment_tab_schedule, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) { /* View returned by onCreateView() */
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        setListView()
    }

    override fun onStop() {
        super.onStop()
        // Drops the rows the last load appended so the next onStart does not add them twice.
        allData!!.removeAll(allData_temp ?: listOf())
    }

    fun setListView() {
        // The database query runs off the main thread. The list itself is changed only in the
        // post on the main looper: the previous load's rows are replaced by this one's.
        thread {
            val loaded = global_bookmarkDB!!.scheduleDao().getAll()

            /* ===== 描画 ===== */
            mainHandler.post(Runnable {
                // Nothing to show once the fragment's view is gone.
                if (view == null) return@Runnable
                allData!!.removeAll(allData_temp ?: listOf())
                allData_temp = loaded
                allData!!.addAll(loaded)
                requireView().findViewById<RecyclerView>(R.id.schedule_recycler_view).layoutManager = LinearLayoutManager(global_context)
                // The adapter holds this same list instance, so later add and remove calls change
                // what it shows.
                requireView().findViewById<RecyclerView>(R.id.schedule_recycler_view).adapter = ScheduleAdapter(allData!!)
                requireView().findViewById<RecyclerView>(R.id.schedule_recycler_view).setHasFixedSize(true)
                (requireView().findViewById<RecyclerView>(R.id.schedule_recycler_view).adapter as ScheduleAdapter).setOnItemClickListener(object: ScheduleAdapter.OnItemClickListener{
                    override fun onItemClickListener(view: View, position: Int, schedule: Schedule) {
                        dispSelectDialog(schedule)
                    }
                    override fun onHpButtonClickListener(uri_str: String) {
                        val uri = Uri.parse(uri_str)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    }
                    override fun onMapButtonClickListener(address: String) {
                        val uri = Uri.parse("geo:0,0?q=" + Uri.encode(address))
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // Only this maps app may handle the intent; startActivity throws
                        // ActivityNotFoundException if it is absent.
                        intent.setPackage("com.google.android.apps.maps")
                        startActivity(intent)
                    }
                    override fun setImageViewLayout(view: View) {
                        // Sizes each image view to 60 dp by 60 dp, in pixels for the current
                        // screen density.
                        val width: Int = ViewUtils.dpToPx(global_context!!, 60).toInt()
                        val height: Int = ViewUtils.dpToPx(global_context!!, 60).toInt()
                        view.layoutParams = LinearLayout.LayoutParams(width, height)
                    }
                })
            })
        }
    }

    fun dispSelectDialog(schedule: Schedule) {
        // Starts at 0 to match the item preselected below, so OK without a tap means edit.
        var selectedId: Int = 0
        val dialogMenu: Array<String> = arrayOf(getString(R.string.edit_string), getString(R.string.delete_string))
        val builder: AlertDialog.Builder = AlertDialog.Builder(global_context!!)
        builder.setTitle(schedule.title)
        builder.setSingleChoiceItems(dialogMenu, 0, object: DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, element: Int) {
                selectedId = element
            }
        })
        builder.setPositiveButton("OK", object: DialogInterface.OnClickListener{
            override fun onClick(di: DialogInterface, i: Int) {
                // The values follow the dialogMenu order: 0 is edit, 1 is delete.
                when(selectedId) {
                    0 -> {
                        val intent = Intent(global_context, ScheduleAddActivity::class.java)
                        intent.putExtra("id", schedule.id)
                        startActivity(intent)
                    }
                    1 -> {
                        // The delete runs off the main thread, then the list is reloaded.
                        thread {
                            global_bookmarkDB!!.scheduleDao().delete(schedule)
                            dispScheduleListView()
                        }
                    } else -> {}
                }
            }
        })
        builder.setNegativeButton("Cancel", null)
        builder.show()
    }

    /**
     * The reload's post replaces the old rows on the main thread.
     */
    @Synchronized fun dispScheduleListView() {
        /* ===== リストビュー表示属性をリセット ===== */
        setListView()
    }

}
