/*
 * Opens one trip. The trip's database file name arrives as an intent extra, and a Room database on
 * that file is stored in global_bookmarkDB, with global_context, before the tab fragments exist. A
 * second Room database on main.sqlite is kept only to read the trip's Bookmark. A three-page
 * ViewPager feeds its page titles to the TabLayout. The plus button branches on the page shown:
 * the schedule page reads the trip's start day and zone on a worker thread first, and the other
 * two pages open their add screens at once.
 */
package net.lorrator.travelbookmark

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import net.lorrator.travelschedule.Tab01_ScheduleFragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlin.concurrent.thread

/**
 * One trip: opened with the extra "sqlite_name" (the trip's own database file). Shows the
 * schedule, packing-list and souvenir tabs and a [ + ] that opens the add screen of the shown tab.
 */
class TabLayoutActivity : AppCompatActivity() {

    var mainDB: AppDatabase? = null
    var sqlite_name: String = ""

    /**
     * Both databases and the tests' openDb resolve their files in this same external files folder.
     * A failed mkdir is only logged, and the File is returned either way.
     */
    fun getLocalFilePath(file_name: String): File {
        val dir = getExternalFilesDir(null)!!
        if (!dir.exists() && !dir.mkdir()) {
            Log.i("this.getExternalFilesDir", "ディレクトリを作成できませんでした")
        }
        return File(dir, file_name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tablayout)

        // 旅行のDBを開く（タブの生成より前に設定しておく）
        sqlite_name = intent.getStringExtra("sqlite_name")!!
        // SouvenirAdapter reads global_context!! when it colours a checked row, so this must be
        // set before any tab binds rows.
        global_context = this
        // In TRUNCATE journal mode the data stays in the one .sqlite file, with no -wal or -shm
        // files beside it.
        global_bookmarkDB = Room.databaseBuilder(
            this,
            AppDatabase::class.java,
            getLocalFilePath(sqlite_name).toString()
        ).setJournalMode(RoomDatabase.JournalMode.TRUNCATE).build()

        // ブックマーク（開始日・タイムゾーン）を読むための main.sqlite
        mainDB = Room.databaseBuilder(
            this,
            AppDatabase::class.java,
            getLocalFilePath("main.sqlite").toString()
        ).setJournalMode(RoomDatabase.JournalMode.TRUNCATE).build()

        // タブの設定
        val pager = findViewById<ViewPager>(R.id.pager)
        // With this behavior only the page on screen is resumed, and the other pages stay started.
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                // The count must agree with getItem and getPageTitle. Both of them map 0 and 1 and
                // send every other position to the souvenir page.
                return 3
            }

            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> Tab01_ScheduleFragment()
                    1 -> Tab02_MonoFragment()
                    else -> Tab03_SouvenirFragment()
                }
            }

            override fun getPageTitle(position: Int): CharSequence {
                return when (position) {
                    0 -> getString(R.string.tab_schedule)
                    1 -> getString(R.string.tab_mono)
                    else -> getString(R.string.tab_souvenir)
                }
            }
        }
        // The tabs take their labels from getPageTitle and follow the pager's swipes.
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(pager)

        // [ + ]ボタン 表示中のタブの追加画面を開く
        findViewById<Button>(R.id.plus_button).setOnClickListener {
            when (pager.currentItem) {
                0 -> {
                    // Room rejects queries on the main thread, so the trip's bookmark is read on a
                    // worker thread and the screen is started back on the main thread.
                    thread {
                        // The trip's Bookmark row is found by its database file name.
                        val bookmark = mainDB!!.bookmarkDao().findByName(sqlite_name)
                        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm")
                        // The start day is formatted in the trip's own zone, not the device's.
                        // ScheduleTest, with the device at GMT-05:00 and a trip starting
                        // 2030-05-03 00:00 at GMT+09:00, still expects "2030/05/03 00:00".
                        sdf.timeZone = TimeZone.getTimeZone(timezone_time_gmt[bookmark.timezone_num!!.toInt()])
                        val intent = Intent(this@TabLayoutActivity, ScheduleAddActivity::class.java)
                        intent.putExtra("start_date_str", sdf.format(bookmark.start_day))
                        // The zone index is sent as a string, e.g. "8".
                        intent.putExtra("timezone_num", bookmark.timezone_num.toString())
                        // startActivity is posted back to the main thread because this block runs
                        // on the worker thread.
                        runOnUiThread {
                            startActivity(intent)
                        }
                    }
                }
                1 -> {
                    // The packing-list and souvenir add screens get no extras.
                    val intent = Intent(this, MonoAddActivity::class.java)
                    startActivity(intent)
                }
                2 -> {
                    val intent = Intent(this, SouvenirAddActivity::class.java)
                    startActivity(intent)
                }
            }
        }

        // 広告
        val adRequest = AdRequest.Builder().build()
        // Loads a banner into the layout's AdView.
        val adView = findViewById<AdView>(R.id.adView)
        adView.loadAd(adRequest)
    }
}
