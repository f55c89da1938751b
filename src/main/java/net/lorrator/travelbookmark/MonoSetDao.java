/*
 * Room DAO for template items in main.sqlite, offering inserts, a delete and an update by id, a
 * list sorted by category text, and a by-id lookup that returns null when no row matches.
 */
package net.lorrator.travelbookmark;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * main.sqlite の持ち物セット（テンプレート）。
 */
@Dao
public interface MonoSetDao {
    @Insert
    void insert(MonoSet monoSet);

    @Insert
    void insertAll(List<MonoSet> monoSets);

    @Delete
    void delete(MonoSet monoSet);

    @Update
    void update(MonoSet monoSet);

    // カテゴリ順
    @Query("SELECT * FROM MonoSet ORDER BY category ASC")
    List<MonoSet> getAll();

    @Query("SELECT * FROM MonoSet WHERE id = :id")
    MonoSet getId(int id);
}
