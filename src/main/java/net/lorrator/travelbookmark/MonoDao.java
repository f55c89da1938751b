/*
 * Room DAO for a trip's packing list, offering inserts, a delete and an update matched by id, a
 * list sorted by category text, and a by-id lookup that gives null when no row matches.
 */
package net.lorrator.travelbookmark;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 旅行ごとの持ち物リスト。
 */
@Dao
public interface MonoDao {
    @Insert
    void insert(Mono mono);

    @Insert
    void insertAll(List<Mono> monos);

    @Delete
    void delete(Mono mono);

    @Update
    void update(Mono mono);

    // カテゴリ順
    @Query("SELECT * FROM Mono ORDER BY category ASC")
    List<Mono> getAll();

    @Query("SELECT * FROM Mono WHERE id = :id")
    Mono getId(int id);
}
