/*
 * Lists the locally stored bookmarks and lets the user publish one to Firebase, which yields a
 * share code. onStart reloads the list from the main Room database on a worker thread and hands it
 * to the RecyclerView on the UI thread. Tapping a row asks for confirmation. Sharing then builds a
 * document ID, uploads the bookmark's picture, reads the bookmark's own SQLite file and uploads
 * its items as one JSON file. Only after that JSON upload succeeds is the Firestore document
 * written, and only then is the code stored, shown and offered through the copy button.
 */
package net.lorrator.travelbookmark

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import kotlinx.serialization.json.Json
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.TimeZone
import kotlin.concurrent.thread

class BookmarkShareActivity : AppCompatActivity() {

    /**
     * Opened in onCreate and closed in onDestroy. setListView and the share flag update in
     * setFirebaseStore query it from background threads.
     */
    var mainDB: AppDatabase? = null
    /**
     * The list that BookmarkAdapter displays; it is changed in place, so an attached adapter keeps
     * seeing the same instance.
     */
    var allData: MutableList<Bookmark> = mutableListOf()
    /**
     * The batch of rows last added to allData, kept so the next reload can remove exactly those
     * rows before adding fresh ones.
     */
    var allData_temp: List<Bookmark>? = null
    /**
     * Posts results from worker threads back to the UI thread, where views may be touched.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Stays empty until a Firestore write succeeds; the copy button sends whatever value it holds
     * at tap time.
     */
    var share_code: String = ""
    /**
     * Built by setFirebaseDatabase and used as the key for both Storage paths and the Firestore
     * document, so all three refer to the same share.
     */
    var documentID: String = ""

