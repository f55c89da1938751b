/*
 * Room data access for schedules: each write runs in its own transaction in the generated code,
 * getAll returns rows ordered by date, and getId returns null when no row matches.
 */
package net.lorrator.travelbookmark;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 旅行ごとのスケジュール。
 */
@Dao
public interface ScheduleDao {
    @Insert
    void insert(Schedule schedule);

    @Insert
    void insertAll(List<Schedule> schedules);

    @Delete
    void delete(Schedule schedule);

    @Update
    void update(Schedule schedule);

    // 日時順
    @Query("SELECT * FROM Schedule ORDER BY date ASC")
    List<Schedule> getAll();

    @Query("SELECT * FROM Schedule WHERE id = :id")
    Schedule getId(int id);
}
