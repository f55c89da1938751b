/*
 * Shows the saved souvenirs in a list and lets the user edit, delete or check them off. onStart
 * calls setListView, which reads every row on a background thread and then posts to the main
 * thread to swap those rows into allData and attach a fresh SouvenirAdapter. Tapping a row opens a
 * dialog: edit starts SouvenirAddActivity with the row id, and delete removes the row in the
 * background and reloads. The checkbox flips the check flag, recolors the row and saves it.
 * allData_temp remembers the last loaded rows, so setListView and onStop can take exactly those
 * rows back out of allData.
 */
package net.lorrator.travelbookmark

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.internal.ViewUtils
import kotlin.concurrent.thread

class Tab03_SouvenirFragment : Fragment() {

    // データベースから読み込んだデータを一旦保存しておく用
    var allData_temp: List<Souvenir>? = null

    // リストビューに渡す用
    // 一度空のリストで作成して、読み込みが終わったら追加する
    var allData: MutableList<Souvenir>? = mutableListOf()

    // ViewからアクセスするためのHandler
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tab_souvenir, container, false)
    }

    fun setListView() {
        thread {
            // Reads every row off the main thread; global_bookmarkDB must already be set, or the
            // !! throws.
            val loaded = global_bookmarkDB!!.souvenirDao().getAll()
            // Views and the list they show may only be touched on the main thread, so the list
            // setup is posted there after the background read.
            mainHandler.post {
                // Nothing to show once the fragment's view is gone.
                if (view == null) return@post
                // Removes the previous load's rows before adding the new ones. For example, if 3
                // rows are shown and the reload returns 2, the list ends with 2 rows, not 5.
                allData!!.removeAll(allData_temp ?: listOf())
                allData_temp = loaded
                allData!!.addAll(loaded)
                val recyclerView = view!!.findViewById<RecyclerView>(R.id.souvenir_recycler_view)
                recyclerView.layoutManager = LinearLayoutManager(global_context)
                // A new adapter and listener are built on every load, so the handlers below always
                // see the current allData.
                recyclerView.adapter = SouvenirAdapter(allData!!)
                recyclerView.setHasFixedSize(true)
                (recyclerView.adapter as SouvenirAdapter).setOnItemClickListener(
                        object : SouvenirAdapter.OnItemClickListener {
                            override fun onItemClickListener(view: View, position: Int, souvenir: Souvenir) {
                                dispSelectDialog(souvenir)
                            }

                            // Opens the stored link string with ACTION_VIEW, letting whichever app
                            // handles that URI show it.
                            override fun onButtonClickListener(uri_str: String) {
                                val uri = Uri.parse(uri_str)
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                startActivity(intent)
                            }

                            override fun onCheckboxClickListener(view: View, position: Int, souvenir: Souvenir) {
                                // Treats check as a 0/1 flag: 0 becomes 1, and any other value
                                // becomes 0.
                                if (souvenir.check == 0) {
                                    souvenir.check = 1
                                    view.findViewById<ImageView>(R.id.souvenirCheckboxButton).setBackgroundResource(R.drawable.checkbox_souvenir_on)
                                    view.setBackgroundColor(global_context!!.resources.getColor(R.color.colorItemBackground))
                                } else {
                                    souvenir.check = 0
                                    view.findViewById<ImageView>(R.id.souvenirCheckboxButton).setBackgroundResource(R.drawable.checkbox_souvenir_off)
                                    view.setBackgroundColor(Color.WHITE)
                                }
                                // The object and row colors change first so the tap shows at once;
                                // only the database write goes to a background thread.
                                thread {
                                    global_bookmarkDB!!.souvenirDao().update(souvenir)
                                }
                            }

                            override fun setImageViewLayout(view: View) {
                                // 画像サイズは幅・高さ60に固定する
                                val width = ViewUtils.dpToPx(global_context!!, 60).toInt()
                                // Both sides are 60dp converted to pixels by screen density, so at
                                // density 2.0 each side is 120px.
                                val height = ViewUtils.dpToPx(global_context!!, 60).toInt()
                                view.layoutParams = LinearLayout.LayoutParams(width, height)
                            }
                        })
            }
        }
    }

    override fun onStart() {
        super.onStart()
        setListView()
    }

    override fun onStop() {
        super.onStop()
        // Takes the loaded rows out of the shared list while stopped; allData_temp keeps them, so
        // the next setListView still removes the right rows.
        allData!!.removeAll(allData_temp ?: listOf())
    }

    fun dispSelectDialog(souvenir: Souvenir) {
        // Starts at 0 to match the item preselected below, so pressing OK without a tap means
        // edit.
        var selectedId = 0

        // ダイアログの内容を作成
        val dialogMenu = arrayOf(
                getString(R.string.edit_string),
                getString(R.string.delete_string)
        )
        val builder = AlertDialog.Builder(global_context!!)
        builder.setTitle(souvenir.title)
        // which is the index into dialogMenu: 0 is edit and 1 is delete.
        builder.setSingleChoiceItems(dialogMenu, 0) { _, which ->
            selectedId = which
        }

        // ポジティブボタン
        builder.setPositiveButton("OK") { _, _ ->
            // ダイアログでの選択肢によって処理を分岐
            when (selectedId) {
                0 -> {
                    // SouvenirAddActivityに遷移する
                    val intent = Intent(global_context, SouvenirAddActivity::class.java)
                    // Passes the row id under the key "id" so the next screen can load this
                    // souvenir.
                    intent.putExtra("id", souvenir.id)
                    startActivity(intent)
                }
                1 -> {
                    // データベース処理は時間がかかるので
                    // 別スレッドで実施
                    thread {
                        // データベースからデータを削除する
                        global_bookmarkDB!!.souvenirDao().delete(souvenir)
                        // Runs on the delete thread after the row is gone; setListView starts its
                        // own read and posts the view changes to the main thread.
                        dispSouvenirListView()
                    }
                }
            }
        }

        // ネガティブボタン
        builder.setNegativeButton("Cancel", null)
        builder.show()
    }

    /**
     * Locks on this fragment instance only while the reload is started, since setListView returns
     * once its thread is launched.
     */
    @Synchronized
    fun dispSouvenirListView() {
        // Called from the delete thread. The reload's post replaces the previous load's rows on the
        // main thread, so the list shows the deletion without duplicate rows.
        setListView()
    }
}
