/*
 * Stores and reads Souvenir rows in an SQLite table through Room. The constructor builds three
 * statement adapters once, and each one copies a Souvenir's getters into bound parameters for
 * insert, delete or update. The write methods run their adapter inside a transaction on the shared
 * RoomDatabase and commit only if the adapter returns without throwing. The two read methods
 * acquire a pooled RoomSQLiteQuery, look up column indices by name and copy each row into a new
 * Souvenir through its setters. They close the cursor and release the statement in finally. Column
 * order in the insert and update SQL must match bind indices 1 to 10, plus 11 for the update's
 * WHERE.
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
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SouvenirDao_Impl implements SouvenirDao {
  // Shared by all three adapters and every method, so all transactions and queries run on this one
  // database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Souvenir> __insertionAdapterOfSouvenir;

  private final EntityDeletionOrUpdateAdapter<Souvenir> __deletionAdapterOfSouvenir;

  private final EntityDeletionOrUpdateAdapter<Souvenir> __updateAdapterOfSouvenir;

  public SouvenirDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Compiles its SQL once and reuses the statement. bind must fill the ten placeholders in the
    // exact column order listed in createQuery.
    this.__insertionAdapterOfSouvenir = new EntityInsertionAdapter<Souvenir>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the id: a new Souvenir with id
        // 0 gets the next free id, while id 7 is written as 7. OR ABORT makes any constraint
        // conflict abort this statement and throw.
        return "INSERT OR ABORT INTO `Souvenir` (`id`,`title`,`category`,`check`,`image`,`info`,`num`,`price`,`url`,`image_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Souvenir value) {
        // id is a primitive, so it needs no null check. An unset id of 0 depends on the nullif in
        // the SQL to become an auto-assigned value.
        stmt.bindLong(1, value.getId());
        // Each nullable getter is checked first, so a null field is stored as SQL NULL rather than
        // passed to a typed bind call.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getCheck() == null) {
          stmt.bindNull(4);
        } else {
          // check is unboxed and bound as a long. It is read back with getInt, so values outside
          // the int range would not round-trip.
          stmt.bindLong(4, value.getCheck());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          // The image bytes go in as a BLOB unchanged.
          stmt.bindBlob(5, value.getImage());
        }
        if (value.getInfo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInfo());
        }
        if (value.getNum() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getNum());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getPrice());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUrl());
        }
        if (value.getImage_url() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImage_url());
        }
      }
    };
    // Deletion matches on id alone, so every other field of the passed Souvenir is ignored.
    this.__deletionAdapterOfSouvenir = new EntityDeletionOrUpdateAdapter<Souvenir>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Souvenir` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Souvenir value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Writes all ten columns from the object and locates the row by its id, so id is set to the
    // value it already has.
    this.__updateAdapterOfSouvenir = new EntityDeletionOrUpdateAdapter<Souvenir>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Souvenir` SET `id` = ?,`title` = ?,`category` = ?,`check` = ?,`image` = ?,`info` = ?,`num` = ?,`price` = ?,`url` = ?,`image_url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Souvenir value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getCheck() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCheck());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.getImage());
        }
        if (value.getInfo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInfo());
        }
        if (value.getNum() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getNum());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getPrice());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUrl());
        }
        if (value.getImage_url() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImage_url());
        }
        // Parameter 11 feeds WHERE `id` = ?. If no row has this id, the UPDATE changes nothing and
        // raises no SQL error.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  @Override
  public void insert(final Souvenir souvenir) {
    // Room's check that this blocking call is not made while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped, and endTransaction in finally rolls
      // the transaction back.
      __insertionAdapterOfSouvenir.insert(souvenir);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Souvenir... souvenirs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every souvenir in the array is inserted in one transaction, so a failure on any element
      // rolls back the whole batch. An empty array commits nothing.
      __insertionAdapterOfSouvenir.insert(souvenirs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Souvenir> souvenirs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same single-transaction batch as the varargs overload, with all-or-nothing behaviour
      // across the list.
      __insertionAdapterOfSouvenir.insert(souvenirs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Souvenir souvenir) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of deleted rows, which is discarded here. Deleting a Souvenir
      // whose id is absent is therefore silent.
      __deletionAdapterOfSouvenir.handle(souvenir);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Souvenir souvenir) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers cannot tell whether a row matched the id.
      __updateAdapterOfSouvenir.handle(souvenir);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Souvenir> getAll() {
    // Rows come back sorted by category ascending, and SQLite places NULL categories before all
    // others in ascending order.
    final String _sql = "SELECT `Souvenir`.`id` AS `id`, `Souvenir`.`title` AS `title`, `Souvenir`.`category` AS `category`, `Souvenir`.`check` AS `check`, `Souvenir`.`image` AS `image`, `Souvenir`.`info` AS `info`, `Souvenir`.`num` AS `num`, `Souvenir`.`price` AS `price`, `Souvenir`.`url` AS `url`, `Souvenir`.`image_url` AS `image_url` FROM Souvenir ORDER BY category ASC";
    // The query takes no arguments, so the acquired statement has zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by name once, before the loop, so the column order of the SELECT does
      // not matter. A missing column throws instead of returning -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      // The list is sized from the row count. An empty table yields an empty list, never null.
      final List<Souvenir> _result = new ArrayList<Souvenir>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Souvenir _item;
        _item = new Souvenir();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final Integer _tmpCheck;
        // getInt returns a primitive and cannot express NULL. isNull is checked first so that a
        // NULL check value becomes a null Integer.
        if (_cursor.isNull(_cursorIndexOfCheck)) {
          _tmpCheck = null;
        } else {
          _tmpCheck = _cursor.getInt(_cursorIndexOfCheck);
        }
        _item.setCheck(_tmpCheck);
        final byte[] _tmpImage;
        // getBlob returns the stored bytes for this row, or null for a NULL image.
        _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final String _tmpInfo;
        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        _item.setInfo(_tmpInfo);
        final Integer _tmpNum;
        if (_cursor.isNull(_cursorIndexOfNum)) {
          _tmpNum = null;
        } else {
          _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        }
        _item.setNum(_tmpNum);
        final Long _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          // price is read with getLong into a Long, while check and num use getInt into Integer.
          _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpImage_url;
        _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImage_url(_tmpImage_url);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if mapping a row throws.
      // Releasing returns the statement for reuse, so it must not be touched afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Souvenir getId(final int id) {
    final String _sql = "SELECT `Souvenir`.`id` AS `id`, `Souvenir`.`title` AS `title`, `Souvenir`.`category` AS `category`, `Souvenir`.`check` AS `check`, `Souvenir`.`image` AS `image`, `Souvenir`.`info` AS `info`, `Souvenir`.`num` AS `num`, `Souvenir`.`price` AS `price`, `Souvenir`.`url` AS `url`, `Souvenir`.`image_url` AS `image_url` FROM Souvenir WHERE id LIKE ?";
    // One bind slot, for the requested id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to a long for binding. For example, 42 is bound as 42L.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final Souvenir _result;
      // Only the first matching row is mapped, and any further rows are ignored. No match leaves
      // the result null, so callers must handle a null Souvenir.
      if(_cursor.moveToFirst()) {
        _result = new Souvenir();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final Integer _tmpCheck;
        if (_cursor.isNull(_cursorIndexOfCheck)) {
          _tmpCheck = null;
        } else {
          _tmpCheck = _cursor.getInt(_cursorIndexOfCheck);
        }
        _result.setCheck(_tmpCheck);
        final byte[] _tmpImage;
        _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        _result.setImage(_tmpImage);
        final String _tmpInfo;
        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        _result.setInfo(_tmpInfo);
        final Integer _tmpNum;
        if (_cursor.isNull(_cursorIndexOfNum)) {
          _tmpNum = null;
        } else {
          _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        }
        _result.setNum(_tmpNum);
        final Long _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
        }
        _result.setPrice(_tmpPrice);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpImage_url;
        _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
        _result.setImage_url(_tmpImage_url);
      } else {
        // A null result here is the only way this method signals that no row matched.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
