/*
 * Room DAO with only a bulk insert and an unordered read of every Memo row.
 */
package net.lorrator.travelbookmark;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * 旅行ごとのメモ。共有と読込だけが使う。
 */
@Dao
public interface MemoDao {
    @Insert
    void insertAll(List<Memo> memos);

    @Query("SELECT * FROM Memo")
    List<Memo> getAll();
}
