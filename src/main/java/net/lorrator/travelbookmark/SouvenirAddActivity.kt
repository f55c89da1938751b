/*
 * Lets the user create a new souvenir record or edit a stored one, chosen by the "id" intent
 * extra, where -1 means a new record. initDBFile either builds a blank Souvenir or loads the
 * stored one on a background thread and fills the form on the UI thread. setListener wires the
 * form fields, the category spinner, image picking and saving. Picking an image goes through a
 * camera-or-gallery chooser whose result arrives in onActivityResult and sets picture_uri, which
 * is read only when saving. Saving copies the fields into souvenir, shrinks the image to a
 * 120-pixel short side as PNG, then inserts or updates on a worker thread and closes the activity.
 */
package net.lorrator.travelbookmark

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import kotlinx.android.synthetic.main.activity_souveniradd.*
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.concurrent.thread

class SouvenirAddActivity : AppCompatActivity() {
    /**
     * MediaStore row reserved as the camera's output target. It becomes the chosen image when the
     * chooser returns without a data URI.
     */
    private var m_uri: Uri? = null
    /**
     * Image from the last successful chooser result. It is decoded and resized only when Save is
     * pressed, so picking several times keeps just the last one.
     */
    var picture_uri: Uri? = null
    /**
     * Record shown in the form. In edit mode it stays null until the background load finishes,
     * which is why the spinner and Save handlers check it.
     */
    var souvenir: Souvenir? = null
    /**
     * Key of the record from the intent, or -1 for a new record. At save time it decides between
     * insert and update.
     */
    var souvenir_id: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before adView and the other synthetic view references are used,
        // since they are looked up in it.
        setContentView(R.layout.activity_souveniradd)

        // 広告
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        // 編集の場合はDBを読み込む
        initDBFile()

