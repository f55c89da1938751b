/*
 * The Room DAO for the Bookmark table: it inserts, deletes and updates by entity, and it reads the
 * whole list, or one row by sql_name or by id.
 */
package net.lorrator.travelbookmark;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * main.sqlite のブックマーク一覧。実装は BookmarkDao_Impl。
 */
@Dao
public interface BookmarkDao {
    /**
     * REPLACE means that inserting a Bookmark whose id already exists removes that row and writes
     * this one; the insertAll overloads keep the default ABORT and fail on such a clash.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Bookmark bookmark);

    @Insert
    void insertAll(Bookmark... bookmarks);

    @Insert
    void insertAll(List<Bookmark> bookmarks);

    @Delete
    void delete(Bookmark bookmark);

    @Update
    void update(Bookmark bookmark);

    // 開始日の新しい順
    @Query("SELECT * FROM Bookmark ORDER BY start_day DESC")
    List<Bookmark> getAll();

    /**
     * A row that does not match gives null, and when several rows match, the first one is
     * returned.
     */
    @Query("SELECT * FROM Bookmark WHERE sql_name LIKE :search_sql_name")
    Bookmark findByName(String search_sql_name);

    @Query("SELECT * FROM Bookmark WHERE id LIKE :id")
    Bookmark getId(int id);
}
