/*
 * A form for adding or editing one schedule entry. An "id" extra chooses add mode, which is seeded
 * from a start-date string and timezone index in the intent, or edit mode, which is loaded on a
 * worker thread. Icon, timezone, alarm and photo choices are kept in this activity's mutable
 * fields, and the day, time and save listener classes receive the activity through their
 * constructors. A photo comes from a chooser offering the camera, which writes into a MediaStore
 * row inserted beforehand, or a document pick. It is then shrunk off the main thread and shown,
 * while scheduleNotification sets an exact wake-up alarm aimed at AlarmReceiver.
 */
package net.lorrator.travelbookmark

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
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

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_scheduleadd.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ScheduleAddActivity : AppCompatActivity() {
    /**
     * Set by showGallery to a freshly inserted MediaStore row that the camera writes into;
     * onActivityResult deletes that row when the camera did not fill it.
     */
    private var m_uri : Uri? = null     // カメラ用Uri
    /**
     * Read from the "id" extra in initDBFile; -1, which is also the value when the extra is
     * absent, means add mode, and any other value means edit mode.
     */
    var schedule_id = -1
    /**
     * Only add mode assigns this here, to an empty Schedule(); edit mode leaves it to the
     * worker-thread loader.
     */
    var schedule : Schedule? = null
    // スケジュールのアイコンの番号を格納
    var icon_no : Int = 0
    // アラーム 0:off 1:on
    var alarm : Int = 0

    /**
     * Set in onActivityResult to the URI the picture came from, before the shrunk preview is
     * ready.
     */
    var picture_uri : Uri? = null

    // 日付・時刻を格納 String型
    var start_date_str : String? = ""
    /**
     * No method in this class assigns the end date and time strings; the listener classes that
     * receive the activity have access to them.
     */
    var end_date_str : String? = ""
    /**
     * Starts as an empty string, unlike start_time_str, which starts as null.
     */
    var end_time_str : String? = ""
    // タイムゾーンを格納 Double型
    var timezone_float : Double? = null
    /**
     * Spinner position, also used as the index into timezone_time and timezone_time_gmt; add mode
     * takes it from the intent, and the spinner listener overwrites it on every selection.
     */
    var timezone_num : Int? = null
    /**
     * Resolved from timezone_time_gmt for the current index; initDBFile uses it to both parse the
     * start date and build the Calendar for the button label.
     */
    var timezone : TimeZone? = null
    /**
     * None of the methods in this class write the start time or the parsed dates except
     * start_date, which initDBFile fills in add mode.
     */
    var start_time_str : String? = null
    var start_date : Date? = null
    var end_date : Date? = null

    // カメラロール開始時、必須
    private val REQUEST_CHOOSER = 1000
    // 現在日時
    var now_date : Date = Date()

    /**
     * The order matters: the layout must be set before the synthetic view properties are touched,
     * and initDBFile runs before setListener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_scheduleadd)

        // 広告表示
        val adRequest = AdRequest.Builder().build()
        // Ad loading is requested once per creation and does not affect the form's state.
        adView.loadAd(adRequest)

        // 初期データ設定
        initDBFile()

        // The adapter is attached to timezoneSpinner here, after initDBFile; the setSelection
        // posted from initDBFile therefore runs only after the spinner has items.
        setListener()
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onStart() {
        super.onStart()
    }

    /**
     * Decides the mode from the intent. Add mode parses the passed start date in the passed
     * timezone, preselects the spinner and labels the day button. Edit mode hands the activity to
     * ScheduleInitAction on a new thread and returns immediately.
     */
    fun initDBFile() {
        val intent = getIntent()
        // A missing "id" extra yields the default -1, so it is treated the same as an explicit add
        // request.
        schedule_id = intent.getIntExtra("id", -1)
        // ID=-1の時は追加モード
        if (schedule_id == -1) {
            //スケジュール内容用の構造体を生成
            schedule = Schedule()

            // Add mode expects both start_date_str and timezone_num extras; the timezone index
            // arrives as a String and is parsed to an Int.
            start_date_str = intent.getStringExtra("start_date_str")
            timezone_num = intent.getStringExtra("timezone_num")?.toInt()
            // The index picks a zone ID string from timezone_time_gmt, which TimeZone.getTimeZone
            // turns into the zone used for parsing and display.
            timezone = TimeZone.getTimeZone(timezone_time_gmt[timezone_num!!])

            // The date string is interpreted in the selected zone; if CommonUtilitys returns null,
            // the day button keeps its layout text.
            start_date = CommonUtilitys().getStrtoDate(start_date_str!!, timezone)

            // Dispatchers.Main posts this block to the main looper instead of running it inline,
            // so it executes after onCreate has finished setListener and the adapter exists.
            GlobalScope.launch(Dispatchers.Main) {
                timezoneSpinner.setSelection(timezone_num!!)
            }

            // ボタンに表示する文字列を設定
            if (start_date != null){
                // The Calendar uses the same zone the date was parsed in, so year, month and day
                // come out as entered rather than shifted to the device zone.
                val calendar = Calendar.getInstance(timezone)
                calendar.time = start_date
                var year = calendar.get(Calendar.YEAR)
                // Calendar.MONTH is zero-based, hence month+1 below; for 5 March, MONTH is 2 and
                // the label shows 3.
                var month = calendar.get(Calendar.MONTH)
                var day = calendar.get(Calendar.DAY_OF_MONTH)
                // The year, month and day are filled into the date_input_format resource string in
                // that order.
                dayButton.setText(String.format(getString(R.string.date_input_format), year, month+1, day))
            }

        // ID!=-1の時は編集モード
        } else {
            //スケジュールDBを取り出す
            thread(start = true) { ScheduleInitAction(this)() }
        }
    }

    // 状態が変更されたボタンの画像を変更する。
    fun setImageViewRes(no:Int) {

        // アイコンを全部オフに
        setIconAllOff()

        // Shows only the icon numbered no as on, with values 0 to 31 matched; any other value
        // leaves every icon off. Unlike the click listeners, this changes images only and does not
        // update icon_no.
        when(no) {
            0 -> icon0ImageButton.setImageResource(R.drawable.icon0on)
            1 -> icon1ImageButton.setImageResource(R.drawable.icon1on)
            2 -> icon2ImageButton.setImageResource(R.drawable.icon2on)
            3 -> icon3ImageButton.setImageResource(R.drawable.icon3on)
            4 -> icon4ImageButton.setImageResource(R.drawable.icon4on)
            5 -> icon5ImageButton.setImageResource(R.drawable.icon5on)
            6 -> icon6ImageButton.setImageResource(R.drawable.icon6on)
            7 -> icon7ImageButton.setImageResource(R.drawable.icon7on)
            8 -> icon8ImageButton.setImageResource(R.drawable.icon8on)
            9 -> icon9ImageButton.setImageResource(R.drawable.icon9on)
            10 -> icon10ImageButton.setImageResource(R.drawable.icon10on)
            11 -> icon11ImageButton.setImageResource(R.drawable.icon11on)
            12 -> icon12ImageButton.setImageResource(R.drawable.icon12on)
            13 -> icon13ImageButton.setImageResource(R.drawable.icon13on)
            14 -> icon14ImageButton.setImageResource(R.drawable.icon14on)
            15 -> icon15ImageButton.setImageResource(R.drawable.icon15on)
            16 -> icon16ImageButton.setImageResource(R.drawable.icon16on)
            17 -> icon17ImageButton.setImageResource(R.drawable.icon17on)
            18 -> icon18ImageButton.setImageResource(R.drawable.icon18on)
            19 -> icon19ImageButton.setImageResource(R.drawable.icon19on)
            20 -> icon20ImageButton.setImageResource(R.drawable.icon20on)
            21 -> icon21ImageButton.setImageResource(R.drawable.icon21on)
            22 -> icon22ImageButton.setImageResource(R.drawable.icon22on)
            23 -> icon23ImageButton.setImageResource(R.drawable.icon23on)
            24 -> icon24ImageButton.setImageResource(R.drawable.icon24on)
            25 -> icon25ImageButton.setImageResource(R.drawable.icon25on)
            26 -> icon26ImageButton.setImageResource(R.drawable.icon26on)
            27 -> icon27ImageButton.setImageResource(R.drawable.icon27on)
            28 -> icon28ImageButton.setImageResource(R.drawable.icon28on)
            29 -> icon29ImageButton.setImageResource(R.drawable.icon29on)
            30 -> icon30ImageButton.setImageResource(R.drawable.icon30on)
            31 -> icon31ImageButton.setImageResource(R.drawable.icon31on)
        }
    }

    // アイコンを全てOFFに
    private fun setIconAllOff() {
        // Resets all 32 icon buttons to their off drawables, so that turning one on afterwards
        // leaves exactly one highlighted.
        icon0ImageButton.setImageResource(R.drawable.icon0off)
        icon1ImageButton.setImageResource(R.drawable.icon1off)
        icon2ImageButton.setImageResource(R.drawable.icon2off)
        icon3ImageButton.setImageResource(R.drawable.icon3off)
        icon4ImageButton.setImageResource(R.drawable.icon4off)
        icon5ImageButton.setImageResource(R.drawable.icon5off)
        icon6ImageButton.setImageResource(R.drawable.icon6off)
        icon7ImageButton.setImageResource(R.drawable.icon7off)
        icon8ImageButton.setImageResource(R.drawable.icon8off)
        icon9ImageButton.setImageResource(R.drawable.icon9off)
        icon10ImageButton.setImageResource(R.drawable.icon10off)
        icon11ImageButton.setImageResource(R.drawable.icon11off)
        icon12ImageButton.setImageResource(R.drawable.icon12off)
        icon13ImageButton.setImageResource(R.drawable.icon13off)
        icon14ImageButton.setImageResource(R.drawable.icon14off)
        icon15ImageButton.setImageResource(R.drawable.icon15off)
        icon16ImageButton.setImageResource(R.drawable.icon16off)
        icon17ImageButton.setImageResource(R.drawable.icon17off)
        icon18ImageButton.setImageResource(R.drawable.icon18off)
        icon19ImageButton.setImageResource(R.drawable.icon19off)
        icon20ImageButton.setImageResource(R.drawable.icon20off)
        icon21ImageButton.setImageResource(R.drawable.icon21off)
        icon22ImageButton.setImageResource(R.drawable.icon22off)
        icon23ImageButton.setImageResource(R.drawable.icon23off)
        icon24ImageButton.setImageResource(R.drawable.icon24off)
        icon25ImageButton.setImageResource(R.drawable.icon25off)
        icon26ImageButton.setImageResource(R.drawable.icon26off)
        icon27ImageButton.setImageResource(R.drawable.icon27off)
        icon28ImageButton.setImageResource(R.drawable.icon28off)
        icon29ImageButton.setImageResource(R.drawable.icon29off)
        icon30ImageButton.setImageResource(R.drawable.icon30off)
        icon31ImageButton.setImageResource(R.drawable.icon31off)
    }

    /**
     * Wires every control on the form. The listeners only update this activity's fields and
     * images; the day, start, end and save listener classes receive the activity itself.
     */
    private fun setListener() {
        // 旅行
        icon0ImageButton.setOnClickListener(object : View.OnClickListener {
            // Each of the 32 icon listeners repeats these three steps with its own number, so
            // icon_no and the single highlighted image always agree after a tap.
            override fun onClick(view : View) {
                // アイコンを全てOFFにする
                setIconAllOff()
                // 押下したボタンを設定
                icon_no = 0
                // 押下したボタンをON状態に
                icon0ImageButton.setImageResource(R.drawable.icon0on)
            }
        })
        // ビジネス(スーツ)
        icon1ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                // Same steps as icon 0, with the number 1.
                setIconAllOff()
                icon_no = 1
                icon1ImageButton.setImageResource(R.drawable.icon1on)
            }
        })
        // ビジネス(カバン)
        icon2ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 2
                icon2ImageButton.setImageResource(R.drawable.icon2on)
            }
        })
        // 飲み会
        icon3ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 3
                icon3ImageButton.setImageResource(R.drawable.icon3on)
            }
        })
        // 夕飯(ナイフとフォーク)
        icon4ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 4
                icon4ImageButton.setImageResource(R.drawable.icon4on)
            }
        })
        // 夕飯（そば）
        icon5ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 5
                icon5ImageButton.setImageResource(R.drawable.icon5on)
            }
        })
        // 夕飯（丼）
        icon6ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 6
                icon6ImageButton.setImageResource(R.drawable.icon6on)
            }
        })

        // 買い物(鞄)
        icon7ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 7
                icon7ImageButton.setImageResource(R.drawable.icon7on)
            }
        })
        // 買い物
        icon8ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 8
                icon8ImageButton.setImageResource(R.drawable.icon8on)
            }
        })
        // 車
        icon9ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 9
                icon9ImageButton.setImageResource(R.drawable.icon9on)
            }
        })
        // 車
        icon10ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 10
                icon10ImageButton.setImageResource(R.drawable.icon10on)
            }
        })
        // 飛行機
        icon11ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 11
                icon11ImageButton.setImageResource(R.drawable.icon11on)
            }
        })
        // 電車
        icon12ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 12
                icon12ImageButton.setImageResource(R.drawable.icon12on)
            }
        })
        // 新幹線
        icon13ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 13
                icon13ImageButton.setImageResource(R.drawable.icon13on)
            }
        })
        // キャンプ
        icon14ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 14
                icon14ImageButton.setImageResource(R.drawable.icon14on)
            }
        })
        // 誕生日(プレゼント)
        icon15ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 15
                icon15ImageButton.setImageResource(R.drawable.icon15on)
            }
        })
        // 結婚式
        icon16ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 16
                icon16ImageButton.setImageResource(R.drawable.icon16on)
            }
        })
        // C&J
        icon17ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 17
                icon17ImageButton.setImageResource(R.drawable.icon17on)
            }
        })
        // 子供
        icon18ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 18
                icon18ImageButton.setImageResource(R.drawable.icon18on)
            }
        })
        // 家族
        icon19ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 19
                icon19ImageButton.setImageResource(R.drawable.icon19on)
            }
        })
        // 花(桜)
        icon20ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 20
                icon20ImageButton.setImageResource(R.drawable.icon20on)
            }
        })
        // 映画
        icon21ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 21
                icon21ImageButton.setImageResource(R.drawable.icon21on)
            }
        })
        // 飲み会（居酒屋）
        icon22ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 22
                icon22ImageButton.setImageResource(R.drawable.icon22on)
            }
        })
        // キノコ
        icon23ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 23
                icon23ImageButton.setImageResource(R.drawable.icon23on)
            }
        })
        // おにぎり
        icon24ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 24
                icon24ImageButton.setImageResource(R.drawable.icon24on)
            }
        })
        // バトミントン
        icon25ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 25
                icon25ImageButton.setImageResource(R.drawable.icon25on)
            }
        })
        // フットボール
        icon26ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 26
                icon26ImageButton.setImageResource(R.drawable.icon26on)
            }
        })
        // 野球
        icon27ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 27
                icon27ImageButton.setImageResource(R.drawable.icon27on)
            }
        })
        // 枯葉
        icon28ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 28
                icon28ImageButton.setImageResource(R.drawable.icon28on)
            }
        })
        // ナイフとフォーク
        icon29ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 29
                icon29ImageButton.setImageResource(R.drawable.icon29on)
            }
        })
        // ゴルフ
        icon30ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 30
                icon30ImageButton.setImageResource(R.drawable.icon30on)
            }
        })
        // プールの飛び込み台
        icon31ImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                setIconAllOff()
                icon_no = 31
                icon31ImageButton.setImageResource(R.drawable.icon31on)
            }
        })

        // キーボードを隠すイベントリスナーを設定 (Enterを押下した場合、非表示とする)
        newscheduleContentTextView.setOnKeyListener(object : View.OnKeyListener{

            // Key events arrive for both ACTION_DOWN and ACTION_UP; acting only on UP hides the
            // keyboard once per Enter press.
            override fun onKey(view : View, keyCode: Int, keyEvent: KeyEvent ):Boolean{
                // イベント取得タイミングは二回あるため、2回目のアクション返却タイミングを使用する
                if (keyEvent.action == KeyEvent.ACTION_UP ){
                    // Enterkeyが押された場合は非表示実行
                    if (keyCode == KeyEvent.KEYCODE_ENTER){
                        // Hiding uses whichever view currently has focus, which here is normally
                        // this text view.
                        hideKeyboard()
                    }
                }
                // Returning false leaves the event unconsumed, so the text view still applies its
                // own handling of the key, including Enter.
                return false
            }
        })

        // タイムゾーン選択肢作成
        var adapter = ArrayAdapter.createFromResource(
            this,
            R.array.timezone_array,
            android.R.layout.simple_spinner_item
        )

        // ドロップダウンのレイアウトを指定
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // アダプターを設定します
        timezoneSpinner.adapter = adapter
        // スピナーのアイテムが選択された時に呼び出されるコールバックを登録します
        timezoneSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // アイテム選択時
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position indexes both timezone_time and timezone_time_gmt. Both arrays must
                // match R.array.timezone_array in order and length.
                // 時差の選択
                timezone_float = timezone_time[position]
                // Updates the same index that add mode took from the intent, so a user's choice
                // replaces the passed timezone. This also runs for the selection posted from
                // initDBFile, which sets the same index again.
                timezone_num = position
                // timezone_time and timezone_time_gmt are both read with the same position, giving
                // the offset value and the zone object for one entry.
                timezone = TimeZone.getTimeZone(timezone_time_gmt[position])
            }
            // 選択無
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // 日付ボタン押下イベント
        dayButton.setOnClickListener (DayButtonClickListener(this))

        // 開始のカレンダーボタン押下
        startDateButton.setOnClickListener (StartTimeClickListener(this))
        // 終了のカレンダーボタン押下
        endDateButton.setOnClickListener (EndTimeClickListener(this))

        //アラームイメージボタン押下
        alarmImageButton.setOnClickListener(object : View.OnClickListener {
            // The alarm flag flips between 0 and 1, and the image follows it; for example, two
            // taps return it to 0 with alarm_off shown.
            override fun onClick(view : View) {
                if (alarm == 0) {
                    alarm = 1
                    alarmImageButton.setImageResource(R.drawable.alarm_on)
                } else {
                    alarm = 0
                    alarmImageButton.setImageResource(R.drawable.alarm_off)
                }
            }
        })

        // 写真追加ボタン
        addImageButton.setOnClickListener(object : View.OnClickListener {
            // Opens the camera-or-gallery chooser; the outcome returns through onActivityResult.
            override fun onClick(view : View) {
                // カメラロールを表示
                showGallery()
            }
        })

        //キャンセルボタン押下
        cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                // Closes the form; nothing in this listener writes schedule data.
                finish()
            }
        })

        //保存ボタン押下
        saveButton.setOnClickListener (SaveButtonClickListener(this))

    }

    //通知処理
    fun scheduleNotification(content: String,calendar: Calendar, notification_id:Long) {
        // AlarmReceiverに送る情報を作成して、IntentにPutExtra()で送る内容をセットしていく
        val alarm = Intent(this, AlarmReceiver::class.java).apply {
            // The id travels as a Long extra, while the request code below uses its low 32 bits
            // through toInt.
            putExtra(AlarmReceiver.NOTIFICATION_ID,notification_id)
            putExtra(AlarmReceiver.NOTIFICATION_CONTENT,content)
        }

        // PendingIntents are matched by request code and by Intent (extras ignored). The
        // notification id is the request code, so each saved schedule keeps its own alarm.
        val pending = PendingIntent.getBroadcast(
            this,
            notification_id.toInt(),
            alarm,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // AlarmManager is fetched on each call; with FLAG_UPDATE_CURRENT, calling again with the
        // same id replaces that alarm's extras.
        val am = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP compares against wall-clock UTC milliseconds, so the calendar's zone only
        // matters for how its fields were set. For example, 09:00 in a UTC+9 calendar fires at
        // 00:00 UTC.
        am.setExact(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            pending
        )
    }

    // キーボードを隠す
    fun hideKeyboard() {
        // When no view has focus, nothing happens.
        currentFocus?.let {
            val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Flags 0 requests an unconditional hide for the window owning the focused view.
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    // URIから画像を取得する
    private fun getCapturedImage(selectedPhotoUri:Uri):Bitmap {

        // Below API 28, the MediaStore getBitmap call is used; from API 28 on, ImageDecoder
        // decodes the URI. Read failures surface as IOException to resize.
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
     * Decodes the image and scales it so its shorter side becomes 120 pixels, keeping the aspect
     * ratio, then encodes the result as PNG bytes. It is called on a worker thread from
     * onActivityResult.
     */
    fun resize(uri:Uri): ByteArray? {
        var bitmap:Bitmap? = null
        try {
            // A picture that can't be read or decoded gives null.
            bitmap = getCapturedImage(uri)
        } catch(e:IOException) {
            e.printStackTrace()
            return null
        }

        // Sizes are taken as Double so the ratio below is not truncated by integer division.
        var width = bitmap!!.width.toDouble()
        var height = bitmap!!.height.toDouble()

        // リサイズ
        var rate = 1.0
        // Landscape and square images are scaled by height, portrait images by width. For example,
        // 4000x3000 gives rate 0.04 and 160x120, while 3000x4000 gives 120x160. Images smaller
        // than 120 pixels are scaled up.
        if (width >= height) {
            rate = 120.0 / height
        } else {
            rate = 120.0 / width
        }
        // The final true argument enables bilinear filtering when scaling.
        var resized = Bitmap.createScaledBitmap(bitmap!!, (width * rate).toInt(), (height * rate).toInt(), true)
        // byte[]変換
        var stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        resized.compress(Bitmap.CompressFormat.PNG, 100, stream)
        // The caller decodes these bytes back into a Bitmap for display.
        return stream.toByteArray()
    }


    // カメラロールを開く
    private fun showGallery() {
        // A MediaStore row is inserted before the chooser opens so the camera has a URI to write
        // into. onActivityResult removes it again when the camera did not fill it.
        var image_name = System.currentTimeMillis().toString() + ".jpg";
        // The title is the current time in milliseconds plus ".jpg", for example
        // 1700000000000.jpg.
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.Media.TITLE,image_name)
        contentValues.put(MediaStore.Images.Media.MIME_TYPE,"image/jpeg")
        // The row exists before the user chooses anything, which is why onActivityResult has to
        // remove it when it is left unused.
        this.m_uri = this.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        // The camera is told to write its full-size image into the pre-inserted row rather than
        // returning a thumbnail.
        val camera_intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, this.m_uri)

        // The document picker lists only openable items of MIME type image/jpeg.
        val gallery_intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply{
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/jpeg"
        }
        // The camera is the chooser's main intent, and the picker is added as an extra initial
        // choice, so both appear in one dialog under the select_image title.
        val intent = Intent.createChooser(camera_intent, getString(R.string.select_image))
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(gallery_intent))
        // REQUEST_CHOOSER lets onActivityResult ignore results from other requests.
        this.startActivityForResult(intent,REQUEST_CHOOSER)
    }

    /**
     * Cleans up the unused camera row, resolves which URI holds the picture, and then previews it.
     * A picked document wins over the camera row whenever the result carries a data URI.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_CHOOSERでない場合処理しない
        if (requestCode != REQUEST_CHOOSER){
            return
        }
        // The row made for the camera stays empty on a cancel or a picked file, so it is removed.
        if (resultCode != Activity.RESULT_OK || (data?.data != null && data.data != this.m_uri)) {
            // For example, a cancel deletes the row, and a picked document whose URI differs from
            // m_uri deletes it. A camera result with no data, or with data equal to m_uri, keeps
            // it.
            this.m_uri?.let { contentResolver.delete(it, null, null) }
        }
        // RESULT_OKでない場合処理しない
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // 取得するURI
        var get_uri: Uri? = null
        // A non-null data.data means a document was picked; otherwise the camera wrote into m_uri.
        // Without m_uri, the method returns with nothing to show.
        if (data != null) {
            if (data.data != null) {
                get_uri = data.data
            } else {
                this.m_uri ?: return
                get_uri = this.m_uri
            }
        } else {
            this.m_uri ?: return
            get_uri = this.m_uri
        }
        // ギャラリに登録(カメラロールから選択した場合再登録されるが、害はないらしい)
        MediaScannerConnection.scanFile(
            this
            , arrayOf(get_uri!!.path)
            , arrayOf("image/jpeg")
            , null);
        // 表示する画像
        this.picture_uri = get_uri
        // The previous picture is cleared at once, so the old image is not shown while the new one
        // is still being shrunk.
        addImageView.setImageURI(null)
        addImageView.invalidate()

        // Decoding and scaling run on a plain thread, and only the final setImageBitmap returns to
        // the main thread.
        val thread = Thread(Runnable {
            // If resize returns null, the image view stays empty, although picture_uri already
            // points at the new picture.
            val resized = resize(get_uri!!) ?: return@Runnable
            // 縮小した画像を表示
            runOnUiThread {
                // The PNG bytes from resize are decoded again into the 120-pixel preview bitmap.
                addImageView.setImageBitmap(BitmapFactory.decodeByteArray(resized, 0, resized.size))
            }
        })
        thread.start()
    }

    /**
     * Returns a File named file_name inside the app's external files directory, creating that
     * directory if it is missing. A failed mkdir is only logged, and the path is still returned.
     */
    fun getLocalFilePath(file_name:String):File {
        var dirs = getExternalFilesDir(null)!!
        // ファイル出力先ディレクトリを作成
        when {
            dirs.exists() -> {
            }
            dirs.mkdir() -> {
            }
            else -> {
                Log.i("this.getExternalFilesDir", "ディレクトリを作成できませんでした")
            }
        }
        return File(dirs, file_name)
    }

    // エラーメッセージを表示する
    fun dispErrorMessage(message:String) {
        // Shows a modal dialog with a fixed "Information" title and an "OK" button; what happens
        // on OK is decided by ErrorDialogClickListener.
        AlertDialog.Builder(this)
            .setTitle("Information")
            .setMessage(message)
            // 肯定ボタンを設定
            .setPositiveButton("OK", ErrorDialogClickListener)
            .show()
    }

}