        // リスナーの設定
        setListener()

    }

    override fun onStart() {
        super.onStart()
    }

    //============================================================================================
    fun initDBFile(){

        // ここでDBを検索
        souvenir_id = intent.getIntExtra("id", -1)
        // -1 is also the default when no "id" extra is passed, so a missing extra opens the form
        // for a new record.
        if (souvenir_id == -1 ) {
            souvenir = Souvenir()
            // 選択肢を見てカテゴリの変更
            val categories = resources.getStringArray(R.array.category_souvenir_array)
            // Index 0 matches the spinner's initial selection, so a new record whose category is
            // never touched still gets the first stored category value.
            souvenir!!.category = categories[0]
       } else {
            // The DAO query runs off the main thread. The form stays blank and Save does nothing
            // until the record arrives.
            thread {
                souvenir = global_bookmarkDB!!.souvenirDao().getId(souvenir_id)
                // Views may only be changed on the main thread.
                runOnUiThread {

                    // DBから読み込み
                    val shinamono = findViewById<EditText>(R.id.shinamonoTextView)
                    shinamono.setText(souvenir!!.title, TextView.BufferType.NORMAL)


                    // The stored category is compared against the value array, not the display
                    // array, and the matching index becomes the spinner position. Only indices 0
                    // to 3 are checked, and with no match the spinner keeps its current selection.
                    val db_categories = resources.getStringArray(R.array.category_souvenir_array)
                    for (i in 0 .. 3) {
                        if (souvenir!!.category == db_categories[i]) {
                            categorySSpinner.setSelection(i)
                            break
                        }
                    }


                    if (souvenir!!.image != null) {
                        // The stored bytes are the PNG produced by resize, decoded back into a
                        // bitmap for the preview.
                        addImageView.setImageBitmap(BitmapFactory.decodeByteArray(souvenir!!.image, 0, souvenir!!.image!!.size))
                    }

                    // 数量、単価は0以外のときだけ反映
                    if (souvenir!!.num != 0) {
                        // A stored 0 leaves the field empty. An empty field at save time keeps the
                        // stored value, so a 0 is saved back unchanged.
                        val textView = findViewById<EditText>(R.id.numberTextView)
                        textView.setText(souvenir!!.num.toString(), TextView.BufferType.NORMAL)
                    }

                    if (souvenir!!.price != 0L) {
                        val textView = findViewById<EditText>(R.id.priceTextView)
                        textView.setText(souvenir!!.price.toString(), TextView.BufferType.NORMAL)

                    }

                    if (souvenir!!.url != null) {
                        val textView = findViewById<EditText>(R.id.urlTextView)
                        textView.setText(souvenir!!.url, TextView.BufferType.NORMAL)
                    }

                    if (souvenir!!.info != null) {
                        val textView = findViewById<EditText>(R.id.contentTextView)
                        textView.setText(souvenir!!.info, TextView.BufferType.NORMAL)
                    }

                }
            }
        }
    }


    //============================================================================================
    fun setListener() {

        //　タイトル入力
        shinamonoTextView.setOnKeyListener { editView, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP) {
                // Releasing Enter in the title field only hides the keyboard. print writes the
                // text to standard output.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    var text = shinamonoTextView.text.toString()
                    print(text)
                    hideKeyboard()
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still handles Enter
            // as usual.
            false
        }

        // The remaining four fields repeat the same Enter-to-hide-keyboard handling, also without
        // consuming the event.
        numberTextView. setOnKeyListener { editView, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideKeyboard()
                }
            }
            false
        }

        priceTextView. setOnKeyListener { editView, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideKeyboard()
                }
            }
            false
        }

        urlTextView. setOnKeyListener { editView, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideKeyboard()
                }
            }
            false
        }

        contentTextView. setOnKeyListener { editView, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideKeyboard()
                }
            }
            false
        }

        // The spinner shows category_souvenir_disp_array, while the record stores the entry of
        // category_souvenir_array at the same position. Both arrays must therefore list the
        // categories in the same order.
        val adapter = ArrayAdapter.createFromResource(this, R.array.category_souvenir_disp_array, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        categorySSpinner.adapter = adapter

        categorySSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // 選択肢を見てカテゴリの変更
                val categories = resources.getStringArray(R.array.category_souvenir_array)
                // In edit mode the record may still be loading; its own category is selected once
                // it arrives.
                souvenir?.category = categories[position]
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        addImageButton.setOnClickListener {
            // ギャラリーを起動
            showGallery()
        }

        // キャンセルボタン
        cancelButton.setOnClickListener {
            finish() // 終了
        }

        // 登録ボタン
        saveButton.setOnClickListener {
            // 入力チェック
            val shinamono = shinamonoTextView.text.toString()
            // An empty title shows a dialog and keeps the form open. No other field is checked
            // here.
            if (shinamono.length == 0) {
                // エラー表示
                val message = getString(R.string.goods_error_message)
                dispErrorMessage(message)
                return@setOnClickListener
            }
            // In edit mode nothing is saved until the record has been loaded.
            if (souvenir == null) {
                return@setOnClickListener
            }
            souvenir!!.title = shinamono;


            var src = findViewById<EditText>(R.id.numberTextView)
            // An empty field, or text that is not a whole number in range, leaves the record's
            // current value unchanged: 0 for a new record, the loaded value when editing.
            if (src.text.length > 0) {
                souvenir!!.num = src.text.toString().toIntOrNull() ?: souvenir!!.num
            }
            src = findViewById<EditText>(R.id.priceTextView)
            if (src.text.length > 0) {
                souvenir!!.price = src.text.toString().toLongOrNull() ?: souvenir!!.price
            }
            // For url and info, an empty field keeps whatever text the record already holds. In
            // edit mode, clearing either field leaves the stored text unchanged.
            src = findViewById<EditText>(R.id.urlTextView)
            if (src.text.length > 0) {
                souvenir!!.url = src.text.toString()
            }

             src = findViewById<EditText>(R.id.contentTextView)
            if (src.text.length > 0) {
                souvenir!!.info  = src.text.toString()
            }

            // 画像が選択されている場合は読み込み
            if (picture_uri != null) {
                // Only a newly picked image that can be decoded replaces the stored bytes. Otherwise
                // the loaded image is kept.
                souvenir!!.image = resize(uri = picture_uri!!) ?: souvenir!!.image
            }

            // The write runs on a worker thread, and finish is called only after insert or update
            // returns, so the activity closes once the record is stored.
            thread {
                if (souvenir_id == -1) {
                    global_bookmarkDB!!.souvenirDao().insert(souvenir!!)
                } else {
                    global_bookmarkDB!!.souvenirDao().update(souvenir!!)
                }


                finish()
            }

        }

    }



    /**
     * Reads the whole stream behind uri into memory and closes it through use. It returns null
     * when the resolver gives no stream.
     */
    private fun readBytes(context: Context, uri: Uri): ByteArray? =
            context.contentResolver.openInputStream(uri)?.buffered()?.use { it.readBytes() }

    // 元画像の短い辺が120になるように縮小、もう一方は比率に合わせる
    // Returns null when the picture cannot be read or decoded.
    fun resize(uri: Uri): ByteArray? {
        // An IOException from decoding is caught and printed, which leaves capturedBitmap null so
        // the method returns null.
        var capturedBitmap: Bitmap? = null
        try {
            capturedBitmap = getCapturedImage(uri)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (capturedBitmap == null) {
            return null
        }

        val width = capturedBitmap.width
        val height = capturedBitmap.height
        var scale: Double = 1.0
        // The shorter side is scaled to 120 and the other side keeps the ratio. For example,
        // 4000x3000 gives scale 0.04 and 160x120, 3000x4000 gives 120x160, and a 60x40 image is
        // enlarged by 3 to 180x120.
        if (width >= height) {
            scale = 120.0 / height
        } else {
            scale = 120.0 / width
        }
        val new_bitmap = Bitmap.createScaledBitmap(capturedBitmap, (scale * width).toInt(), (scale * height).toInt(), true)
        var output = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 does not change the output. These bytes are
        // what gets stored in souvenir.image.
        new_bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        return output.toByteArray()
    }

    /**
     * 画像読み込み（SDKバージョンで処理を分ける）
     */
    private fun getCapturedImage(selectedPhotoUri: Uri): Bitmap {
        // Before Android P the MediaStore helper decodes the URI; from P on, ImageDecoder is used.
        // Either path can throw IOException, which resize catches.
        val bitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            MediaStore.Images.Media.getBitmap(
                    this.contentResolver,
                    selectedPhotoUri
            )
        } else {
            val source =
                    ImageDecoder.createSource(this.contentResolver, selectedPhotoUri)
            ImageDecoder.decodeBitmap(source)
        }
        return bitmap
    }

    //hideKeyboard
    private fun hideKeyboard() {
        // With no focused view there is no window token to pass, so nothing is done.
        val view = this.currentFocus

        view?.let { v ->

            // フォーカスがあたっている状態でキーボードを閉じる
            val imm = getSystemService(
                    Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }


    //============================================================================================
    // エラーメッセージをダイアログで表示する
    //============================================================================================
    fun dispErrorMessage(message: String) {
        // The OK button only dismisses the dialog, and the form is left as it was.
        AlertDialog.Builder(this).apply {
            // ダイアログの設定
            setTitle("Information")     //ダイアログタイトル
            setMessage(message)   //ダイアログメッセージ
            setPositiveButton("OK", { dialog, which ->
            })
            show()  //ダイアログの表示
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // 画像の選択（カメラまたはファイル）
    ///////////////////////////////////////////////////////////////////////
    private val REQUEST_CHOOSER = 1000

    private fun showGallery() {
        // The timestamp-based name only fills the row's title metadata.
        val filename = "${System.currentTimeMillis()}.jpg"
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, filename)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // This row is created before the chooser opens so the camera has a place to write. insert
        // can return null, and then no camera output URI is set. Unless the camera fills it,
        // onActivityResult removes it again.
        m_uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        val intentCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, m_uri)
        val intentGallery = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intentGallery.addCategory(Intent.CATEGORY_OPENABLE)
        intentGallery.setType("image/jpeg")
        // The camera intent is the chooser's main target. The document picker for image/jpeg files
        // is added as a second option.
        val intent = Intent.createChooser(intentCamera, getString(R.string.select_image))
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(intentGallery))
        startActivityForResult(intent, REQUEST_CHOOSER)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results for any other request code are ignored.
        if (requestCode == REQUEST_CHOOSER) {
            if (resultCode != RESULT_OK) {
                // The row made for the camera stays empty, so it is removed.
                m_uri?.let { contentResolver.delete(it, null, null) }
                return
            }

            var uri: Uri? = null
            // A data URI means a document was picked. A camera capture returns none here, so the
            // reserved m_uri is used instead.
            if (data != null && data.data != null) {
                // ファイル選択
                uri = data.data
            } else {
                uri = m_uri
            }
            if (uri == null) {
                return
            }
            picture_uri = uri
            if (uri != m_uri) {
                // A gallery pick leaves the row made for the camera empty, so it is removed.
                m_uri?.let { contentResolver.delete(it, null, null) }
            }
            // The URI's path is handed to the media scanner with the JPEG type.
            MediaScannerConnection.scanFile(this, arrayOf(uri.path), arrayOf("image/jpeg"), null)
            // 一度画像をクリアし、1秒後に再表示する
            addImageView.setImageURI(null)
            addImageView.invalidate()
            // The preview was just cleared and is set again from a separate thread after a
            // one-second sleep. An interrupted sleep only shows the image sooner, and the view
            // update is posted back to the UI thread.
            Thread(Runnable { //新しいスレッドの作成
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                }
                runOnUiThread {
                    addImageView.setImageURI(uri)
                    addImageView.invalidate()
                }
            }).start()
        }
    }
    //============================================================================================
}
