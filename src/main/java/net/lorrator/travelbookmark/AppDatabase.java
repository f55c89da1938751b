/*
 * Groups the six entity tables under schema version 1, stores their Date fields through
 * Converters, and hands out one DAO per table through the abstract getters.
 */
package net.lorrator.travelbookmark;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/**
 * main.sqlite と旅行ごとのDBファイルの両方がこのスキーマで開かれる。実装は AppDatabase_Impl。
 */
@Database(entities = {Bookmark.class, Schedule.class, Mono.class, Souvenir.class, Memo.class, MonoSet.class},
        version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {
    public abstract BookmarkDao bookmarkDao();

    public abstract ScheduleDao scheduleDao();

    public abstract MonoDao monoDao();

    public abstract SouvenirDao souvenirDao();

    public abstract MemoDao memoDao();

    public abstract MonoSetDao monoSetDao();
}
