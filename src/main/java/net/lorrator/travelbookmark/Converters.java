/*
 * Room applies these two methods to every Date field, so Bookmark's day fields are stored as
 * INTEGER epoch milliseconds.
 */
package net.lorrator.travelbookmark;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Date と Long（エポックミリ秒）の相互変換。null は null のまま。
 */
public class Converters {
    @TypeConverter
    public Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
