/*
 * Shows the stored bookmarks in a RecyclerView and routes each one to open, edit, delete or share
 * actions. onCreate builds the Room database, registers the notification channel, seeds the word
 * sets once and wires the add button. onStart then reloads the list through setListView, which
 * reads on a worker thread and posts the result to mainHandler. allData is the list the adapter
 * holds, and allData_temp remembers the last loaded snapshot so reloads and onStop can take
 * exactly those rows out again. The delete and share-release paths change the database on worker
 * threads and then call dispBookmarkListView to reload.
 */
package net.lorrator.travelbookmark

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import kotlin.concurrent.thread

class MainActivity : AppCompatActivity() {
    private lateinit var auth: FirebaseAuth

    var bookmark_processing = false
    /**
     * This is the list handed to BookmarkAdapter, and it is changed in place on the main thread
     * rather than replaced, so an adapter built earlier still sees later rows once it is notified.
     */
    var allData: MutableList<Bookmark>? = mutableListOf<Bookmark>()
    /**
     * Holds the last list returned by getAll. It stays null until the first load lands, and
     * setListView and onStop treat null as nothing to remove.
     */
    var allData_temp:List<Bookmark>? = null
    /**
     * Brings results from worker threads back to the UI thread, where views and allData may be
     * touched.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val lock = Any()

    /**
     * Resolves a name inside the app-specific external files directory, trying to create that
     * directory first. If creation fails it only logs and still returns the File. The !! throws if
     * getExternalFilesDir returns null. Example: "main.sqlite" becomes that directory plus
     * /main.sqlite, which onCreate passes to Room as an absolute database path.
     */
    fun getLocalFilePath(file_name: String): File {
        val dir = getExternalFilesDir(null)!!
        if (!dir.exists() && !dir.mkdir()) {
            Log.i("this.getExternalFilesDir", "ディレクトリを作成できませんでした")
        }
        return File(dir, file_name)
    }

    /**
     * Channels exist only from API 26, so on older devices nothing is registered. Registering the
     * same channel id again on a later onCreate does not add a second channel.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.channel_name)
            val descriptionText = getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(getString(R.string.channel_id), name, importance)
            channel.description = descriptionText
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Initialize Firebase Auth
        auth = Firebase.auth
        // The dialog's open and edit intents are built from global_context, so it must be set
        // before any list item can be tapped.
        global_context = this
        createNotificationChannel()

        // 各種初期化処理のセット.
        mainDB = Room.databaseBuilder(
            this,
            AppDatabase::class.java,
            this.getLocalFilePath("main.sqlite").toString()
        )
            .addMigrations(object : Migration(1, 1) {
                override fun migrate(database: SupportSQLiteDatabase) {
                }
            })
            .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
            .build()

        // Must run after mainDB is built, because its background insert dereferences mainDB with
        // !!.
        checkMonoSetList()

        // [ + ]ボタン(ブックマーク追加）受信リスナ.
        findViewById<Button>(R.id.plus_button).setOnClickListener {
            // No id extra is put here, unlike the edit path in dispSelectDialog, which passes the
            // bookmark id to the same activity.
            val toMain = Intent(this, BookmarkAddActivity::class.java)
            startActivity(toMain)
        }

        var adRequest = AdRequest.Builder().build()
        var adView = findViewById<AdView>(R.id.adView)
        adView.loadAd(adRequest)
    }

    /**
     * Seeds the MonoSet table once per install, guarded by the init_mono_set flag in the Data
     * preferences. Seven category names are paired by index with seven string arrays, so
     * category_mono_array needs at least seven entries or the indexing throws.
     */
    fun checkMonoSetList() {
        val pref = getSharedPreferences("Data", Context.MODE_PRIVATE)
        val flagCheck = pref.getBoolean("init_mono_set", false)
        if (flagCheck == false) {
            // 単語帳の初期化処理.
            val editor = pref.edit()
            // Monoセット用配列の取得.
            val monos = mutableListOf<MonoSet>()
            // Index i here names the category for monoset_array(i+1). For example,
            // categoryMonoArray[2] labels every title taken from monoset_array3.
            val categoryMonoArray = resources.getStringArray(R.array.category_mono_array)
            val monoArray = resources.getStringArray(R.array.monoset_array1)
            setMonoSetList(monos, "default", categoryMonoArray[0], monoArray)
            val monoArray2 = resources.getStringArray(R.array.monoset_array2)
            setMonoSetList(monos, "default", categoryMonoArray[1], monoArray2)
            val monoArray3 = resources.getStringArray(R.array.monoset_array3)
            setMonoSetList(monos, "default", categoryMonoArray[2], monoArray3)
            val monoArray4 = resources.getStringArray(R.array.monoset_array4)
            setMonoSetList(monos, "default", categoryMonoArray[3], monoArray4)
            val monoArray5 = resources.getStringArray(R.array.monoset_array5)
            setMonoSetList(monos, "default", categoryMonoArray[4], monoArray5)
            val monoArray6 = resources.getStringArray(R.array.monoset_array6)
            setMonoSetList(monos, "default", categoryMonoArray[5], monoArray6)
            val monoArray7 = resources.getStringArray(R.array.monoset_array7)
            setMonoSetList(monos, "default", categoryMonoArray[6], monoArray7)
            // Room rejects queries on the main thread by default, so the bulk insert runs on its
            // own thread.
            thread {
                mainDB!!.monoSetDao().insertAll(monos)
            }
            // 初期化完了.
            editor.putBoolean("init_mono_set", true)
            editor.apply()
        }
    }

