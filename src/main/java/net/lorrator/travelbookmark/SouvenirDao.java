/*
 * Room DAO for the Souvenir table: three insert forms (one object, varargs, list), delete and
 * update matched on the primary key, getAll ordered by category from A to Z, and getId for the row
 * of one id.
 */
package net.lorrator.travelbookmark;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 旅行ごとのお土産。実装は SouvenirDao_Impl。
 */
@Dao
public interface SouvenirDao {
    @Insert
    void insert(Souvenir souvenir);

    @Insert
    void insertAll(Souvenir... souvenirs);

    @Insert
    void insertAll(List<Souvenir> souvenirs);

    @Delete
    void delete(Souvenir souvenir);

    @Update
    void update(Souvenir souvenir);

    // カテゴリ順
    @Query("SELECT * FROM Souvenir ORDER BY category ASC")
    List<Souvenir> getAll();

    @Query("SELECT * FROM Souvenir WHERE id LIKE :id")
    Souvenir getId(int id);
}
