/*
 * Shows the rows of the mono table in a RecyclerView and lets the user tick, edit or delete them.
 * setListView reads every row on a worker thread. Then, on the main thread, it swaps the previous
 * batch in allData for the new one and attaches a fresh MonoAdapter with its listeners. onStart
 * triggers that load and onStop removes the loaded batch again. Tapping a row opens a choice
 * dialog, whose delete path removes the row on a worker thread and reloads through
 * dispMonoListView.
 */
package net.lorrator.travelbookmark

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.concurrent.thread

class Tab02_MonoFragment : Fragment() {
    /**
     * Holds the last batch read from the database, which marks which entries of allData came from
     * the previous load.
     */
    var allData_temp: List<Mono>? = null
    var allData : MutableList<Mono>? = mutableListOf()
    // メインスレッドのハンドラを取得
    val mainHandler = Handler(Looper.getMainLooper())
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tab_mono, container, false)
    }
    fun setListView(){
        thread {
            val loaded = global_bookmarkDB!!.monoDao().getAll()
            // 非同期処理後に呼び出す処理
            mainHandler.post{
                // このブロックの処理はメインスレッドで実行される
                // Nothing to show once the fragment's view is gone.
                if (view == null) return@post
                // The loaded rows are kept in allData_temp so that onStop and the next reload can
                // remove exactly these rows from allData.
                allData!!.removeAll(allData_temp ?: listOf())
                allData_temp = loaded
                allData!!.addAll(loaded)
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.mono_recycler_view)
                recyclerView.setLayoutManager(LinearLayoutManager(global_context))
                // A new adapter is built on every reload, so the listener below has to be attached
                // again each time.
                recyclerView.adapter = MonoAdapter(allData!!);

                recyclerView.setHasFixedSize(true)

                val myAdapter =
                    recyclerView.adapter as MonoAdapter
                myAdapter.setOnItemClickListener(object : MonoAdapter.OnItemClickListener {
                    override fun onItemClickListener(
                        view: View,
                        position: Int,
                        mono: Mono
                    ) {
                        dispSelectDialog(mono)
                    }
                    override fun onCheckboxClickListener(
                        view: View,
                        position: Int,
                        mono: Mono
                    ) {
                        // Toggles the flag: 0 becomes 1 and any other value becomes 0, with the
                        // row's button and background changed to match.
                        if (mono.check == 0) {
                            mono.check = 1
                            val imageButton : ImageButton = view.findViewById<ImageButton>(R.id.monoCheckboxButton)
                            imageButton.setBackgroundResource(R.drawable.checkbox_mono_on)
                            view.setBackgroundColor(global_context!!.resources.getColor(R.color.colorItemBackground))
                        }else{
                            mono.check = 0
                            val imageButton : ImageButton = view.findViewById<ImageButton>(R.id.monoCheckboxButton)
                            imageButton.setBackgroundResource(R.drawable.checkbox_mono_off)
                            view.setBackgroundColor(Color.WHITE)
                        }
                        // The toggled row is written back on a worker thread, and the screen is
                        // updated first without waiting for the write.
                        thread {
                            global_bookmarkDB!!.monoDao().update(mono)
                        }
                    }

                    override fun onTouchDownListener(
                        view: View,
                        position: Int,
                        mono: Mono
                    ) {
                        // The category label is visible only while the row is pressed and is
                        // hidden again on touch up.
                        mainHandler.post{
                            view.findViewById<TextView>(R.id.categoryTextView).visibility = View.VISIBLE;
                        }
                    }

                    override fun onTouchUpListener(
                        view: View,
                        position: Int,
                        mono: Mono
                    ) {
                        mainHandler.post{
                            view.findViewById<TextView>(R.id.categoryTextView).visibility = View.INVISIBLE;
                        }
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
        // Drops the loaded batch so its rows do not stay in the list while the fragment is
        // stopped, and onStart loads them again.
        allData!!.removeAll(allData_temp ?: listOf())
    }
    fun dispInitDialog(){
    }
    //選択ダイアログ表示
    fun dispSelectDialog(mono : Mono){
        //アラートダイアログのボタンが選択されたときの識別IDを保存するためフィールドを用意
        var selectedId = 0;

        // Index 0 is edit and 1 is delete; selectedId starts at 0 to match the item checked first,
        // so pressing OK without a tap means edit.
        val dialogMenu = arrayOf(getString(R.string.edit_string), getString(R.string.delete_string))
        //AlertDialog.Builder クラスを使ってアラートダイアログを作成
        val dialog: AlertDialog.Builder = AlertDialog.Builder(global_context!!)
        dialog.setTitle(mono.title)

        //アラートダイアログにラジオボタンを表示するメソッド(引数： アイテム, 最初の選択項目, リスナー）
        dialog.setSingleChoiceItems(dialogMenu, 0, { dialog, whichButton -> selectedId = whichButton })
        //アラートダイアログにボタンを表示（引数： テキスト、押したときの動作(クリックリスナー) ）
        dialog.setPositiveButton("OK", { dialog, whichButton ->
            when(selectedId){
                0->{
                    val intent = Intent(global_context, MonoAddActivity::class.java)
                    // Passes the row's id to MonoAddActivity under the key "id".
                    intent.putExtra("id", mono.id)
                    startActivity(intent)
                }
                1->{
                    thread {
                        global_bookmarkDB!!.monoDao().delete(mono)
                        // Reloads after the delete finishes; setListView starts its own thread and
                        // posts the view work to the main thread, so it can be called from here.
                        dispMonoListView()
                    }
                }
            }
        })
        // アラートダイアログをキャンセルで閉じるメソッド
        dialog.setNegativeButton("Cancel", null)
        //アラートダイアログを表示するメソッド
        dialog.show()
    }

    /**
     * The lock covers only the call into setListView, while the load itself runs later on its own
     * thread.
     */
    @Synchronized
    fun dispMonoListView(){
        // The reload's post replaces the current rows, so the list is not doubled after a delete.
        setListView()
    }
}
