/*
 * Room entity for one souvenir. Room reads and writes each private field as a column through the
 * getter and setter of the same name. SouvenirAdapter draws one list row from each object: it
 * treats check 0 as unchecked, turns a null num or price into 0, and decodes image into a bitmap.
 */
package net.lorrator.travelbookmark;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * お土産の1件。Columns and types follow SouvenirDao_Impl.
 */
@Entity
public class Souvenir {
    /**
     * With autoGenerate, inserting an object whose id is 0 makes the table assign a new id, and
     * that id appears when the row is read back.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String title;
    private String category;
    // A new souvenir starts unchecked, with count and price 0 (SouvenirAddActivity keeps them when left empty).
    private Integer check = 0;
    /**
     * Encoded picture bytes. A null here makes SouvenirAdapter clear the row's picture and shrink
     * its view to 0×0.
     */
    private byte[] image;
    private String info;
    private Integer num = 0;
    private Long price = 0L;
    private String url;
    private String image_url;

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

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
