/*
 * Lists the MonoSet rows stored in a Room database kept in the app's external files directory, and
 * lets the user edit or delete them. onCreate must run first, because it builds mainDB, which
 * every later database call dereferences with !!. Each onStart reloads the rows on a worker thread
 * and posts them to the main thread. There they replace the previous load in the shared allData
 * list, which is handed to MonoSetAdapter. A row tap opens a dialog: edit starts
 * MonoSetAddActivity with the row's id, and delete removes the row on a worker thread and then
 * reloads. onStop empties the list again.
 */
package net.lorrator.travelbookmark

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import java.io.File
import kotlin.concurrent.thread

class MonoSetEditActivity : AppCompatActivity() {

    /**
     * Null until onCreate builds it.
     */
    var mainDB : AppDatabase? = null
    /**
     * This same list object is passed to each new MonoSetAdapter, and it is changed in place
     * rather than replaced.
     */
    var allData : MutableList<MonoSet>? = mutableListOf<MonoSet>()
    /**
     * Holds the rows added by the last load, so the next load can remove exactly those before
     * adding fresh ones.
     */
    var allData_temp : List<MonoSet>? = null
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Used inside the dialog listener, where a bare this would mean the listener object instead of
     * the activity.
     */
    var this_context : Context = this

    /**
     * Returns the file object only and does not create the file; only the app-specific directory
     * is created when it is missing.
     */
    fun getLocalFilePath(file_name: String): File {
        val directory = getExternalFilesDir(null)!!
        if (!directory.exists()) {
            directory.mkdir()
        }
        return File(directory, file_name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_monosetedit)

        //データベースを取込
        val main_db_path = getLocalFilePath("main.sqlite")
        // The absolute path is passed as the database name, so Room opens main.sqlite in that
        // directory.
        mainDB = Room.databaseBuilder(
            this,
            AppDatabase::class.java,
            main_db_path.toString()
        ).addMigrations(
            object : Migration(1, 1) {
                // The registered migration goes from version 1 to version 1 and changes nothing.
                override fun migrate(database: SupportSQLiteDatabase) {}
            }
        ).setJournalMode(RoomDatabase.JournalMode.TRUNCATE).build()

        //ボタンのクリックリスナーを登録
        findViewById<Button>(R.id.plus_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // No "id" extra is added here, unlike the edit choice in the dialog.
                val intent = Intent(this@MonoSetEditActivity, MonoSetAddActivity::class.java)
                startActivity(intent)
            }
        })

        //広告の表示
        val ad_request = AdRequest.Builder().build()
        val adView = findViewById<AdView>(R.id.adView)
        adView.loadAd(ad_request)
    }

    override fun onStart() {
        super.onStart()
        //リストビューに表示
        setListView()
    }

    fun setListView() {
        thread {
            // Room rejects queries on the main thread by default, so the query runs here; a null
            // result would throw at !!.
            val tmp_monoset_list = mainDB!!.monoSetDao().getAll()!!

            // Views may only be touched on the main thread, so the list is changed and the adapter
            // attached through the main-looper handler; the rows of the previous load are replaced.
            mainHandler.post(object : Runnable {
                override fun run() {
                    // After a delete, for example, allData holds 3 rows and allData_temp the same
                    // 3, and the new load has 2. Those 3 are removed and the 2 are added, leaving
                    // 2.
                    allData!!.removeAll(allData_temp ?: listOf())
                    allData_temp = tmp_monoset_list
                    allData!!.addAll(tmp_monoset_list)
                    // A non-empty load builds a new layout manager and adapter each time.
                    if (tmp_monoset_list.size > 0) {
                        findViewById<RecyclerView>(R.id.monoset_recycler_view).layoutManager =
                            LinearLayoutManager(this@MonoSetEditActivity)
                        findViewById<RecyclerView>(R.id.monoset_recycler_view).adapter =
                            MonoSetAdapter(allData!!)

                        //リストビューのセットとクリック時のリスナーを登録
                        findViewById<RecyclerView>(R.id.monoset_recycler_view).setHasFixedSize(true)
                        (findViewById<RecyclerView>(R.id.monoset_recycler_view).adapter as MonoSetAdapter)
                            .setOnItemClickListener(object :
                                MonoSetAdapter.OnItemClickListener {
                                override fun onItemClickListener(
                                    view: View,
                                    position: Int,
                                    monoset: MonoSet
                                ) {
                                    // タップした時の処理を記述
                                    dispSelectDialog(monoset)
                                }
                            })
                    } else {
                        // An empty load only notifies an adapter set by an earlier load; if none
                        // exists yet, nothing happens.
                        findViewById<RecyclerView>(R.id.monoset_recycler_view).adapter?.notifyDataSetChanged()
                    }
                }
            })
        }
    }

    //選択ダイアログの表示
    fun dispSelectDialog(monoset: MonoSet) {
        //ダイアログ選択項目
        var select = 0
        // Index 0 is edit and index 1 is delete, matching the when branches below; select starts
        // at 0, the item checked by default, so OK without a choice means edit.
        val dialog_menu =
            arrayOf<CharSequence>(getString(R.string.edit_string), getString(R.string.delete_string))
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle(monoset.title)
        dialog.setSingleChoiceItems(dialog_menu, 0,
            object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, element: Int) {
                    select = element
                }
            })
        dialog.setPositiveButton("OK",
            object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    when (select) {
                        0 -> {
                            //編集をおした時にリストビュー修正画面へ飛ぶ
                            val intent = Intent(this_context, MonoSetAddActivity::class.java)
                            intent.putExtra("id", monoset.id)
                            startActivity(intent)
                        }
                        1 -> {
                            // The delete runs before the reload is started, so the reload cannot
                            // still see the deleted row.
                            thread {
                                mainDB!!.monoSetDao().delete(monoset)
                                //リストビューを毎回リセットするようにした
                                dispListView()
                            }
                        }
                    }
                }
            })
        // With a null listener, the button only closes the dialog.
        dialog.setNegativeButton("Cancel", null)
        dialog.show()
    }

    /**
     * The lock is held only while setListView starts its thread, not while that thread queries or
     * posts.
     */
    @Synchronized
    fun dispListView() {
        // Reloads the list from the database; setListView replaces the rows on the main thread.
        setListView()
    }

    /**
     * Entries are cleared here and the next onStart loads them again. setListView also drops the
     * rows of the previous load before adding, so no row shows twice.
     */
    override fun onStop() {
        super.onStop()
        //リストビューを無効化
        if (allData!!.size > 0) {
            // allData_temp is not reset here, so the next load's removeAll finds nothing left to
            // remove.
            allData!!.removeAll(allData!!)
        }
    }
}