    /**
     * Resolves file_name inside the app-specific external files directory, creating that directory
     * when absent; the main database and each bookmark's own database file both live there.
     */
    fun getLocalFilePath(file_name: String): File {
        val path: File
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            val pos = getExternalFilesDir(null)!!
            if (!pos.exists()) {
                pos.mkdir()
            }
            path = File(pos, file_name)
        } else {
            TODO("VERSION.SDK_INT < FROYO")
        }
        return path
    }

    //画面起動時
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookmarkshare)

        //SQLite設定（アプリ毎のDBを取得）
        val path = getLocalFilePath("main.sqlite")
        // Room opens the database at this absolute path rather than its default database
        // directory. TRUNCATE journal mode keeps a rollback journal instead of write-ahead
        // logging, so no -wal sidecar file accompanies the database.
        mainDB = Room.databaseBuilder(this, AppDatabase::class.java, path.toString())
            .addMigrations(object : Migration(1, 1) {
                override fun migrate(database: SupportSQLiteDatabase) {}
            })
            .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
            .build()

        // リスナーをボタンに登録
        val shareCopyButton: Button = findViewById(R.id.shareCopyButton)
        // Sends share_code as plain text through the system chooser, so the user picks the
        // receiving app.
        shareCopyButton.setOnClickListener {
            // コピーボタンがタップされたときに呼び出される
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, share_code)
                type = "text/plain"
            }

            val shareIntent = Intent.createChooser(sendIntent, null)
            startActivity(shareIntent)
        }

        //adv設定
        val adRequest = AdRequest.Builder().build()
        val adView = findViewById<AdView>(R.id.adView)
        adView.loadAd(adRequest)

    }

    /**
     * Queries run on a worker thread, and the results are applied on the main thread via
     * mainHandler. onStart calls this every time the screen becomes visible, so the previous batch
     * is removed first. For example, with 3 stored bookmarks, a second onStart removes those 3 and
     * adds the 3 reloaded rows, leaving 3 rows rather than 6.
     */
    fun setListView() {
        thread {
            val loaded = mainDB!!.bookmarkDao().getAll()!!
            //ListViewに詰める
            mainHandler.post {
                // 再表示時に重複しないよう入れ直す
                allData.removeAll(allData_temp ?: listOf())
                allData_temp = loaded
                allData.addAll(loaded)
                // With rows, a new adapter over allData is attached on each call, together with
                // its click listener. With no rows, an already attached adapter is only told the
                // data changed, so rows removed above disappear. On a first load with no rows
                // there is no adapter, and nothing is shown.
                if (loaded.count()>0) {
                    findViewById<RecyclerView>(R.id.bookmark_recycler_view).layoutManager = LinearLayoutManager(this)
                    findViewById<RecyclerView>(R.id.bookmark_recycler_view).adapter = BookmarkAdapter(allData)
                    findViewById<RecyclerView>(R.id.bookmark_recycler_view).setHasFixedSize(true)
                    (findViewById<RecyclerView>(R.id.bookmark_recycler_view).adapter as BookmarkAdapter).setOnItemClickListener(object :
                        BookmarkAdapter.OnItemClickListener {
                        override fun onItemClickListener(view: View, position: Int, bookmark: Bookmark) {
                            // A tap on any row leads to the share confirmation for that bookmark.
                            dispSelectDialog(bookmark)
                        }
                    })
                } else {
                    findViewById<RecyclerView>(R.id.bookmark_recycler_view).adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    //画面の表示時（画面が非表示から表示時にも呼び出される）
    override fun onStart() {
        super.onStart()
        setListView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainDB!!.close()
    }

    /**
     * Confirms the share. OK hides the list and starts the upload chain; CANCEL closes the dialog
     * with no effect.
     */
    fun dispSelectDialog(bookmark: Bookmark) {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.label_share))
            .setMessage(bookmark.title + "\n" + getString(R.string.share_confirm))
            .setPositiveButton("OK", { dialog, whichButton ->
                findViewById<RecyclerView>(R.id.bookmark_recycler_view).visibility = View.INVISIBLE
                setFirebaseDatabase(bookmark)
            })
            .setNegativeButton("CANCEL", { dialog, whichButton -> })
            .show()

    }

    fun setFirebaseDatabase(bookmark: Bookmark) {

        //documentID(share_code)生成
        if(bookmark.share_no != null && bookmark.share_no !=""){
            //すでにshareされている場合はそのshare_noを引き継ぎ、重複を避ける。
            documentID = bookmark.share_no!!
        }
        else{
            // A new ID joins three parts. The first is start_day formatted in the bookmark's time
            // zone with the field order MMssyyHHmmdd, 12 digits. The second is a random number
            // from 1 to 2147483647, since nextInt(Int.MAX_VALUE) yields 0..2147483646. The third
            // is the current time in the same format.
            val sdf = SimpleDateFormat("MMssyyHHmmdd")
            // timezone_num is converted with toInt and used as an index into timezone_time_gmt; a
            // null timezone_num throws here.
            sdf.timeZone = TimeZone.getTimeZone(timezone_time_gmt[bookmark.timezone_num!!.toInt()])
            val number = SecureRandom().nextInt(Int.MAX_VALUE) + 1
            documentID = sdf.format(bookmark.start_day) + number + sdf.format(Date())
            // replace scans left to right without overlap, so "000" becomes "00" and "0000"
            // becomes "00"; the ID length therefore varies.
            documentID = documentID.replace("00","0")
        }

        // The picture upload is not awaited; the JSON upload and Firestore write go ahead whatever
        // its outcome.
        val storage = Firebase.storage
        //Storageに画像を登録(picture)jpeg
        // Create a storage reference from our app
        val storageRef = storage.reference
        //アップロードするデータ
        if(bookmark.picture != null) {
            // The path comes from the SET_FIRS_IMAGE_URL format string with documentID
            // substituted; the JSON path below is built the same way from its own format string.
            val ref_path = String.format(
                this.getString(R.string.SET_FIRS_IMAGE_URL),
                documentID
            )  //firebase setting:documentID
            val picture_ref = storageRef.child(ref_path)
            val uploadTask = picture_ref.putBytes(bookmark.picture!!)
            uploadTask.addOnFailureListener {
                // Handle unsuccessful uploads
            }.addOnSuccessListener { taskSnapshot ->
                // taskSnapshot.metadata contains file metadata such as size, content-type, etc.
            }
        }

        //Storage(json格納)
        //SQLiteを一時DBとして作る
        val path = getLocalFilePath(bookmark.sql_name!!)
        // Room opens the file lazily at the first query, which happens on the worker thread below.
        val subDB = Room.databaseBuilder(this, AppDatabase::class.java, path.toString())
            .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
            .build()

        if (subDB==null){
            //エラーがない限り起きない想定
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.label_share))
                .setMessage(getString(R.string.no_bookmark))
                .setNegativeButton("OK", { dialog, whichButton -> finish() })
                .show()
            return
        }

        //open the thread
        thread {

            //持ち物
            val monos: MutableList<MonoData> = mutableListOf<MonoData>()
            val mono_list = subDB.monoDao().getAll()
            for(mono in mono_list){
                // A null category throws; a null check flag is sent as 0.
                monos.add(MonoData(mono!!.title,mono.category!!,mono.check?:0))
            }
            //スポット
            val memos: MutableList<MemoData> = mutableListOf<MemoData>()
            val memo_list = subDB.memoDao().getAll()
            for(memo in memo_list){

                // Memo images are sent full size as Base64 text, while souvenir and schedule
                // images are downscaled first.
                val image_base64 = if(memo!!.image!=null){
                    Base64.getEncoder().encode(memo.image!!).toString(Charsets.UTF_8)
                }
                else ""
                memos.add(MemoData(memo.title,memo.check ?:0,memo.url ?:"",image_base64))
            }

            //お土産
            val souvenirs: MutableList<SouvenirData> = mutableListOf<SouvenirData>()
            val souvenir_list = subDB.souvenirDao().getAll()
            for(souvenir in souvenir_list){
                //画像の縮小処理
                val image_base64 = if(souvenir!!.image!=null){
                    //１: ByteArray→Bitmap変換
                    val bmp =  BitmapFactory.decodeByteArray(souvenir.image!!, 0, souvenir.image!!.size)
                    //２: Bitmapを短辺120にリサイズ
                    //リサイズ後の縦、横率の計算
                    val resizeW = bmp.width.toDouble();
                    val resizeH = bmp.height.toDouble();
                    // The factor makes the shorter side 120 px. For example, 4000x3000 gives
                    // 120/3000 = 0.04 and a size of 160x120. Smaller images are enlarged: 60x80
                    // gives a factor of 2 and a size of 120x160. toInt truncates any fraction.
                    val percent = if(resizeW >= resizeH){
                        120.toDouble() / resizeH
                    }
                    else{
                        120.toDouble() / resizeW
                    }
                    val resizedWidth = (resizeW * percent).toInt();
                    val resizedHeight = (resizeH * percent).toInt();

                    //リサイズ
                    val resizedBmp =  Bitmap.createScaledBitmap(bmp, resizedWidth,resizedHeight , true);
                    //３: Bitmap→ByteArray変換
                    var stream = ByteArrayOutputStream()
                    // PNG is lossless, so Android ignores the quality argument of 80.
                    resizedBmp.compress(Bitmap.CompressFormat.PNG, 80, stream)
                    val inByteArray = stream.toByteArray();

                    //リサイズ後のByteArrayデータ
                    var b64_resized = Base64.getEncoder().encode(inByteArray).toString(Charsets.UTF_8)
                    // The Base64 string of the shrunken PNG becomes this souvenir's image value.
                    b64_resized
                }
                else ""
                // A null category throws; every other missing field becomes 0 or an empty string.
                souvenirs.add(SouvenirData(
                    title = souvenir.title,
                    category = souvenir.category!!,
                    check = souvenir.check ?:0,
                    image = image_base64,
                    info = souvenir.info ?: "",
                    num = souvenir.num ?:0,
                    price = souvenir.price ?:0,
                    url = souvenir.url ?:"",
                    image_url = souvenir.image_url ?:"",
                ))
            }

            //周遊パターン（item）
            //ScheduleData
            val schedules: MutableList<ScheduleData> = mutableListOf<ScheduleData>()
            val schedule_list = subDB.scheduleDao().getAll()
            for(schedule in schedule_list){
                // Schedule images get the same shrink to a 120 px short side and PNG re-encoding
                // as souvenirs.
                val image_base64 = if(schedule!!.image!=null){

                    //１: ByteArray→Bitmap変換
                    val bmp =  BitmapFactory.decodeByteArray(schedule.image!!, 0, schedule.image!!.size);

                    //２: Bitmapを短辺120にリサイズ
                    //リサイズ後の縦、横率の計算
                    val resizeW = bmp.width.toDouble();
                    val resizeH = bmp.height.toDouble();
                    // The same rule applies: 120 divided by the shorter of width and height.
                    val percent = if(resizeW >= resizeH){
                        120.toDouble() / resizeH
                    }
                    else{
                        120.toDouble() / resizeW
                    }
                    val resizedWidth = (resizeW * percent).toInt();
                    val resizedHeight = (resizeH * percent).toInt();

                    //リサイズ
                    val resizedBmp = Bitmap.createScaledBitmap(bmp, resizedWidth, resizedHeight, true);

                    //３: Bitmap→ByteArray変換
                    var stream = ByteArrayOutputStream()
                    resizedBmp.compress(Bitmap.CompressFormat.PNG, 80, stream)
                    val inByteArray = stream.toByteArray();

                    //リサイズ後のByteArrayデータ
                    var b64_resized = Base64.getEncoder().encode(inByteArray).toString(Charsets.UTF_8)
                    b64_resized
                }
                else ""

                //date変換設定
                val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                // Each schedule's times are rendered in its own time zone, indexed by
                // timezone_num; a null timezone_num throws.
                sdf.timeZone = TimeZone.getTimeZone(timezone_time_gmt[schedule.timezone_num!!])
                val start = sdf.format(schedule.date)
                // An absent end date is sent as an empty string.
                val end = if(schedule.date2!= null) sdf.format(schedule.date2) else ""

                // A null icon, timezone or timezone_num throws; missing coordinates become 0.0.
                schedules.add(ScheduleData(
                    schedule.title,
                    start,
                    end,
                    0,
                    check = schedule.check ?:0,
                    icon = schedule.icon!!.toInt(),
                    timezone = schedule.timezone!!,
                    timezone_num = schedule.timezone_num!!,
                    latitude = schedule.latitude ?:0.0,
                    longitude = schedule.longitude ?:0.0,
                    image = image_base64,
                    url = schedule.url ?: "",
                    image_url = schedule.image_url ?: "",
                    address = schedule.address ?: ""
                ))
            }
            // 読み終えた一時DBを閉じる
            subDB.close()

            //bookmarkData(item)
            val bookmarkData = BookmarkData(
                monos,
                souvenirs,
                schedules,
                memos,
            )
            //JSON→String
            val json_str = Json.encodeToString(BookmarkData.serializer(), bookmarkData)
            // Kotlin's toByteArray encodes the string as UTF-8.
            val bytes: ByteArray = json_str.toByteArray()
            val stream = ByteArrayInputStream(bytes)
            //ファイル送信
            val ref_path = String.format(
                this.getString(R.string.SET_FIRS_JSON_URL),
                documentID
            )  //firebase setting:documentID
            val json_ref = storageRef.child(ref_path)
            print(ref_path)
            // Firebase Task listeners without an executor run on the main thread. The dialogs and
            // setFirebaseStore therefore run on the UI thread even though this is called from a
            // worker thread.
            var uploadTask = json_ref.putStream(stream)
            uploadTask.addOnSuccessListener {
                // 成功時
                setFirebaseStore(bookmark)
            }.addOnFailureListener {
                // 失敗時
                // Handle unsuccessful uploads
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.label_share))
                    .setMessage(getString(R.string.faile_sharecode))
                    .setNegativeButton("OK", { dialog, whichButton -> finish() })
                    .show()
            }
        }
    }

    /**
     * Writes only the bookmark's own fields to Firestore under documentID in the COLLECTION_PATH
     * collection. The items travel separately in the Storage JSON file under the same ID. set
     * replaces any existing document with that ID.
     */
    fun setFirebaseStore(bookmark: Bookmark){
        val db = FirebaseFirestore.getInstance()
        val bookmarkRef = db.collection(getString(R.string.COLLECTION_PATH)).document(documentID)

        //firestore→firebase転送用の設定type
        val bookmarkMap = hashMapOf(
            "start_day" to bookmark.start_day,
            "end_day" to bookmark.end_day,
            "create_day" to bookmark.create_day,
            "update_day" to bookmark.update_day,
            "timezone_num" to bookmark.timezone_num,
            "timezone" to bookmark.timezone,
            "title" to bookmark.title,
            "sql_name" to bookmark.sql_name,
            "frame_r" to bookmark.frame_r,
            "frame_g" to bookmark.frame_g,
            "frame_b" to bookmark.frame_b,
        )

        // documentIDでドキュメントを登録
        bookmarkRef.set(bookmarkMap)
            .addOnSuccessListener { _ ->
                Log.d("Success", "DocumentSnapshot successfully written!")
                // This is the only place share_code is set, so the copy button shares a code only
                // after a successful write.
                share_code = this.documentID

                // The database update runs off the UI thread. The stored share_no makes any later
                // share of this bookmark reuse the same ID.
                thread {
                    //共有済み設定
                    bookmark.share_no = this.documentID
                    mainDB!!.bookmarkDao().update(bookmark)
                }

                //共有コードの表示
                findViewById<TextView>(R.id.textView).text = String.format(
                    this.getString(R.string.share_success),
                    documentID
                )

                //共有コンストレイントレイアウト
                findViewById<ConstraintLayout>(R.id.successConstraintLayout).visibility = View.VISIBLE

                // After success the activity stays open, showing the code in the success layout.
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.label_share))
                    .setMessage(
                        String.format(
                            this.getString(R.string.success_sharecode),
                            documentID
                        )
                    )
                    .setNegativeButton("OK", { dialog, whichButton ->   })
                    .show()
            }
            .addOnFailureListener { e ->
                Log.w("Failure", "Error adding document", e)
                // On failure, pressing OK closes the activity.
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.label_share))
                    .setMessage(getString(R.string.faile_sharecode))
                    .setNegativeButton("OK", { dialog, whichButton -> finish() })
                    .show()
            }
    }

}
