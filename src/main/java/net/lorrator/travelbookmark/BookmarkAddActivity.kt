/*
 * Lets the user create a new travel bookmark or edit an existing one, then saves it with Room into
 * main.sqlite in the app's external files directory. onCreate builds the database and a Bookmark
 * through initDBFile, and then wires the views in setListener. The activity fields hold the form
 * state while the user edits. The date pickers, the timezone spinner and the image chooser each
 * write to that state, and the save button copies it into the Bookmark. The Bookmark is inserted
 * or updated on a worker thread, and the activity finishes after the write; onStop closes the
 * database.
 */
package net.lorrator.travelbookmark

import android.app.Activity
import android.app.DatePickerDialog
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
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.room.Room
import androidx.room.RoomDatabase
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import kotlin.concurrent.thread
import kotlinx.android.synthetic.main.activity_bookmarkadd.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BookmarkAddActivity : AppCompatActivity() {

    /**
     * Request code that onActivityResult checks to recognise the result of the image chooser
     * started by showGallery.
     */
    private val REQUEST_CHOOSER = 1000
    /**
     * MediaStore row made for a camera shot; it is null until showGallery runs, or when the insert
     * returns no row.
     */
    private var m_uri: Uri? = null

    var bookmark: Bookmark? = null
    var mainDB: AppDatabase? = null
    /**
     * Used both as the date the pickers open on when no date is set yet and as the bookmark's
     * update_day on save.
     */
    var now_date: java.util.Date? = java.util.Date()
    var start_date: java.util.Date? = null
    var start_date_str: String? = ""

    var end_date: java.util.Date? = null
    var end_date_str: String? = ""
    var create_date: java.util.Date? = java.util.Date()

    /**
     * File name stored on the bookmark; for a new bookmark it is built when the start date is
     * picked, and when editing it is loaded from the stored row.
     */
    var sql_name = ""
    /**
     * Position in the timezone spinner. The same position indexes timezone_time for the stored
     * offset and timezone_time_gmt for the TimeZone, so those lists must follow the order of
     * R.array.timezone_array.
     */
    var timezone_num: Int? = null

    val context: Context = this
    var timezone: TimeZone? = null
    var timezone_float: Double? = null
    /**
     * -1 means a new bookmark; any other value is the id read from the intent in initDBFile, and
     * it picks insert or update on save.
     */
    var bookmark_id = -1
    /**
     * Image chosen in the last chooser result; stays null if no image was picked, so the save
     * keeps the stored picture.
     */
    var picture_uri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookmarkadd)

        val adRequest = AdRequest.Builder().build()
        val mAdView: AdView = findViewById(R.id.adView)
        mAdView.loadAd(adRequest)

        initDBFile()
        setListener()
    }

    override fun onStop() {
        super.onStop()
        // The database is built in onCreate, so it is closed here after its use for this visible
        // session.
        mainDB!!.close()
    }

    fun hideKeyboard() {
        // Does nothing when no view has focus, because there is no window token to hide the
        // keyboard from.
        val view = this.currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun setListener(){
        newbookmarkTitleTextView.setOnKeyListener { v, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)){
                hideKeyboard()
            }
            // Returning false leaves the key unconsumed, so the text field still handles Enter in
            // its normal way.
            false
        }
        val adapter = ArrayAdapter.createFromResource(
                this,
                R.array.timezone_array,
                android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        timezoneSpinner.adapter = adapter
        timezoneSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Updates all three timezone fields together, so the save reads the offset and the
                // position for the same list entry.
                timezone_float = timezone_time[position]
                timezone_num = position
                timezone = TimeZone.getTimeZone(timezone_time_gmt[position])
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        startDayButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                hideKeyboard()
                val calendar = Calendar.getInstance()
                // The picker opens on the date already chosen, or on today's date if none has been
                // picked yet.
                if (start_date == null) {
                    calendar.time = now_date
                } else {
                    calendar.time = start_date
                }
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val listener = object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
                        // DatePicker months count from 0, so month+1 is used; a picked month index
                        // of 2 is shown and stored as month 3.
                        start_date_str = String.format(getString(R.string.date_input_format), year, month+1, dayOfMonth)
                        startDayButton.text = start_date_str
                        // The button shows the format from the string resource, while parsing uses
                        // a fixed y/M/d form with midnight added in the selected timezone.
                        start_date_str = String.format("%d/%d/%d", year, month+1, dayOfMonth)
                        start_date = CommonUtilitys().getStrtoDate(start_date_str+" 00:00", timezone)
                        // Only a new bookmark gets a file name, so editing keeps the existing
                        // sql_name. Each new start date builds a fresh name: the start date as
                        // yyyyMMddHHmmss, then a random number from 1111 to 9999, then .sqlite.
                        if (bookmark_id == -1) {
                            var df = SimpleDateFormat("yyyyMMddHHmmss")
                            val random_number = (1111..9999).shuffled().first()
                            sql_name = "${df.format(start_date)}${random_number}.sqlite"
                        }
                    }
                }
                DatePickerDialog(context, listener, year, month, day).show()
            }
        })
        endDayButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                hideKeyboard()
                val calendar = Calendar.getInstance()
                if (end_date == null) {
                    calendar.time = now_date
                } else {
                    calendar.time = end_date
                }
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val listener = object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
                        end_date_str = String.format(getString(R.string.date_input_format), year, month+1, dayOfMonth)
                        endDayButton.text = end_date_str
                        end_date_str = String.format("%d/%d/%d", year, month+1, dayOfMonth)
                        // Same parsing as the start date. The end date is not compared with the
                        // start date here.
                        end_date = CommonUtilitys().getStrtoDate(end_date_str+" 00:00", timezone)
                    }
                }
                DatePickerDialog(context, listener, year, month, day).show()
            }
        })

        addImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showGallery()
            }
        })

        cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })

        saveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val title = (findViewById<EditText>(R.id.newbookmarkTitleTextView)).text.toString()
                // The checks run in order: title, then start date, then end date. The first one
                // that fails shows its message and stops the save, though the fields before it
                // have already been copied into the Bookmark.
                if(title.length == 0){
                    dispErrorMessage(getString(R.string.title_error_message))
                    return
                }
                bookmark!!.title = title
                if(start_date == null){
                    dispErrorMessage(getString(R.string.start_date_error_message))
                    return
                }
                bookmark!!.start_day = start_date
                if(end_date == null){
                    dispErrorMessage(getString(R.string.end_date_error_message))
                    return
                }
                bookmark!!.end_day = end_date
                bookmark!!.sql_name = sql_name
                bookmark!!.create_day = create_date
                bookmark!!.update_day = now_date
                // Both casts assume the timezone fields were set by initDBFile or by the spinner
                // listener before the save.
                bookmark!!.timezone = timezone_float as Double
                bookmark!!.timezone_num = timezone_num!!.toLong()
                // The picture is replaced only when a new image was chosen and could be read. When
                // editing, the stored bytes otherwise stay.
                if (picture_uri!=null){
                    bookmark!!.picture = resize(picture_uri!!) ?: bookmark!!.picture
                }
                // Room does not allow database writes on the main thread. finish() runs only after
                // the insert or update returns, so the list is not reopened before the row exists.
                thread() {
                    if (bookmark_id == -1) {
                        mainDB!!.bookmarkDao().insert(bookmark!!)
                    } else {
                        mainDB!!.bookmarkDao().update(bookmark!!)
                    }
                    finish()
                }
            }
        })
    }

    private fun getCapturedImage(selectedPhotoUri: Uri): Bitmap {
        // Before Android P the older MediaStore.Images.Media.getBitmap is used; from P on,
        // ImageDecoder decodes the URI. Read errors go to the caller.
        val bitmap = when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> MediaStore.Images.Media.getBitmap(
                this.contentResolver,
                selectedPhotoUri
            )
            else -> {
                val source = ImageDecoder.createSource(this.contentResolver, selectedPhotoUri)
                ImageDecoder.decodeBitmap(source)
            }
        }
        return bitmap
    }

    /**
     * Scales the image so its shorter side becomes 360 pixels and keeps the aspect ratio; for
     * example, 1080x720 gives size 0.5 and a result of 540x360. Smaller images are scaled up the
     * same way. The bytes are returned as lossless PNG, or null if the image cannot be read.
     */
    fun resize(uri: Uri): ByteArray? {
        var bitmap:Bitmap? = null
        try {
            bitmap = getCapturedImage(uri)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        val w = bitmap!!.width.toDouble()
        val h = bitmap!!.height.toDouble()
        var size = 0.0
        if (w >= h){
            size = 360.0 / h
        }else{
            size = 360.0 / w
        }
        val rw = w *  size
        val rh = h * size
        val resized: Bitmap = Bitmap.createScaledBitmap(bitmap!!, rw.toInt(), rh.toInt(), true)

        val stream = ByteArrayOutputStream()
        resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
        val byteArray = stream.toByteArray();
        return(byteArray)
    }

    private fun readBytes(context: Context, uri: Uri): ByteArray? =
            context.contentResolver.openInputStream(uri)?.buffered()?.use { it.readBytes() }


    fun getLocalFilePath(file_name : String):File{
        // App-specific external storage; the !! assumes that storage is available, and if mkdir
        // fails this is only logged while the File is still returned.
        val dir = this.getExternalFilesDir(null)!!
        if (!dir.exists()){
            // ディレクトリがなければ作る
            if (!dir.mkdir()){
                Log.i("this.getExternalFilesDir","ディレクトリを作成できませんでした")
            }
        }
        val file = File(dir, file_name)
        return(file)
    }

    fun initDBFile() {
        // The caller passes the bookmark id as the "id" extra; without it, the screen creates a
        // new bookmark.
        bookmark_id = intent.getIntExtra("id", -1)
        val main_db:File = getLocalFilePath("main.sqlite")
        // TRUNCATE journal mode keeps the database in main.sqlite itself, without the -wal side
        // file that Room's default mode may use.
        mainDB = Room.databaseBuilder(this, AppDatabase::class.java, main_db.toString()).setJournalMode(RoomDatabase.JournalMode.TRUNCATE).build()
        if(bookmark_id==-1){
            bookmark = Bookmark()
            bookmark!!.share_no = ""
            // Each frame colour channel is drawn from 0 to 255, and values under 230 get 10 added;
            // 5 becomes 15 and 240 stays 240, so every channel ends between 10 and 255.
            bookmark!!.frame_r = (0..255).random().toLong()
            if (bookmark!!.frame_r!! < 230){
                bookmark!!.frame_r = bookmark!!.frame_r!! + 10
            }
            bookmark!!.frame_g = (0..255).random().toLong()
            if (bookmark!!.frame_g!! < 230){
                bookmark!!.frame_g = bookmark!!.frame_g!! + 10
            }
            bookmark!!.frame_b = (0..255).random().toLong()
            if (bookmark!!.frame_b!! < 230){
                bookmark!!.frame_b = bookmark!!.frame_b!! + 10
            }
            // Default timezone settings for a new bookmark. When the spinner listener fires for
            // the selected position, it replaces these with the entries from its lists.
            timezone = TimeZone.getDefault()
            timezone_num = 8
            timezone_float = timezone_time[timezone_num!!]
            // Posts the selection to the main thread, so it runs after onCreate has returned.
            GlobalScope.launch(Dispatchers.Main) {
                timezoneSpinner.setSelection(timezone_num!!)
            }
        }else{
            // The row is read off the main thread because Room does not allow queries there; the
            // form fields and dates are filled only after this read finishes.
            thread() {
                bookmark = mainDB!!.bookmarkDao().getId(bookmark_id)
                // The views may only be touched on the main thread.
                runOnUiThread {
                    findViewById<EditText>(R.id.newbookmarkTitleTextView).setText(bookmark!!.title, TextView.BufferType.NORMAL)
                    start_date = bookmark!!.start_day
                    end_date = bookmark!!.end_day
                    create_date = bookmark!!.create_day
                    sql_name = bookmark!!.sql_name
                    if (bookmark!!.picture != null) {
                        // The stored picture holds the PNG bytes made by resize, so it can be
                        // decoded straight into the preview.
                        addImageView.setImageBitmap(BitmapFactory.decodeByteArray(bookmark!!.picture, 0, bookmark!!.picture!!.size))
                    }
                    if (start_date != null){
                        val calendar = Calendar.getInstance()
                        calendar.time = start_date
                        val year = calendar.get(Calendar.YEAR)
                        val month = calendar.get(Calendar.MONTH)
                        val day = calendar.get(Calendar.DAY_OF_MONTH)
                        start_date_str = String.format(getString(R.string.date_input_format), year, month+1, day)
                        startDayButton.text = start_date_str
                    }
                    if (end_date != null){
                        val calendar = Calendar.getInstance()
                        calendar.time = end_date
                        val year = calendar.get(Calendar.YEAR)
                        val month = calendar.get(Calendar.MONTH)
                        val day = calendar.get(Calendar.DAY_OF_MONTH)
                        end_date_str = String.format(getString(R.string.date_input_format), year, month+1, day)
                        endDayButton.text = end_date_str
                    }
                    // The stored position rebuilds the TimeZone from timezone_time_gmt, while the
                    // stored offset is used as it is rather than read again from timezone_time.
                    timezone_num = bookmark!!.timezone_num!!.toInt()
                    timezone_float = bookmark!!.timezone
                    timezone = TimeZone.getTimeZone(timezone_time_gmt[timezone_num!!])
                    timezoneSpinner.setSelection(timezone_num!!)
                }
            }
        }
    }

    private fun showGallery() {
        // The millisecond timestamp gives each camera capture its own title.
        val fileName: String = System.currentTimeMillis().toString() + ".jpg"
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.Media.TITLE, fileName)
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // The camera writes into this freshly inserted MediaStore row. onActivityResult falls back
        // to m_uri when the result carries no data URI, and removes the row when it went unused.
        m_uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        val cameraIntent: Intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, m_uri)

        // Offered next to the camera in the chooser, so the user can pick an existing JPEG
        // document instead.
        val documentIntent = Intent(Intent.ACTION_OPEN_DOCUMENT);
        documentIntent.addCategory(Intent.CATEGORY_OPENABLE)
        documentIntent.type = "image/jpeg"

        val chooserIntent: Intent = Intent.createChooser(cameraIntent, getString(R.string.select_image))
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(documentIntent))
        startActivityForResult(chooserIntent, REQUEST_CHOOSER)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CHOOSER) {
            // The camera row is removed when the user cancels, or when a different image came back
            // (a picked document). A camera result returns no data URI, or returns m_uri itself,
            // so its row is kept.
            if (resultCode != Activity.RESULT_OK || (data?.data != null && data.data != m_uri)) {
                m_uri?.let { contentResolver.delete(it, null, null) }
            }
            if (resultCode == Activity.RESULT_OK) {
                val uri: Uri?
                uri = if (data != null) {
                    if (data.data != null) {
                        data.data!!
                    } else {
                        m_uri ?: return
                    }
                } else {
                    m_uri ?: return
                }
                // Asks the media scanner to index the file path of the result so it shows up as a
                // JPEG image.
                MediaScannerConnection.scanFile(this, arrayOf(uri!!.path), arrayOf("image/jpeg"), null)

                // Only the URI is kept here; the image is read and shrunk by resize when the user
                // saves.
                picture_uri = uri
                // Clearing the URI first makes the view reload the image, even when the same URI
                // is set again.
                addImageView.setImageURI(null)
                addImageView.invalidate()

                // 1秒待ってから画像を表示し直す
                Thread(Runnable{
                    try {
                        Thread.sleep(1000L)
                    } catch (e:InterruptedException){}
                    runOnUiThread() {
                        addImageView.setImageURI(uri)
                        addImageView.invalidate()
                    }
                }).start()
            }
        }
    }

    /**
     * Shows a message dialog for validation errors. Its OK button only closes the dialog, and the
     * form stays as it was.
     */
    fun dispErrorMessage(message:String){
        AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage(message)
                .setPositiveButton("OK") { _, _ ->
                    // 何もしない
                }.show()
    }
}
