/*
 * Room entity for one packing-list item in a trip database, filled in by MonoAddActivity and
 * stored through MonoDao.
 */
package net.lorrator.travelbookmark;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 持ち物リストの1件。check は 0:未チェック それ以外:チェック済み。
 */
@Entity
public class Mono {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String title;
    private String category;
    private Integer check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getCheck() {
        return check;
    }

    public void setCheck(Integer check) {
        this.check = check;
    }
}
