/*
 * Imports a shared travel bookmark into local storage, using an ID the user types. Tapping the
 * import button reads the bookmark's metadata document from Firestore, then downloads a JSON file
 * and an optional image from Firebase Storage. parseJson turns the JSON into Mono, Schedule,
 * Souvenir and Memo rows in a new Room database file, and successDlData then records the bookmark
 * itself in the main database. The main database is opened in onCreate and the per-bookmark one in
 * parseJson, and both stay open until onDestroy. A failure at each step goes to dispErrorMessage,
 * whose OK button closes the screen.
 */
package net.lorrator.travelbookmark

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.room.Room
import androidx.room.RoomDatabase
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Arrays
import java.util.Base64
import java.util.TimeZone
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class BookmarkImportActivity : AppCompatActivity() {

    /**
     * Set to this in onCreate; successDlData builds its dialog from it inside a coroutine.
     */
    var context: Context? = null
    /**
     * Per-bookmark database opened by parseJson; it stays null until an import reaches that step,
     * hence the safe call in onDestroy.
     */
    var localDB: AppDatabase? = null
    /**
     * Created and set loading in onCreate; successDlData shows it only if it has finished loading
     * by then.
     */
    private lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookmarkimport)

        context = this

        // DBのインスタンスを取得
        val sqlFile  = getLocalFilePath("main.sqlite")
        // The main database lives at main.sqlite in the app's external files directory; TRUNCATE
        // journal mode uses a rollback journal rather than write-ahead logging.
        appDB = Room.databaseBuilder(
            global_context!!,
            AppDatabase::class.java, sqlFile.toString()
        ).setJournalMode(RoomDatabase.JournalMode.TRUNCATE).build()

        // 非表示
        val conRegisterShareDataLayout : ConstraintLayout = findViewById(R.id.registerShareDataLayout)
        // The progress layout stays unseen until an import starts; alpha 0 keeps its place in the
        // layout but draws nothing.
        conRegisterShareDataLayout.alpha = 0F;

        // DLするIDの入力フィールド
        val  numberFileName: EditText = findViewById(R.id.editTextShareNumberDecimal)
        val  importStartButton : Button = findViewById(R.id.importStartButton)
        // Hiding the button after the first tap keeps a second import from starting while one
        // runs; both the success and the error path end by closing the screen.
        importStartButton.setOnClickListener {
           getFirebaseDatabase(numberFileName.text.toString())
            findViewById<Button>(R.id.importStartButton).visibility = View.INVISIBLE

        }

        // AdMob表示用
        val adRequestbanner = AdRequest.Builder().build()
        val adView : AdView = findViewById<AdView>(R.id.adView)
        adView.loadAd(adRequestbanner)

        // 広告のセット
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.ad_interstitial_id)
        // Loading starts here so the ad has time to be ready when the success dialog's OK is
        // pressed.
        mInterstitialAd.loadAd(AdRequest.Builder().build())

    }

    override fun onDestroy() {
        super.onDestroy()
        // appDB is always set in onCreate, so the !! holds here.
        appDB!!.close()
        localDB?.close()
    }

    var appDB: AppDatabase? = null

    /**
     * Chains four asynchronous steps, each started from the previous one's success listener:
     * Firestore document, JSON file, image, then parseJson.
     */
    fun getFirebaseDatabase(documentID : String) {
        // 表示
        val conRegisterShareDataLayout : ConstraintLayout = findViewById(R.id.registerShareDataLayout)
        // The layout is shown before the ID is checked, so even rejected input shows it until the
        // error dialog closes the screen.
        conRegisterShareDataLayout.alpha = 1F;

        // An empty ID or one with "/" names no document, and the lookup would throw.
        if (documentID.isEmpty() || documentID.contains("/")) {
            dispErrorMessage(getString(R.string.sharedata_get_error_message))
            return
        }

        // 非同期処理の開始
        val db = FirebaseFirestore.getInstance()
        // The collection name comes from a string resource; the typed text is used as the document
        // ID as is.
        val docRef = db.collection(getString(R.string.COLLECTION_PATH)).document(documentID)
        docRef.get()
            .addOnSuccessListener { document ->
                if (document != null && document.data != null) {
                    Log.d("getFirebaseDatabase", "DocumentSnapshot data: ${document.data}")
                    val bookmark = Bookmark()
                    bookmark.title = document.data!!["title"].toString()
                    bookmark.sql_name = document.data!!["sql_name"].toString()
                    bookmark.share_no = ""
                    // Firestore returns whole numbers as Long, decimals as Double and dates as
                    // Timestamp, which are turned into Date here; an absent field gives null.
                    bookmark.frame_r = document.data!!["frame_r"] as Long?
                    bookmark.frame_g = document.data!!["frame_g"] as Long?
                    bookmark.frame_b = document.data!!["frame_b"] as Long?
                    bookmark.timezone = document.data!!["timezone"] as Double?
                    bookmark.timezone_num = document.data!!["timezone_num"] as Long?
                    bookmark.start_day = (document.data!!["start_day"] as Timestamp?)?.toDate()
                    bookmark.end_day = (document.data!!["end_day"] as Timestamp?)?.toDate()
                    bookmark.create_day = (document.data!!["create_day"] as Timestamp?)?.toDate()
                    bookmark.update_day = (document.data!!["update_day"] as Timestamp?)?.toDate()

                    // ランダムなファイル名を作成して保存する
                    var sqlName = File(document.data?.get("sql_name").toString()).name
                    if (sqlName.isEmpty() || sqlName == "." || sqlName == "..") {
                        val alertErrorMessage = getString(R.string.sharedata_get_iphone_error_message)
                        dispErrorMessage(alertErrorMessage)
                        return@addOnSuccessListener
                    }
                    val rand_number = (100..999).random()
                    // Case-insensitive, so "Trip.SQLITE" with 457 drawn becomes "Trip_457.sqlite";
                    // a name without ".sqlite" is left unchanged and gets no suffix.
                    sqlName = sqlName.replace(".sqlite", "_$rand_number.sqlite", true)

                    // JSONのDL必要（ファイル）
                    val storage = FirebaseStorage.getInstance()

                    // JSONのファイルDL
                    val json_url = String.format(getString(R.string.GET_FIRS_JSON_URL), documentID)
                    val jsonRef = storage.getReferenceFromUrl(json_url)

                    // JSON非同期読み込み
                    bookmark.sql_name = sqlName
                    val rootDir = this.getExternalFilesDir(null)!!

                    if (!rootDir.exists()) {
                        if (!rootDir.mkdir()) {
                            Log.i(
                                "this.getExternalFilesDir",
                                "ディレクトリを作成できませんでした"
                            )
                        }
                    }

                    // The JSON always goes to the same temp.json, so each import overwrites the
                    // previous download.
                    val file: File = getLocalFilePath("temp.json")

                    jsonRef.getFile(file).addOnSuccessListener(
                        OnSuccessListener<FileDownloadTask.TaskSnapshot> {
                            // Read once here; the same string is handed to whichever image
                            // callback fires.
                            val json = file.readText(Charsets.UTF_8)

                            // 画像のDL
                            val image_url =
                                String.format(getString(R.string.GET_FIRS_IMAGE_URL), documentID)
                            val imgRef = storage.getReferenceFromUrl(image_url)
                            val ONE_MEGABYTE: Long = 1024 * 1024
                            // Fetched only after the JSON succeeds, with a 1 MB limit; a failed
                            // image download does not stop the import, it just leaves picture
                            // unset.
                            imgRef.getBytes(ONE_MEGABYTE)
                                .addOnSuccessListener(object : OnSuccessListener<ByteArray> {
                                    override fun onSuccess(byteArray: ByteArray?) {
                                        bookmark.picture = byteArray
                                        parseJson(
                                            json,
                                            bookmark.sql_name,bookmark
                                        )
                                    }
                                })
                                .addOnFailureListener(object : OnFailureListener {
                                    override fun onFailure(exception: Exception) {
                                        // 画像なし
                                        parseJson(
                                            json,
                                            bookmark.sql_name,bookmark
                                        )
                                    }
                                })
                        })
                        .addOnFailureListener(object : OnFailureListener {
                            // A failed JSON download ends the import before any local database is
                            // opened.
                            override fun onFailure(exception: Exception) {
                                val alertErrorMessage = getString(R.string.sharedata_get_iphone_error_message)
                                dispErrorMessage(alertErrorMessage)
                            }
                        })

                } else {
                    Log.d("getFirebaseDatabase", "No such document")
                    val alertErrorMessage = getString(R.string.sharedata_get_iphone_error_message)
                    dispErrorMessage(alertErrorMessage)
                }
            }
            .addOnFailureListener { exception ->
                Log.d("getFirebaseDatabase", "get failed with ", exception)
                // Only a failed query shows sharedata_get_error_message; a missing document or bad
                // data uses the other message.
                val alertErrorMessage = getString(R.string.sharedata_get_error_message)
                dispErrorMessage(alertErrorMessage)
            }
    }

    /**
     * Opens a database file named by sql_name, parses all four record types from jsonStr into
     * lists, then writes them and the bookmark on a worker thread.
     */
    fun parseJson(jsonStr: String, sql_name: String, bookmark : Bookmark) {

        // JSONから解析

        val detailFile = getLocalFilePath(sql_name)
        // Each imported bookmark gets its own database file. It is kept in localDB so onDestroy
        // can close it.
        localDB = Room.databaseBuilder(
            global_context!!,
            AppDatabase::class.java, detailFile.toString()
        ).setJournalMode(RoomDatabase.JournalMode.TRUNCATE).build()

        // All lists are filled before anything is written, so a parse error leaves the new
        // database empty.
        val listSchedule = ArrayList<Schedule>()
        val listMono = ArrayList<Mono>()
        val listSouvenir = ArrayList<Souvenir>()
        val listMemo = ArrayList<Memo>()

        // ignoreUnknownKeys lets each of the four decodes below read the same whole string and
        // take only its own array; isLenient accepts loosely formatted JSON.
        val json = Json {
            ignoreUnknownKeys = true
            isLenient = true
        }

        try {
            // モノ
            val monoArray = json.decodeFromString<MonoDataArray>(jsonStr)
            // A missing or empty array adds nothing and is not an error.
            if (monoArray.monoData != null && monoArray.monoData!!.size > 0) {
                for (monoObj in monoArray.monoData!!) {
                    val mono = Mono()
                    mono.title = monoObj.title
                    mono.category = monoObj.category
                    mono.check = monoObj.check
                    listMono.add(mono)
                }
            }
            val scheduleArray = json.decodeFromString<ScheduleDataArray>(jsonStr)
            if (scheduleArray.scheduleData != null && scheduleArray.scheduleData!!.size > 0) {
                for (scheduleObj in scheduleArray.scheduleData!!) {
                    val schedule = Schedule()
                    schedule.title = scheduleObj.title
                    // timezone_num picks the zone ID from timezone_time_gmt and the date string is
                    // read in that zone; date2 is optional and converted the same way only when
                    // present.
                    schedule.date = CommonUtilitys().getStrtoDate(
                        scheduleObj.date,
                        TimeZone.getTimeZone(timezone_time_gmt[scheduleObj.timezone_num])
                    )
                    if (scheduleObj.date2 != null && scheduleObj.date2 != "") {
                        schedule.date2 = CommonUtilitys().getStrtoDate(
                            scheduleObj.date2.toString(),
                            TimeZone.getTimeZone(timezone_time_gmt[scheduleObj.timezone_num])
                        )
                    }
                    schedule.alarm = scheduleObj.alarm
                    schedule.check = scheduleObj.check
                    schedule.icon = scheduleObj.icon
                    schedule.timezone = scheduleObj.timezone
                    schedule.timezone_num = scheduleObj.timezone_num
                    schedule.latitude = scheduleObj.latitude
                    schedule.longitude = scheduleObj.longitude
                    schedule.url = scheduleObj.url
                    schedule.address = scheduleObj.address
                    if (scheduleObj.image != null && scheduleObj.image != "") {
                        // Inline Base64 images are shrunk to thumbnails; a string that does not
                        // decode to an image throws and ends in the catch below.
                        schedule.image = Base64ToByteArray(scheduleObj.image)
                    }
                    if (scheduleObj.image_url != null && scheduleObj.image_url != "") {
                        schedule.image_url = scheduleObj.image_url

                    }
                    listSchedule.add(schedule)
                }
            }
            val souvenirArray = json.decodeFromString<SouvenirDataArray>(jsonStr)
            if (souvenirArray.souvenirData != null && souvenirArray.souvenirData!!.size > 0) {
                for (souvenirObj in souvenirArray.souvenirData!!) {
                    val souvenir = Souvenir()
                    souvenir.title = souvenirObj.title
                    souvenir.category = souvenirObj.category
                    souvenir.check = souvenirObj.check
                    souvenir.info = souvenirObj.info
                    souvenir.num = souvenirObj.num
                    souvenir.price = souvenirObj.price
                    souvenir.url = souvenirObj.url
                    if (souvenirObj.image != null && souvenirObj.image != "") {
                        souvenir.image = Base64ToByteArray(souvenirObj.image)
                    }
                    if (souvenirObj.image_url != null && souvenirObj.image_url != "") {
                        souvenir.image_url = souvenirObj.image_url
                    }
                    listSouvenir.add(souvenir)
                }
            }
            val memoArray = json.decodeFromString<MemoDataArray>(jsonStr)
            if (memoArray.memoData != null && memoArray.memoData!!.size > 0) {
                for (memoObj in memoArray.memoData!!) {
                    val memo = Memo()
                    memo.title = memoObj.title
                    memo.check = memoObj.check
                    if (memoObj.url != null && memoObj.url != "") {
                        memo.url = memoObj.url
                    }
                    if (memoObj.image != null && memoObj.image != "") {
                        memo.image = Base64ToByteArray(memoObj.image)
                    }
                    listMemo.add(memo)
                }
            }

        } catch (e: Exception) {
            // Bad JSON, a bad image string or an unknown time zone: nothing is saved.
            e.printStackTrace()
            dispErrorMessage(getString(R.string.sharedata_get_iphone_error_message))
            return
        }

        // Room rejects queries on the main thread by default, so the inserts run on a new thread;
        // successDlData also runs there, which is why it moves its dialog to the main thread.
        // Empty lists are skipped.
        thread {
            // Mono,Schedule,Souvenir,Memo
            if (listSchedule.size > 0) {
                localDB!!.scheduleDao().insertAll(listSchedule)
            }
            if (listMono.size > 0) {
                localDB!!.monoDao().insertAll(listMono)
            }
            if (listSouvenir.size > 0) {
                localDB!!.souvenirDao().insertAll(listSouvenir)
            }
            if (listMemo.size > 0) {
                localDB!!.memoDao().insertAll(listMemo)
            }
            successDlData(bookmark)
        }
    }

    /**
     * Decodes with the MIME decoder, which ignores line breaks, then scales the image so its
     * shorter side is 120 pixels, keeps the aspect ratio and re-encodes it as PNG. Invalid Base64
     * throws IllegalArgumentException; bytes that are not an image make decodeByteArray return
     * null and the !! throw. Smaller images are enlarged.
     */
    fun Base64ToByteArray(base64String: String): ByteArray? {
        val bytes = Base64.getMimeDecoder().decode(base64String)
        val imageByteArray: ByteArray? = Arrays.copyOf(bytes, bytes.size)
        if(imageByteArray == null) { return null }

        val bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.size)!!
        var width: Int = bitmap.width
        var height: Int = bitmap.height

        // resize
        var ratio = 0.0
        // A 640x480 image gives ratio 120/480 = 0.25 and becomes 160x120; a 300x900 one gives
        // 120/300 = 0.4 and becomes 120x360.
        if (width >= height) {
            ratio = 120.0 / height
        } else {
            ratio = 120.0 / width
        }
        width = (width * ratio).toInt()
        height = (height * ratio).toInt()
        val resultBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)

        // 戻り値
        val imgDataStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value does not change the output.
        resultBitmap.compress(
            Bitmap.CompressFormat.PNG,
            100, imgDataStream
        )
        return imgDataStream.toByteArray()
    }

    // 登録が完成したアラートを表示
    fun successDlData(bookmark : Bookmark) {
        // ブックマーク情報を保存
        appDB!!.bookmarkDao().insert(bookmark)

        // Dialogs must be built on the main thread, unlike the insert above.
        GlobalScope.launch(Dispatchers.Main) {
            val alertDialog = AlertDialog.Builder(context!!)
            alertDialog.setTitle("Information")
            alertDialog.setMessage(getString(R.string.sharedata_register_complete_message))
            alertDialog.setPositiveButton("OK",
                DialogInterface.OnClickListener { dialog, which ->
                    // 広告
                    if (mInterstitialAd.isLoaded) {
                        // The screen finishes right after show() whether or not the ad was ready.
                        mInterstitialAd.show()
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.")
                    }

                    // 画面戻り
                    finish()
                })
            alertDialog.show()
        }
    }

    // エラーが発生した場合のアラートを表示
    fun dispErrorMessage(message: String) {
        // Must run on the main thread; its callers are Firebase listeners and parseJson's parsing
        // step, which runs inside those listeners.
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle("Information")
        alertDialog.setMessage(message)
        alertDialog.setPositiveButton(
            "OK"
        ) { dialog, which ->
            // 非表示
            val conRegisterShareDataLayout: ConstraintLayout =
                findViewById(R.id.registerShareDataLayout)
            conRegisterShareDataLayout.alpha = 0F;
            // Every error closes the screen, so a retry means opening it again.
            finish()
        }
        alertDialog.show()
    }

    // 外部ファイルディレクトリ内のファイルパスを取得
    fun getLocalFilePath(file_name : String) : File {
        // Builds the path only, without creating the file; used for main.sqlite, temp.json and
        // each imported database file.
        val rootDir = this.getExternalFilesDir(null)!!
        if (!rootDir.exists()) {
            if (!rootDir.mkdir()) {
                Log.i("this.getExternalFilesDir","ディレクトリを作成できませんでした")
            }
        }
        return File(rootDir,file_name)
    }

}
