/*
 * Form screen that creates or edits one packing-list item in the open trip's database. onCreate
 * loads the ad and fills the category spinner from category_mono_array. initDBFile then builds a
 * fresh item or loads an existing one, and setListener wires Cancel and Save. The mono field holds
 * the item between loading and saving, and mono_id decides whether Save inserts or updates.
 * Database calls run on worker threads through global_bookmarkDB, which must already be open when
 * this screen starts, since it is dereferenced with !!.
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
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import kotlin.concurrent.thread

/**
 * Adds a packing-list item (Mono) to the open trip, or edits the one whose id comes in the "id"
 * extra. Writes through global_bookmarkDB.
 */
class MonoAddActivity : AppCompatActivity() {
    /**
     * Holds the item being edited; it is set at once for a new item, or after the background read
     * for an existing one.
     */
    var mono: Mono? = null
    /**
     * -1 marks a new item; any other value is the Mono id to load and later update.
     */
    var mono_id: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_monoadd)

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
        mono_id = intent.getIntExtra("id", -1)
        // -1 means no "id" extra was passed, so a new, unchecked item is built.
        if (mono_id == -1) {
            mono = Mono()
            mono!!.check = 0
        } else {
            thread {
                // getId returns null when no row has this id, so the mono!! reads below rely on
                // the id existing.
                mono = global_bookmarkDB!!.monoDao().getId(mono_id)
                // Views may only be touched on the main thread.
                runOnUiThread {
                    findViewById<EditText>(R.id.monoTitleTextView).setText(mono!!.title, TextView.BufferType.NORMAL)
                    val categories = resources.getStringArray(R.array.category_mono_array)
                    // Selects the spinner entry whose text equals the stored category; if none
                    // matches, the spinner stays on its first entry.
                    for (i in categories.indices) {
                        if (mono!!.category == categories[i]) {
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
            val title = findViewById<EditText>(R.id.monoTitleTextView).text.toString()
            // An empty title only shows the dialog; nothing is written and the screen stays open.
            if (title.length == 0) {
                dispErrorMessage(getString(R.string.title_error_message))
                return@setOnClickListener
            }
            mono!!.title = title
            // The stored category is the spinner's current entry of category_mono_array.
            val categories = resources.getStringArray(R.array.category_mono_array)
            mono!!.category = categories[findViewById<Spinner>(R.id.categorySpinner).selectedItemPosition]

            thread {
                // The id read in initDBFile decides insert versus update; a new Mono keeps id 0,
                // so the insert generates its key.
                if (mono_id == -1) {
                    global_bookmarkDB!!.monoDao().insert(mono!!)
                } else {
                    global_bookmarkDB!!.monoDao().update(mono!!)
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