    /**
     * Appends one MonoSet per title to monos, all sharing the given category and name, and an
     * empty array adds nothing. Example: a three-title array with name "default" adds three
     * entries that differ only in title.
     */
    fun setMonoSetList(monos:MutableList<MonoSet>, name:String, category:String, array:Array<String>) {
        array.forEach { title ->
            val mono = MonoSet()
            mono.setTitle(title)
            mono.setCategory(category)
            mono.setName(name)
            monos.add(mono)
        }
    }

    /**
     * The database read runs off the main thread; the list change and the RecyclerView work are
     * posted back to the main looper, where the previous snapshot is replaced by the new one. When
     * the table is empty, the adapter and listener are kept and the adapter is told of the change.
     */
    fun setListView() {
        thread {
            // ブックマーク一覧の取得.
            val loaded = mainDB!!.bookmarkDao().getAll()
            mainHandler.post {
                // removeAll matches rows with Bookmark's equals, so the reload replaces the
                // previous rows only as far as that equality recognises them.
                allData!!.removeAll(allData_temp ?: listOf())
                allData_temp = loaded
                allData!!.addAll(loaded)
                // A new LinearLayoutManager, BookmarkAdapter and click listener are attached on
                // every non-empty load. Each adapter wraps the same allData list.
                if (loaded.size > 0) {
                    // レイアウトマネージャーを決定.
                    val mLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
                    findViewById<RecyclerView>(R.id.bookmark_recycler_view).layoutManager = mLayoutManager

                    // アダプター生成.
                    findViewById<RecyclerView>(R.id.bookmark_recycler_view).adapter = BookmarkAdapter(allData!!)
                    findViewById<RecyclerView>(R.id.bookmark_recycler_view).setHasFixedSize(true)

                    // データクリックのリスナを登録.
                    (findViewById<RecyclerView>(R.id.bookmark_recycler_view).adapter as BookmarkAdapter).setOnItemClickListener(object : BookmarkAdapter.OnItemClickListener {
                        override fun onItemClickListener(view: View, position: Int, bookmark: Bookmark) {
                            // 選択ダイアログを表示
                            dispSelectDialog(bookmark, position)
                        }
                    })
                } else {
                    // The adapter is null until some earlier load had rows, and in that case the
                    // safe call notifies nothing.
                    findViewById<RecyclerView>(R.id.bookmark_recycler_view).adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Reloading here rather than only in onCreate refreshes the list each time the user comes back
     * from the add, edit or other screens this activity starts.
     */
    override fun onStart() {
        super.onStart()
        // Database更新
        setListView()

        // Anonymous sign-in runs on every onStart. A failure is only logged, and the list load
        // does not wait for it.
        auth.signInAnonymously()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    val user = auth.currentUser
                } else {
                    Log.w("TAG", "signInAnonymously:failure", task.getException())
                }
            }
    }

    /**
     * onStart appends the rows read by setListView to allData, so the same snapshot is removed
     * here to keep the next onStart from listing every bookmark twice. allData_temp is still null
     * when the first read has not landed yet.
     */
    override fun onStop() {
        super.onStop()
        allData!!.removeAll(allData_temp ?: listOf())
    }

    /**
     * Builds a single-choice menu whose indices drive the OK handler: 0 opens, 1 edits and 2
     * deletes. Only when share_no is not "" does it add 3, release share, and 4, send the share
     * code. A null share_no is not equal to "", so it also gets the five-item menu.
     */
    fun dispSelectDialog(bookmark: Bookmark, position: Int) {
        var dialogMenu : Array<String>
        if (bookmark.share_no == "") {
            dialogMenu = arrayOf(
                getString(R.string.dialog_menu_open),
                getString(R.string.dialog_menu_edit),
                getString(R.string.dialog_menu_delete)
            )
        }
        else {
            dialogMenu = arrayOf(
                getString(R.string.dialog_menu_open),
                getString(R.string.dialog_menu_edit),
                getString(R.string.dialog_menu_delete),
                getString(R.string.dialog_menu_sharedata_release),
                getString(R.string.dialog_menu_sharedata_send)
            )
        }

        // Starts at 0 to match the preselected first item, so pressing OK without touching the
        // list opens the bookmark.
        var selectedId = 0

        //AlertDialog.Builder の生成
        val builder = AlertDialog.Builder(this)
        builder
            //ダイアログのタイトルをセット
            .setTitle(bookmark.title)
            //選択肢をセット
            .setSingleChoiceItems(dialogMenu, 0) { dialog, i->
                // ラジオボタンの選択肢が選択された時に呼ばれる.
                selectedId = i
            }
            .setPositiveButton("OK") { dialog, which ->
                when(selectedId) {
                    0 -> {
                        // open.
                        val intent = Intent(global_context, TabLayoutActivity::class.java)
                        intent.putExtra("sqlite_name", bookmark.sql_name)
                        startActivity(intent)
                    }
                    1 -> {
                        // edit.
                        val intent = Intent(global_context, BookmarkAddActivity::class.java)
                        intent.putExtra("id", bookmark.id)
                        startActivity(intent)
                    }
                    2 -> {
                        // delete.
                        thread {
                            // The reload runs on the same worker thread after the delete returns,
                            // so the new read already sees the row gone.
                            mainDB!!.bookmarkDao().delete(bookmark)
                            dispBookmarkListView()
                        }
                    }
                    3 -> {
                        // 共有解除.
                        deleteShareData(bookmark)
                    }
                    4 -> {
                        // 共有データ送信.
                        var i = Intent()
                        i.setAction(Intent.ACTION_SEND)
                        // Only the share code is sent, as plain text. createChooser with a null
                        // title shows the system chooser with its default heading.
                        i.putExtra(Intent.EXTRA_TEXT, bookmark.share_no)
                        i.setType("text/plain")
                        var intent = Intent.createChooser(i, null);
                        startActivity(intent)
                    }
                }
            }
            .setNegativeButton("Cancel", null)
        //表示
        builder.show()
    }

    /**
     * Deletion order is the Firestore document, then the JSON object in Storage, then the image if
     * the bookmark has a picture. The local share_no is cleared only after the JSON delete
     * succeeds. On any earlier failure, the bookmark keeps its share_no and the error dialog is
     * shown.
     */
    fun deleteShareData(bookmark: Bookmark) {
        val share_no = bookmark.share_no
        val db = FirebaseFirestore.getInstance()
        val collNo = db.collection(getString(R.string.COLLECTION_PATH))
        collNo.document(share_no!!).delete()
            .addOnSuccessListener {
                // 共有メタデータを削除.
                var storage = FirebaseStorage.getInstance()
                var storageRef = storage.getReference();

                // json path.
                var url = getString(R.string.SET_FIRS_JSON_URL)
                // SET_FIRS_JSON_URL is a format pattern, and String.format fills its placeholder
                // with share_no to build the Storage path. The image path below is built the same
                // way from SET_FIRS_IMAGE_URL.
                url = String.format(url, share_no);
                var jsonRef = storageRef.child(url)
                jsonRef.delete().addOnSuccessListener {
                    // image path.
                    if (bookmark.picture != null) {
                        url = getString(R.string.SET_FIRS_IMAGE_URL)
                        url = String.format(url, share_no);
                        var imageRef = storageRef.child(url)
                        imageRef.delete()
                            .addOnSuccessListener {
                                // success.
                            }
                            .addOnFailureListener { exception ->
                            }
                    }

                    // Database 更新.
                    thread {
                        // With share_no set to "", the next dialog for this bookmark shows only
                        // the three-item menu.
                        bookmark.share_no = ""
                        mainDB!!.bookmarkDao().update(bookmark)
                        dispBookmarkListView()
                    }
                }.addOnFailureListener { exception ->
                    dispErrorMessage(getString(R.string.faile_sharecode))
                }
            }
            .addOnFailureListener { exception ->
                dispErrorMessage(getString(R.string.faile_sharecode))
            }
    }

    /**
     * setListView replaces the previous snapshot on the main thread. This is called from worker
     * threads after a delete or an update.
     */
    fun dispBookmarkListView() {
        setListView()
    }

    /**
     * Shows a one-button dialog whose OK only closes it. Both share-release failure paths use it.
     */
    fun dispErrorMessage(message: String) {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle("Information")
        alertDialog.setMessage(message)
        alertDialog.setPositiveButton("OK") { dialog, which ->
        }
        alertDialog.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Each handled item starts a screen or an external view and returns true, and unknown ids fall
     * through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        return when (item.itemId) {
            R.id.action_monoedit -> {
                val intent = Intent(this, MonoSetEditActivity::class.java)
                startActivity(intent)
                true
            }
            R.id.action_import -> {
                val intent = Intent(this, BookmarkImportActivity::class.java)
                startActivity(intent)
                true
            }
            R.id.action_share -> {
                val intent = Intent(this, BookmarkShareActivity::class.java)
                startActivity(intent)
                // Here return leaves the function directly, which gives the same result as the
                // bare true in the other branches.
                return true
            }
            R.id.action_otherapp -> {
                val url = "https://studio.example/App/Android.html"
                // ACTION_VIEW on a web address is handled by whichever app the device picks. If no
                // app can handle it, startActivity throws ActivityNotFoundException.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                true
            }
            R.id.action_policy -> {
                val url = "https://studio.example/App/TravelBookmark/privacy-policyA.html"
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
