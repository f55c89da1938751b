/*
 * A Room entity for one trip: Room reads and writes it through the public getters and setters,
 * whose snake_case names match the fields and so the columns. Date fields go through Converters as
 * epoch-millisecond Longs. Every field but id is a nullable object type, matching table columns
 * that have no NOT NULL.
 */
package net.lorrator.travelbookmark;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * 旅行ブックマーク。main.sqlite の1行で、sql_name はその旅行専用のDBファイル名。
 * Columns and types follow BookmarkDao_Impl.
 */
@Entity
public class Bookmark {
    /**
     * With autoGenerate, Room treats an id of 0 as unset on insert, so a new Bookmark left at the
     * default 0 gets the next AUTOINCREMENT value.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    // 旅行ごとのSQLiteファイル名
    private String sql_name;
    /**
     * Shown as the row title by BookmarkAdapter.
     */
    private String title;
    // 共有コード（未共有は ""）
    private String share_no;
    /**
     * Encoded image bytes kept as a BLOB; BookmarkAdapter decodes them with BitmapFactory and
     * hides the image view when this is null.
     */
    private byte[] picture;
    /**
     * BookmarkDao.getAll sorts on this column with DESC, which puts rows with a null start_day
     * last; BookmarkAdapter prints it in the trip's time zone.
     */
    private Date start_day;
    private Date end_day;
    private Date create_day;
    private Date update_day;
    // 枠の色 (0-255)
    private Long frame_b;
    /**
     * BookmarkAdapter uses the frame colour only when frame_r, frame_g and frame_b are all
     * non-null; if any one is null, the frame is drawn white.
     */
    private Long frame_g;
    private Long frame_r;
    // UTCからの時差（時間）
    private Double timezone;
    // timezone_time / timezone_time_gmt の添字
    private Long timezone_num;
    private Long destination;
    private Long fav;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSql_name() {
        return sql_name;
    }

    public void setSql_name(String sql_name) {
        this.sql_name = sql_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShare_no() {
        return share_no;
    }

    public void setShare_no(String share_no) {
        this.share_no = share_no;
    }

    public byte[] getPicture() {
        return picture;
    }

    public void setPicture(byte[] picture) {
        this.picture = picture;
    }

    public Date getStart_day() {
        return start_day;
    }

    public void setStart_day(Date start_day) {
        this.start_day = start_day;
    }

    public Date getEnd_day() {
        return end_day;
    }

    public void setEnd_day(Date end_day) {
        this.end_day = end_day;
    }

    public Date getCreate_day() {
        return create_day;
    }

    public void setCreate_day(Date create_day) {
        this.create_day = create_day;
    }

    public Date getUpdate_day() {
        return update_day;
    }

    public void setUpdate_day(Date update_day) {
        this.update_day = update_day;
    }

    public Long getFrame_b() {
        return frame_b;
    }

    public void setFrame_b(Long frame_b) {
        this.frame_b = frame_b;
    }

    public Long getFrame_g() {
        return frame_g;
    }

    public void setFrame_g(Long frame_g) {
        this.frame_g = frame_g;
    }

    public Long getFrame_r() {
        return frame_r;
    }

    public void setFrame_r(Long frame_r) {
        this.frame_r = frame_r;
    }

    public Double getTimezone() {
        return timezone;
    }

    public void setTimezone(Double timezone) {
        this.timezone = timezone;
    }

    public Long getTimezone_num() {
        return timezone_num;
    }

    public void setTimezone_num(Long timezone_num) {
        this.timezone_num = timezone_num;
    }

    public Long getDestination() {
        return destination;
    }

    public void setDestination(Long destination) {
        this.destination = destination;
    }

    public Long getFav() {
        return fav;
    }

    public void setFav(Long fav) {
        this.fav = fav;
    }
}
