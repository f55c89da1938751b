/*
 * Form screen that creates or edits one packing-list template item in main.sqlite. onCreate loads
 * the ad and fills the category spinner from category_mono_array. initDBFile then opens its own
 * Room handle on main.sqlite and either builds a new MonoSet or loads the one named by the id
 * extra. setListener wires Cancel and Save. The monoset field holds the item between load and
 * save, monoset_id chooses insert or update, and reads and writes run on worker threads.
 */
package net.lorrator.travelbookmark

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.room.Room
import androidx.room.RoomDatabase
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import java.io.File
import kotlin.concurrent.thread

/**
 * Adds a packing-list template item (MonoSet) to main.sqlite, or edits the one whose id comes in
 * the "id" extra.
 */
class MonoSetAddActivity : AppCompatActivity() {
    /**
     * A field of this activity, separate from the top-level mainDB; each time the screen is
     * created it builds a new handle on the same file.
     */
    var mainDB: AppDatabase? = null
    var monoset: MonoSet? = null
    /**
     * -1 for a new template item, otherwise the MonoSet id that is loaded and later updated.
     */
    var monoset_id: Int = -1

    /**
     * Resolves a name inside the app's external files directory and creates that directory if it
     * is missing; the !! throws when the platform returns no such directory.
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
        setContentView(R.layout.activity_monosetadd)

        // 広告
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView).loadAd(adRequest)

        // カテゴリーの選択肢
        val adapter = ArrayAdapter.createFromResource(this, R.array.category_mono_array, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.categorySpinner).adapter = adapter

        // 編集の場合はDBを読み込む
        initDBFile()

        // リスナーの設定
        setListener()
    }

    //============================================================================================
    fun initDBFile() {
        // TRUNCATE mode, as the other screens open main.sqlite.
        mainDB = Room.databaseBuilder(
            this,
            AppDatabase::class.java,
            getLocalFilePath("main.sqlite").toString()
        ).setJournalMode(RoomDatabase.JournalMode.TRUNCATE).build()

        monoset_id = intent.getIntExtra("id", -1)
        // -1 means no "id" extra was passed, so a new template item is built under the name
        // "default", as MainActivity seeds them.
        if (monoset_id == -1) {
            monoset = MonoSet()
            monoset!!.setName("default")
        } else {
            thread {
                // Returns null when no row has this id; the monoset!! reads below rely on the id
                // existing.
                monoset = mainDB!!.monoSetDao().getId(monoset_id)
                // Views may only be touched on the main thread.
                runOnUiThread {
                    findViewById<EditText>(R.id.monosetTitleTextView).setText(monoset!!.title, TextView.BufferType.NORMAL)
                    val categories = resources.getStringArray(R.array.category_mono_array)
                    // Matches the stored category text against the spinner's entries; a category
                    // not in the array leaves the spinner on its first entry.
                    for (i in categories.indices) {
                        if (monoset!!.category == categories[i]) {
                            findViewById<Spinner>(R.id.categorySpinner).setSelection(i)
                            break
                        }
                    }
                }
            }
        }
    }

    //============================================================================================
    fun setListener() {
        // キャンセルボタン
        findViewById<Button>(R.id.cancelButton).setOnClickListener {
            finish()
        }

        // 登録ボタン
        findViewById<Button>(R.id.saveButton).setOnClickListener {
            // 入力チェック
            val title = findViewById<EditText>(R.id.monosetTitleTextView).text.toString()
            // An empty title only shows the dialog; nothing is written and the screen stays open.
            if (title.length == 0) {
                dispErrorMessage(getString(R.string.title_error_message))
                return@setOnClickListener
            }
            monoset!!.title = title
            // The stored category is the spinner's current entry of category_mono_array.
            val categories = resources.getStringArray(R.array.category_mono_array)
            monoset!!.category = categories[findViewById<Spinner>(R.id.categorySpinner).selectedItemPosition]

            thread {
                // A new MonoSet keeps id 0, which the insert's nullif(?, 0) turns into NULL so
                // SQLite assigns the key; an edit updates the row whose id equals the loaded one.
                if (monoset_id == -1) {
                    mainDB!!.monoSetDao().insert(monoset!!)
                } else {
                    mainDB!!.monoSetDao().update(monoset!!)
                }
                // finish runs only after the write returns.
                finish()
            }
        }
    }

    //============================================================================================
    // エラーメッセージをダイアログで表示する
    //============================================================================================
    fun dispErrorMessage(message: String) {
        // Dialog with a single OK button that only closes it; the form keeps its input.
        AlertDialog.Builder(this).apply {
            setTitle("Information")
            setMessage(message)
            setPositiveButton("OK", { dialog, which ->
            })
            show()
        }
    }
}
