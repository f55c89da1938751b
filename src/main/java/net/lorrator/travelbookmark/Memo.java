/*
 * Room entity for one memo of a trip database, holding a generated key, a title, a nullable check
 * flag, a URL and raw image bytes, all written and read in bulk through MemoDao.
 */
package net.lorrator.travelbookmark;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * メモ（スポット）の1件。共有・読込でやり取りされる。
 */
@Entity
public class Memo {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String title;
    private Integer check;
    private String url;
    private byte[] image;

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

    public Integer getCheck() {
        return check;
    }

    public void setCheck(Integer check) {
        this.check = check;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }
}
