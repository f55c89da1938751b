/*
 * Room entity for one item of the packing-list templates kept in main.sqlite, edited in
 * MonoSetAddActivity and shown through MonoSetAdapter.
 */
package net.lorrator.travelbookmark;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 持ち物セット（テンプレート）の1件。name はセット名（初期データは "default"）。
 */
@Entity
public class MonoSet {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String title;
    private String category;
    /**
     * The set an item belongs to; MonoSetAddActivity gives every new item "default".
     */
    private String name;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
