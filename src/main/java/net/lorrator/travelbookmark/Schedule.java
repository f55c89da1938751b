/*
 * One schedule row as a Room entity: each field maps to a column of the Schedule table, and the
 * getters and setters are what the generated DAO code binds and reads. Boxed types let the
 * Integer, Double, String and byte[] columns hold NULL, while the Date fields pass through
 * Converters as Long timestamps or NULL.
 */
package net.lorrator.travelbookmark;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * スケジュール（周遊パターン）の1件。date / date2 は開始・終了日時。
 */
@Entity
public class Schedule {
    /**
     * An id of 0 becomes NULL through nullif in the insert, so SQLite assigns the next id, while
     * update and delete match rows by this value, so an edited schedule must keep the id it was
     * loaded with.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String title;
    /**
     * getAll sorts by this column, and the save listener uses it as the alarm time.
     */
    private Date date;
    // 終了日時（なければ null）
    private Date date2;
    // アラーム 0:off 1:on
    private Integer alarm;
    private Integer check;
    // アイコン番号 0-31
    private Integer icon;
    // UTCからの時差（時間）
    private Double timezone;
    // timezone_time / timezone_time_gmt の添字
    private Integer timezone_num;
    /**
     * Read and written like the other Double columns, as a double or NULL.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Stored as a BLOB, and the save listener swaps it only when a newly picked image decodes.
     */
    private byte[] image;
    private String url;
    private String image_url;
    private String address;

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

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getDate2() {
        return date2;
    }

    public void setDate2(Date date2) {
        this.date2 = date2;
    }

    public Integer getAlarm() {
        return alarm;
    }

    public void setAlarm(Integer alarm) {
        this.alarm = alarm;
    }

    public Integer getCheck() {
        return check;
    }

    public void setCheck(Integer check) {
        this.check = check;
    }

    public Integer getIcon() {
        return icon;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }

    public Double getTimezone() {
        return timezone;
    }

    public void setTimezone(Double timezone) {
        this.timezone = timezone;
    }

    public Integer getTimezone_num() {
        return timezone_num;
    }

    public void setTimezone_num(Integer timezone_num) {
        this.timezone_num = timezone_num;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
