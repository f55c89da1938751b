package net.lorrator.travelbookmark

import android.content.Context

// 画面をまたいで使う値

// 直近に開いた画面の Context
var global_context: Context? = null

// 開いている旅行（ブックマーク）専用のDB
var global_bookmarkDB: AppDatabase? = null

// ブックマーク一覧の main.sqlite（MainActivity.onCreate で開く）
var mainDB: AppDatabase? = null

/**
 * UTC からの時差（時間）。timezone_time_gmt と R.array.timezone_array と同じ順・同じ長さで、
 * timezone_num はこの3つ共通の添字。8 (GMT+09:00 東京) が新しい旅行の既定値。
 */
val timezone_time: Array<Double> = arrayOf(
    -10.0,  // 0 ホノルル
    -8.0,   // 1 ロサンゼルス
    -5.0,   // 2 ニューヨーク
    0.0,    // 3 ロンドン
    1.0,    // 4 パリ
    5.5,    // 5 デリー
    7.0,    // 6 バンコク
    8.0,    // 7 北京
    9.0,    // 8 東京
    10.0,   // 9 シドニー
    12.0    // 10 オークランド
)

// TimeZone.getTimeZone に渡すID（timezone_time と同じ順）
val timezone_time_gmt: Array<String> = arrayOf(
    "GMT-10:00",
    "GMT-08:00",
    "GMT-05:00",
    "GMT+00:00",
    "GMT+01:00",
    "GMT+05:30",
    "GMT+07:00",
    "GMT+08:00",
    "GMT+09:00",
    "GMT+10:00",
    "GMT+12:00"
)
