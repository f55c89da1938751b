/*
 * Stores and loads Bookmark rows in a SQLite table through Room, mapping sixteen columns to
 * Bookmark getters and setters. Writes go through four adapters built once in the constructor. Two
 * are inserts that differ only in conflict handling, one deletes by id and one updates by id. Each
 * public write method wraps its adapter call in a transaction that commits only when the call
 * returns normally. Reads run a pooled query, walk the cursor and copy each column into a new
 * Bookmark, turning SQL NULL into Java null. Stored Long timestamps become Date values through one
 * shared Converters instance, and column order in the insert and update SQL must match the bind
 * indexes exactly.
 */
package net.lorrator.travelbookmark;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class BookmarkDao_Impl implements BookmarkDao {
  /**
   * Database shared by all four adapters and all three queries; each write method opens and ends
   * its own transaction on it around the single adapter call.
   */
  private final RoomDatabase __db;

  // Used by insert(): replaces an existing row on conflict
  private final EntityInsertionAdapter<Bookmark> __insertionAdapterOfBookmark;

  // Used by insertAll(): aborts on conflict
  private final EntityInsertionAdapter<Bookmark> __insertionAdapterOfBookmark_1;

  /**
   * One Converters instance shared by the write adapters and the queries: dateToTimestamp turns
   * the four Date fields into Long values for binding, and fromTimestamp turns stored Long values
   * back into Date when reading.
   */
  private final Converters __converters = new Converters();

  /**
   * Deletes by key alone: only getId() of the passed Bookmark is bound, so the other fields play
   * no part in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<Bookmark> __deletionAdapterOfBookmark;

  /**
   * Rewrites every column of the row whose id equals the Bookmark's id, with ABORT on a constraint
   * conflict.
   */
  private final EntityDeletionOrUpdateAdapter<Bookmark> __updateAdapterOfBookmark;

  /**
   * Each adapter takes its SQL from createQuery and fills the parameters through bind every time
   * it runs, so these SQL strings and bind indexes are the only place the write-side column order
   * is defined.
   */
  public BookmarkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Backs insert(): with INSERT OR REPLACE, when the new row would break a uniqueness constraint
    // SQLite deletes the conflicting row and then inserts this one, so saving a Bookmark whose id
    // already exists overwrites it instead of failing.
    this.__insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL instead of an id of 0, so when id is an INTEGER PRIMARY KEY a
        // Bookmark with id 0 gets a key chosen by SQLite; any other id, e.g. 7, is inserted as 7
        // and replaces row 7 if it exists.
        return "INSERT OR REPLACE INTO `Bookmark` (`id`,`sql_name`,`title`,`share_no`,`picture`,`start_day`,`end_day`,`create_day`,`update_day`,`frame_b`,`frame_g`,`frame_r`,`timezone`,`timezone_num`,`destination`,`fav`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bookmark value) {
        // Parameter numbers follow the column list in createQuery: 1 is id, 2 sql_name and so on
        // up to 16 for fav; reordering one side without the other would write values into the
        // wrong columns.
        stmt.bindLong(1, value.getId());
        // Each nullable field is tested before binding; a null Long unboxed into bindLong's
        // primitive parameter would throw NullPointerException, so null is written as SQL NULL
        // instead.
        if (value.getSql_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSql_name());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getShare_no() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShare_no());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(5);
        } else {
          // The picture byte array is bound as a BLOB.
          stmt.bindBlob(5, value.getPicture());
        }
        // Dates are not bound directly: each Date field is first turned into a Long by
        // dateToTimestamp, and a null result is written as NULL; the query methods reverse this
        // with fromTimestamp.
        final Long _tmp;
        _tmp = __converters.dateToTimestamp(value.getStart_day());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __converters.dateToTimestamp(value.getEnd_day());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = __converters.dateToTimestamp(value.getCreate_day());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __converters.dateToTimestamp(value.getUpdate_day());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        if (value.getFrame_b() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getFrame_b());
        }
        if (value.getFrame_g() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getFrame_g());
        }
        if (value.getFrame_r() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getFrame_r());
        }
        if (value.getTimezone() == null) {
          stmt.bindNull(13);
        } else {
          // timezone is the only floating-point column, bound with bindDouble; every other numeric
          // column is bound as an integer with bindLong.
          stmt.bindDouble(13, value.getTimezone());
        }
        if (value.getTimezone_num() == null) {
          stmt.bindNull(14);
        } else {
          // timezone_num, destination and fav are Long fields; a null value leaves the column NULL
          // rather than 0.
          stmt.bindLong(14, value.getTimezone_num());
        }
        if (value.getDestination() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getDestination());
        }
        if (value.getFav() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getFav());
        }
      }
    };
    // Backs both insertAll overloads: same column list and binding as the insert() adapter, but OR
    // ABORT makes a duplicate key throw instead of replacing the existing row.
    this.__insertionAdapterOfBookmark_1 = new EntityInsertionAdapter<Bookmark>(__db) {
      @Override
      public String createQuery() {
        // With ABORT a conflict fails the current statement and throws; the surrounding insertAll
        // transaction is then never marked successful and is rolled back, so rows inserted earlier
        // in the same batch are undone too.
        return "INSERT OR ABORT INTO `Bookmark` (`id`,`sql_name`,`title`,`share_no`,`picture`,`start_day`,`end_day`,`create_day`,`update_day`,`frame_b`,`frame_g`,`frame_r`,`timezone`,`timezone_num`,`destination`,`fav`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bookmark value) {
        // This binding must stay identical to the insert() adapter's bind and to the first sixteen
        // parameters of the update adapter; a new or reordered column has to be changed in all
        // three.
        stmt.bindLong(1, value.getId());
        if (value.getSql_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSql_name());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getShare_no() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShare_no());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.getPicture());
        }
        final Long _tmp;
        _tmp = __converters.dateToTimestamp(value.getStart_day());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __converters.dateToTimestamp(value.getEnd_day());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = __converters.dateToTimestamp(value.getCreate_day());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __converters.dateToTimestamp(value.getUpdate_day());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        if (value.getFrame_b() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getFrame_b());
        }
        if (value.getFrame_g() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getFrame_g());
        }
        if (value.getFrame_r() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getFrame_r());
        }
        if (value.getTimezone() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getTimezone());
        }
        if (value.getTimezone_num() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getTimezone_num());
        }
        if (value.getDestination() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getDestination());
        }
        if (value.getFav() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getFav());
        }
      }
    };
    // Backs delete(): one DELETE per Bookmark matched on id; a Bookmark whose id is not in the
    // table deletes nothing and raises no error.
    this.__deletionAdapterOfBookmark = new EntityDeletionOrUpdateAdapter<Bookmark>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Bookmark` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bookmark value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBookmark = new EntityDeletionOrUpdateAdapter<Bookmark>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 16 set every column, including id, and parameter 17 is the WHERE key;
        // because all fields are written, a null field on the passed Bookmark clears that column
        // instead of leaving it unchanged.
        return "UPDATE OR ABORT `Bookmark` SET `id` = ?,`sql_name` = ?,`title` = ?,`share_no` = ?,`picture` = ?,`start_day` = ?,`end_day` = ?,`create_day` = ?,`update_day` = ?,`frame_b` = ?,`frame_g` = ?,`frame_r` = ?,`timezone` = ?,`timezone_num` = ?,`destination` = ?,`fav` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bookmark value) {
        // id is bound twice, here as the new value and at 17 as the key; both come from getId() on
        // the same Bookmark, so the update never moves a row to another id.
        stmt.bindLong(1, value.getId());
        if (value.getSql_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSql_name());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getShare_no() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShare_no());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(5);
        } else {
          // A null picture on the Bookmark removes any stored picture, since this sets the column
          // to NULL.
          stmt.bindBlob(5, value.getPicture());
        }
        final Long _tmp;
        _tmp = __converters.dateToTimestamp(value.getStart_day());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __converters.dateToTimestamp(value.getEnd_day());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = __converters.dateToTimestamp(value.getCreate_day());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __converters.dateToTimestamp(value.getUpdate_day());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        if (value.getFrame_b() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getFrame_b());
        }
        if (value.getFrame_g() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getFrame_g());
        }
        if (value.getFrame_r() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getFrame_r());
        }
        if (value.getTimezone() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getTimezone());
        }
        if (value.getTimezone_num() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getTimezone_num());
        }
        if (value.getDestination() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getDestination());
        }
        if (value.getFav() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getFav());
        }
        // Selects the row to rewrite; if no row has this id the statement changes nothing and no
        // exception is raised.
        stmt.bindLong(17, value.getId());
      }
    };
  }

  /**
   * Saves one Bookmark with replace-on-conflict. If the adapter throws, setTransactionSuccessful
   * is skipped, endTransaction in finally rolls back and the exception reaches the caller; the new
   * row id is not returned.
   */
  @Override
  public void insert(final Bookmark bookmark) {
    // Room's guard that throws rather than run this blocking write inside a suspending
    // transaction; it comes before beginTransaction so nothing is opened when it fails.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookmark.insert(bookmark);
      // Marks the transaction for commit; it must come after the insert and before endTransaction,
      // otherwise endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts every Bookmark in the array inside one transaction, so either all rows are added or,
   * if any one conflicts, none are; an empty array runs no statements and commits an empty
   * transaction.
   */
  @Override
  public void insertAll(final Bookmark... bookmarks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs one insert statement per array element; the first conflict throws out of
      // the loop and skips setTransactionSuccessful.
      __insertionAdapterOfBookmark_1.insert(bookmarks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the array form but for a List; the list is inserted element by element, and a
   * duplicate key anywhere in it rolls back the whole list.
   */
  @Override
  public void insertAll(final List<Bookmark> bookmarks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookmark_1.insert(bookmarks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose id matches the Bookmark's id, in its own transaction; how many rows were
   * removed is not reported.
   */
  @Override
  public void delete(final Bookmark bookmark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds only the id and executes the DELETE for this one Bookmark.
      __deletionAdapterOfBookmark.handle(bookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row with all fields of the Bookmark, matched by id; a constraint
   * violation throws under ABORT and the transaction rolls back, leaving the row as it was.
   */
  @Override
  public void update(final Bookmark bookmark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBookmark.handle(bookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every Bookmark as a new list, largest start_day timestamp first; an empty table gives
   * an empty list, not null. SQLite sorts NULL below any value, so under DESC bookmarks without a
   * start_day come last.
   */
  @Override
  public List<Bookmark> getAll() {
    final String _sql = "SELECT `Bookmark`.`id` AS `id`, `Bookmark`.`sql_name` AS `sql_name`, `Bookmark`.`title` AS `title`, `Bookmark`.`share_no` AS `share_no`, `Bookmark`.`picture` AS `picture`, `Bookmark`.`start_day` AS `start_day`, `Bookmark`.`end_day` AS `end_day`, `Bookmark`.`create_day` AS `create_day`, `Bookmark`.`update_day` AS `update_day`, `Bookmark`.`frame_b` AS `frame_b`, `Bookmark`.`frame_g` AS `frame_g`, `Bookmark`.`frame_r` AS `frame_r`, `Bookmark`.`timezone` AS `timezone`, `Bookmark`.`timezone_num` AS `timezone_num`, `Bookmark`.`destination` AS `destination`, `Bookmark`.`fav` AS `fav` FROM Bookmark ORDER BY start_day DESC";
    // acquire takes a statement holder from Room's shared pool sized for 0 arguments; release in
    // the finally block hands it back, so it must not be touched after the method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query now and returns an open cursor; false asks for no cursor copy and null means
    // no cancellation signal. The cursor stays open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by alias before the loop; getColumnIndexOrThrow throws
      // if a name is missing, so renaming a column in the SELECT without updating these names
      // fails here instead of reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSqlName = CursorUtil.getColumnIndexOrThrow(_cursor, "sql_name");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfShareNo = CursorUtil.getColumnIndexOrThrow(_cursor, "share_no");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfStartDay = CursorUtil.getColumnIndexOrThrow(_cursor, "start_day");
      final int _cursorIndexOfEndDay = CursorUtil.getColumnIndexOrThrow(_cursor, "end_day");
      final int _cursorIndexOfCreateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "create_day");
      final int _cursorIndexOfUpdateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "update_day");
      final int _cursorIndexOfFrameB = CursorUtil.getColumnIndexOrThrow(_cursor, "frame_b");
      final int _cursorIndexOfFrameG = CursorUtil.getColumnIndexOrThrow(_cursor, "frame_g");
      final int _cursorIndexOfFrameR = CursorUtil.getColumnIndexOrThrow(_cursor, "frame_r");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfTimezoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone_num");
      final int _cursorIndexOfDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "destination");
      final int _cursorIndexOfFav = CursorUtil.getColumnIndexOrThrow(_cursor, "fav");
      // Sized to the cursor's row count up front so the list does not grow while rows are added.
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop stops when rows run out; zero rows skip the loop entirely.
      while(_cursor.moveToNext()) {
        final Bookmark _item;
        _item = new Bookmark();
        final int _tmpId;
        // id is read as an int to match setId, and it is the only column read without a NULL
        // check.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSql_name;
        // Checking isNull first keeps SQL NULL as Java null on the Bookmark instead of relying on
        // what the Cursor getter returns for a NULL cell.
        if (_cursor.isNull(_cursorIndexOfSqlName)) {
          _tmpSql_name = null;
        } else {
          _tmpSql_name = _cursor.getString(_cursorIndexOfSqlName);
        }
        _item.setSql_name(_tmpSql_name);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpShare_no;
        if (_cursor.isNull(_cursorIndexOfShareNo)) {
          _tmpShare_no = null;
        } else {
          _tmpShare_no = _cursor.getString(_cursorIndexOfShareNo);
        }
        _item.setShare_no(_tmpShare_no);
        final byte[] _tmpPicture;
        if (_cursor.isNull(_cursorIndexOfPicture)) {
          _tmpPicture = null;
        } else {
          _tmpPicture = _cursor.getBlob(_cursorIndexOfPicture);
        }
        _item.setPicture(_tmpPicture);
        // Timestamps go through a nullable Long: getLong returns a primitive long, which cannot
        // hold NULL, so without isNull a missing start_day would reach fromTimestamp as a number.
        // Example: a stored 0 becomes Long 0, while SQL NULL becomes null.
        final Long _tmpStart_day;
        if (_cursor.isNull(_cursorIndexOfStartDay)) {
          _tmpStart_day = null;
        } else {
          _tmpStart_day = _cursor.getLong(_cursorIndexOfStartDay);
        }
        final Date _tmpStart_day_1;
        // fromTimestamp is the read-side counterpart of the dateToTimestamp call used by the
        // adapters; whatever it returns, including for a null Long, is set on the Bookmark
        // unchanged.
        _tmpStart_day_1 = __converters.fromTimestamp(_tmpStart_day);
        _item.setStart_day(_tmpStart_day_1);
        final Long _tmpEnd_day;
        if (_cursor.isNull(_cursorIndexOfEndDay)) {
          _tmpEnd_day = null;
        } else {
          _tmpEnd_day = _cursor.getLong(_cursorIndexOfEndDay);
        }
        final Date _tmpEnd_day_1;
        _tmpEnd_day_1 = __converters.fromTimestamp(_tmpEnd_day);
        _item.setEnd_day(_tmpEnd_day_1);
        final Long _tmpCreate_day;
        if (_cursor.isNull(_cursorIndexOfCreateDay)) {
          _tmpCreate_day = null;
        } else {
          _tmpCreate_day = _cursor.getLong(_cursorIndexOfCreateDay);
        }
        final Date _tmpCreate_day_1;
        _tmpCreate_day_1 = __converters.fromTimestamp(_tmpCreate_day);
        _item.setCreate_day(_tmpCreate_day_1);
        final Long _tmpUpdate_day;
        if (_cursor.isNull(_cursorIndexOfUpdateDay)) {
          _tmpUpdate_day = null;
        } else {
          _tmpUpdate_day = _cursor.getLong(_cursorIndexOfUpdateDay);
        }
        final Date _tmpUpdate_day_1;
        _tmpUpdate_day_1 = __converters.fromTimestamp(_tmpUpdate_day);
        _item.setUpdate_day(_tmpUpdate_day_1);
        final Long _tmpFrame_b;
        if (_cursor.isNull(_cursorIndexOfFrameB)) {
          _tmpFrame_b = null;
        } else {
          _tmpFrame_b = _cursor.getLong(_cursorIndexOfFrameB);
        }
        _item.setFrame_b(_tmpFrame_b);
        final Long _tmpFrame_g;
        if (_cursor.isNull(_cursorIndexOfFrameG)) {
          _tmpFrame_g = null;
        } else {
          _tmpFrame_g = _cursor.getLong(_cursorIndexOfFrameG);
        }
        _item.setFrame_g(_tmpFrame_g);
        final Long _tmpFrame_r;
        if (_cursor.isNull(_cursorIndexOfFrameR)) {
          _tmpFrame_r = null;
        } else {
          _tmpFrame_r = _cursor.getLong(_cursorIndexOfFrameR);
        }
        _item.setFrame_r(_tmpFrame_r);
        // timezone is read with getDouble into a Double, matching bindDouble on the write side;
        // the other numeric fields use getLong into Long.
        final Double _tmpTimezone;
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _tmpTimezone = null;
        } else {
          _tmpTimezone = _cursor.getDouble(_cursorIndexOfTimezone);
        }
        _item.setTimezone(_tmpTimezone);
        final Long _tmpTimezone_num;
        if (_cursor.isNull(_cursorIndexOfTimezoneNum)) {
          _tmpTimezone_num = null;
        } else {
          _tmpTimezone_num = _cursor.getLong(_cursorIndexOfTimezoneNum);
        }
        _item.setTimezone_num(_tmpTimezone_num);
        final Long _tmpDestination;
        if (_cursor.isNull(_cursorIndexOfDestination)) {
          _tmpDestination = null;
        } else {
          _tmpDestination = _cursor.getLong(_cursorIndexOfDestination);
        }
        _item.setDestination(_tmpDestination);
        final Long _tmpFav;
        if (_cursor.isNull(_cursorIndexOfFav)) {
          _tmpFav = null;
        } else {
          _tmpFav = _cursor.getLong(_cursorIndexOfFav);
        }
        _item.setFav(_tmpFav);
        // Rows are appended in cursor order, so the list keeps the ORDER BY start_day DESC order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs on every exit, including when getColumnIndexOrThrow or a setter throws; the
      // cursor is closed before the pooled statement is released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose sql_name matches the argument under SQL LIKE, or null when none
   * does. LIKE treats % and _ in the argument as wildcards and by default ignores ASCII letter
   * case; with several matches and no ORDER BY, which row comes first is up to SQLite.
   */
  @Override
  public Bookmark findByName(final String search_sql_name) {
    // Selects the same sixteen aliased columns as getAll, filtered by sql_name and without
    // ordering.
    final String _sql = "SELECT `Bookmark`.`id` AS `id`, `Bookmark`.`sql_name` AS `sql_name`, `Bookmark`.`title` AS `title`, `Bookmark`.`share_no` AS `share_no`, `Bookmark`.`picture` AS `picture`, `Bookmark`.`start_day` AS `start_day`, `Bookmark`.`end_day` AS `end_day`, `Bookmark`.`create_day` AS `create_day`, `Bookmark`.`update_day` AS `update_day`, `Bookmark`.`frame_b` AS `frame_b`, `Bookmark`.`frame_g` AS `frame_g`, `Bookmark`.`frame_r` AS `frame_r`, `Bookmark`.`timezone` AS `timezone`, `Bookmark`.`timezone_num` AS `timezone_num`, `Bookmark`.`destination` AS `destination`, `Bookmark`.`fav` AS `fav` FROM Bookmark WHERE sql_name LIKE ?";
    // One bound argument, so the pooled holder is acquired with room for 1; SQLite numbers
    // parameters from 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL, and sql_name LIKE NULL is never true, so a null search
    // returns null. Example: 'tokyo' matches a stored 'Tokyo', and 'to%' matches any name starting
    // with those two letters.
    if (search_sql_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search_sql_name);
    }
    __db.assertNotSuspendingTransaction();
    // Same cursor handling as getAll: the query runs now and the finally block closes the cursor
    // and releases the statement.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSqlName = CursorUtil.getColumnIndexOrThrow(_cursor, "sql_name");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfShareNo = CursorUtil.getColumnIndexOrThrow(_cursor, "share_no");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfStartDay = CursorUtil.getColumnIndexOrThrow(_cursor, "start_day");
      final int _cursorIndexOfEndDay = CursorUtil.getColumnIndexOrThrow(_cursor, "end_day");
      final int _cursorIndexOfCreateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "create_day");
      final int _cursorIndexOfUpdateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "update_day");
      final int _cursorIndexOfFrameB = CursorUtil.getColumnIndexOrThrow(_cursor, "frame_b");
      final int _cursorIndexOfFrameG = CursorUtil.getColumnIndexOrThrow(_cursor, "frame_g");
      final int _cursorIndexOfFrameR = CursorUtil.getColumnIndexOrThrow(_cursor, "frame_r");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfTimezoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone_num");
      final int _cursorIndexOfDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "destination");
      final int _cursorIndexOfFav = CursorUtil.getColumnIndexOrThrow(_cursor, "fav");
      final Bookmark _result;
      // Only the first row is mapped; moveToFirst returns false on an empty result, which takes
      // the else branch, and any further matching rows are ignored.
      if (_cursor.moveToFirst()) {
        _result = new Bookmark();
        final int _tmpId;
        // The mapping from here on is the same, column for column, as in getAll and getId; a
        // change to the Bookmark fields must be applied to all three readers.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSql_name;
        if (_cursor.isNull(_cursorIndexOfSqlName)) {
          _tmpSql_name = null;
        } else {
          _tmpSql_name = _cursor.getString(_cursorIndexOfSqlName);
        }
        _result.setSql_name(_tmpSql_name);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpShare_no;
        if (_cursor.isNull(_cursorIndexOfShareNo)) {
          _tmpShare_no = null;
        } else {
          _tmpShare_no = _cursor.getString(_cursorIndexOfShareNo);
        }
        _result.setShare_no(_tmpShare_no);
        final byte[] _tmpPicture;
        if (_cursor.isNull(_cursorIndexOfPicture)) {
          _tmpPicture = null;
        } else {
          _tmpPicture = _cursor.getBlob(_cursorIndexOfPicture);
        }
        _result.setPicture(_tmpPicture);
        final Long _tmpStart_day;
        if (_cursor.isNull(_cursorIndexOfStartDay)) {
          _tmpStart_day = null;
        } else {
          _tmpStart_day = _cursor.getLong(_cursorIndexOfStartDay);
        }
        final Date _tmpStart_day_1;
        _tmpStart_day_1 = __converters.fromTimestamp(_tmpStart_day);
        _result.setStart_day(_tmpStart_day_1);
        final Long _tmpEnd_day;
        if (_cursor.isNull(_cursorIndexOfEndDay)) {
          _tmpEnd_day = null;
        } else {
          _tmpEnd_day = _cursor.getLong(_cursorIndexOfEndDay);
        }
        final Date _tmpEnd_day_1;
        _tmpEnd_day_1 = __converters.fromTimestamp(_tmpEnd_day);
        _result.setEnd_day(_tmpEnd_day_1);
        final Long _tmpCreate_day;
        if (_cursor.isNull(_cursorIndexOfCreateDay)) {
          _tmpCreate_day = null;
        } else {
          _tmpCreate_day = _cursor.getLong(_cursorIndexOfCreateDay);
        }
        final Date _tmpCreate_day_1;
        _tmpCreate_day_1 = __converters.fromTimestamp(_tmpCreate_day);
        _result.setCreate_day(_tmpCreate_day_1);
        final Long _tmpUpdate_day;
        if (_cursor.isNull(_cursorIndexOfUpdateDay)) {
          _tmpUpdate_day = null;
        } else {
          _tmpUpdate_day = _cursor.getLong(_cursorIndexOfUpdateDay);
        }
        final Date _tmpUpdate_day_1;
        _tmpUpdate_day_1 = __converters.fromTimestamp(_tmpUpdate_day);
        _result.setUpdate_day(_tmpUpdate_day_1);
        final Long _tmpFrame_b;
        if (_cursor.isNull(_cursorIndexOfFrameB)) {
          _tmpFrame_b = null;
        } else {
          _tmpFrame_b = _cursor.getLong(_cursorIndexOfFrameB);
        }
        _result.setFrame_b(_tmpFrame_b);
        final Long _tmpFrame_g;
        if (_cursor.isNull(_cursorIndexOfFrameG)) {
          _tmpFrame_g = null;
        } else {
          _tmpFrame_g = _cursor.getLong(_cursorIndexOfFrameG);
        }
        _result.setFrame_g(_tmpFrame_g);
        final Long _tmpFrame_r;
        if (_cursor.isNull(_cursorIndexOfFrameR)) {
          _tmpFrame_r = null;
        } else {
          _tmpFrame_r = _cursor.getLong(_cursorIndexOfFrameR);
        }
        _result.setFrame_r(_tmpFrame_r);
        final Double _tmpTimezone;
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _tmpTimezone = null;
        } else {
          _tmpTimezone = _cursor.getDouble(_cursorIndexOfTimezone);
        }
        _result.setTimezone(_tmpTimezone);
        final Long _tmpTimezone_num;
        if (_cursor.isNull(_cursorIndexOfTimezoneNum)) {
          _tmpTimezone_num = null;
        } else {
          _tmpTimezone_num = _cursor.getLong(_cursorIndexOfTimezoneNum);
        }
        _result.setTimezone_num(_tmpTimezone_num);
        final Long _tmpDestination;
        if (_cursor.isNull(_cursorIndexOfDestination)) {
          _tmpDestination = null;
        } else {
          _tmpDestination = _cursor.getLong(_cursorIndexOfDestination);
        }
        _result.setDestination(_tmpDestination);
        final Long _tmpFav;
        if (_cursor.isNull(_cursorIndexOfFav)) {
          _tmpFav = null;
        } else {
          _tmpFav = _cursor.getLong(_cursorIndexOfFav);
        }
        _result.setFav(_tmpFav);
      } else {
        // No match gives null rather than an exception, so callers must check the result before
        // using it.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor closed first, then the statement holder returned to the pool, even if mapping
      // threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the Bookmark with the given id, or null when no row has it. LIKE compares the text forms
   * of both sides, and an integer argument carries no wildcard, so only the exact value matches:
   * id 5 finds row 5 but not row 50.
   */
  @Override
  public Bookmark getId(final int id) {
    // Same sixteen columns and aliases as the other two queries, filtered on the id column.
    final String _sql = "SELECT `Bookmark`.`id` AS `id`, `Bookmark`.`sql_name` AS `sql_name`, `Bookmark`.`title` AS `title`, `Bookmark`.`share_no` AS `share_no`, `Bookmark`.`picture` AS `picture`, `Bookmark`.`start_day` AS `start_day`, `Bookmark`.`end_day` AS `end_day`, `Bookmark`.`create_day` AS `create_day`, `Bookmark`.`update_day` AS `update_day`, `Bookmark`.`frame_b` AS `frame_b`, `Bookmark`.`frame_g` AS `frame_g`, `Bookmark`.`frame_r` AS `frame_r`, `Bookmark`.`timezone` AS `timezone`, `Bookmark`.`timezone_num` AS `timezone_num`, `Bookmark`.`destination` AS `destination`, `Bookmark`.`fav` AS `fav` FROM Bookmark WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id widens to long for binding; no NULL case is needed because the parameter is a
    // primitive.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSqlName = CursorUtil.getColumnIndexOrThrow(_cursor, "sql_name");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfShareNo = CursorUtil.getColumnIndexOrThrow(_cursor, "share_no");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfStartDay = CursorUtil.getColumnIndexOrThrow(_cursor, "start_day");
      final int _cursorIndexOfEndDay = CursorUtil.getColumnIndexOrThrow(_cursor, "end_day");
      final int _cursorIndexOfCreateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "create_day");
      final int _cursorIndexOfUpdateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "update_day");
      final int _cursorIndexOfFrameB = CursorUtil.getColumnIndexOrThrow(_cursor, "frame_b");
      final int _cursorIndexOfFrameG = CursorUtil.getColumnIndexOrThrow(_cursor, "frame_g");
      final int _cursorIndexOfFrameR = CursorUtil.getColumnIndexOrThrow(_cursor, "frame_r");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfTimezoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone_num");
      final int _cursorIndexOfDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "destination");
      final int _cursorIndexOfFav = CursorUtil.getColumnIndexOrThrow(_cursor, "fav");
      final Bookmark _result;
      // When id is unique at most one row can match; moveToFirst returning false means not found
      // and the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new Bookmark();
        final int _tmpId;
        // Mapped exactly as in getAll and findByName, so the three readers must change together
        // when a Bookmark field is added or renamed.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSql_name;
        if (_cursor.isNull(_cursorIndexOfSqlName)) {
          _tmpSql_name = null;
        } else {
          _tmpSql_name = _cursor.getString(_cursorIndexOfSqlName);
        }
        _result.setSql_name(_tmpSql_name);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpShare_no;
        if (_cursor.isNull(_cursorIndexOfShareNo)) {
          _tmpShare_no = null;
        } else {
          _tmpShare_no = _cursor.getString(_cursorIndexOfShareNo);
        }
        _result.setShare_no(_tmpShare_no);
        final byte[] _tmpPicture;
        if (_cursor.isNull(_cursorIndexOfPicture)) {
          _tmpPicture = null;
        } else {
          _tmpPicture = _cursor.getBlob(_cursorIndexOfPicture);
        }
        _result.setPicture(_tmpPicture);
        final Long _tmpStart_day;
        if (_cursor.isNull(_cursorIndexOfStartDay)) {
          _tmpStart_day = null;
        } else {
          _tmpStart_day = _cursor.getLong(_cursorIndexOfStartDay);
        }
        final Date _tmpStart_day_1;
        _tmpStart_day_1 = __converters.fromTimestamp(_tmpStart_day);
        _result.setStart_day(_tmpStart_day_1);
        final Long _tmpEnd_day;
        if (_cursor.isNull(_cursorIndexOfEndDay)) {
          _tmpEnd_day = null;
        } else {
          _tmpEnd_day = _cursor.getLong(_cursorIndexOfEndDay);
        }
        final Date _tmpEnd_day_1;
        _tmpEnd_day_1 = __converters.fromTimestamp(_tmpEnd_day);
        _result.setEnd_day(_tmpEnd_day_1);
        final Long _tmpCreate_day;
        if (_cursor.isNull(_cursorIndexOfCreateDay)) {
          _tmpCreate_day = null;
        } else {
          _tmpCreate_day = _cursor.getLong(_cursorIndexOfCreateDay);
        }
        final Date _tmpCreate_day_1;
        _tmpCreate_day_1 = __converters.fromTimestamp(_tmpCreate_day);
        _result.setCreate_day(_tmpCreate_day_1);
        final Long _tmpUpdate_day;
        if (_cursor.isNull(_cursorIndexOfUpdateDay)) {
          _tmpUpdate_day = null;
        } else {
          _tmpUpdate_day = _cursor.getLong(_cursorIndexOfUpdateDay);
        }
        final Date _tmpUpdate_day_1;
        _tmpUpdate_day_1 = __converters.fromTimestamp(_tmpUpdate_day);
        _result.setUpdate_day(_tmpUpdate_day_1);
        final Long _tmpFrame_b;
        if (_cursor.isNull(_cursorIndexOfFrameB)) {
          _tmpFrame_b = null;
        } else {
          _tmpFrame_b = _cursor.getLong(_cursorIndexOfFrameB);
        }
        _result.setFrame_b(_tmpFrame_b);
        final Long _tmpFrame_g;
        if (_cursor.isNull(_cursorIndexOfFrameG)) {
          _tmpFrame_g = null;
        } else {
          _tmpFrame_g = _cursor.getLong(_cursorIndexOfFrameG);
        }
        _result.setFrame_g(_tmpFrame_g);
        final Long _tmpFrame_r;
        if (_cursor.isNull(_cursorIndexOfFrameR)) {
          _tmpFrame_r = null;
        } else {
          _tmpFrame_r = _cursor.getLong(_cursorIndexOfFrameR);
        }
        _result.setFrame_r(_tmpFrame_r);
        final Double _tmpTimezone;
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _tmpTimezone = null;
        } else {
          _tmpTimezone = _cursor.getDouble(_cursorIndexOfTimezone);
        }
        _result.setTimezone(_tmpTimezone);
        final Long _tmpTimezone_num;
        if (_cursor.isNull(_cursorIndexOfTimezoneNum)) {
          _tmpTimezone_num = null;
        } else {
          _tmpTimezone_num = _cursor.getLong(_cursorIndexOfTimezoneNum);
        }
        _result.setTimezone_num(_tmpTimezone_num);
        final Long _tmpDestination;
        if (_cursor.isNull(_cursorIndexOfDestination)) {
          _tmpDestination = null;
        } else {
          _tmpDestination = _cursor.getLong(_cursorIndexOfDestination);
        }
        _result.setDestination(_tmpDestination);
        final Long _tmpFav;
        if (_cursor.isNull(_cursorIndexOfFav)) {
          _tmpFav = null;
        } else {
          _tmpFav = _cursor.getLong(_cursorIndexOfFav);
        }
        _result.setFav(_tmpFav);
      } else {
        // Not found is reported only by this null, with no exception.
        _result = null;
      }
      return _result;
    } finally {
      // Same cleanup order as the other queries: close the cursor, then return the statement
      // holder to the pool, even if mapping failed.
      _cursor.close();
      _statement.release();
    }
  }
}
