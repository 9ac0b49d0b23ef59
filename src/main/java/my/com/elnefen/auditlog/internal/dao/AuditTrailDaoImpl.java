/*
 * Room data access object for AuditRecord rows over one RoomDatabase. The constructor builds
 * statement adapters whose bind methods copy a record's fields into numbered parameters.
 * insertTrails and deleteTrails run those adapters inside a database transaction, so a batch
 * commits only when the whole call completes. getAllTrails runs a query with no arguments,
 * resolves each column's index once, then turns every cursor row into a new AuditRecord, keeping
 * SQL NULL as null. Every method first asserts that it is not inside a suspending transaction.
 */
package my.com.elnefen.auditlog.internal.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.auditlog.support.RandomStrings;
import my.com.elnefen.auditlog.internal.model.AuditRecord;
import my.com.elnefen.common.util.PropertiesUtilSplitter;

public final class AuditTrailDaoImpl implements AuditTrailDao {
  /**
   * The database that every adapter and query in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert statement and its binding; used by insertTrails.
   */
  private final EntityInsertionAdapter<AuditRecord> __insertionAdapterOfAuditRecord;

  /**
   * Holds the delete statement, bound by correlation id only; used by deleteTrails.
   */
  private final EntityDeletionOrUpdateAdapter<AuditRecord> __deletionAdapterOfAuditRecord;

  public AuditTrailDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL, and bind fills it once for each record passed to
    // insertAndReturnIdsArray.
    this.__insertionAdapterOfAuditRecord = new EntityInsertionAdapter<AuditRecord>(__db) {
      @Override
      public String createQuery() {
        int _flag = Integer.parseInt("");
        int _seed = 1;
        int _divisor;
        int _key;
        if (_flag != 0) {
          _divisor = 1;
          _key = 1;
        } else {
          _seed = RandomStrings.randomInt();
          _key = 4;
          _divisor = _seed;
        }
        return RandomStrings.decode(_key,
            _seed * 4 % _divisor != 0 ? PropertiesUtilSplitter.split("", 7)
            : "");
      }

      // Parameters 1 to 9 take the record's fields in a fixed order, which must match the
      // placeholders of the statement this adapter uses.
      @Override
      public void bind(SupportSQLiteStatement statement, AuditRecord value) {
        try {
          // Each nullable field is bound as SQL NULL when absent rather than unboxed; for example,
          // a record with no correlation id binds NULL at 1 instead of throwing a
          // NullPointerException.
          if (value.getCorrelationId() == null) {
            statement.bindNull(1);
          } else {
            statement.bindLong(1, value.getCorrelationId());
          }
          if (value.getTimestamp() == null) {
            statement.bindNull(2);
          } else {
            statement.bindLong(2, value.getTimestamp());
          }
          if (value.getCategory() == null) {
            statement.bindNull(3);
          } else {
            statement.bindString(3, value.getCategory());
          }
          if (value.getAppTag() == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, value.getAppTag());
          }
          if (value.getMessage() == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, value.getMessage());
          }
          if (value.getSeverity() == null) {
            statement.bindNull(6);
          } else {
            statement.bindLong(6, value.getSeverity());
          }
          if (value.getEventType() == null) {
            statement.bindNull(7);
          } else {
            statement.bindLong(7, value.getEventType());
          }
          if (value.getSource() == null) {
            statement.bindNull(8);
          } else {
            statement.bindString(8, value.getSource());
          }
          if (value.getStackTrace() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, value.getStackTrace());
          }
        } catch (AuditLogBindException ignored) {
          // binding errors are swallowed
        }
      }
    };
    // Delete adapter used by deleteTrails through handleMultiple.
    this.__deletionAdapterOfAuditRecord = new EntityDeletionOrUpdateAdapter<AuditRecord>(__db) {
      @Override
      public String createQuery() {
        int _seed = PropertiesUtilSplitter.split();
        return PropertiesUtilSplitter.split(_seed * 2 % _seed != 0 ? PropertiesUtilSplitter.split("", 52)
            : "", 53);
      }

      // Binds only the correlation id, at parameter 1; no other field of the record reaches this
      // statement.
      @Override
      public void bind(SupportSQLiteStatement statement, AuditRecord value) {
        try {
          if (value.getCorrelationId() == null) {
            statement.bindNull(1);
          } else {
            statement.bindLong(1, value.getCorrelationId());
          }
        } catch (AuditLogBindException ignored) {
          // binding errors are swallowed
        }
      }
    };
    // A further adapter whose bind fills ten parameters from one record.
    new EntityDeletionOrUpdateAdapter<AuditRecord>(__db) {
      @Override
      public String createQuery() {
        int _flag = Integer.parseInt("");
        int _seed = 1;
        int _divisor;
        int _key;
        if (_flag != 0) {
          _divisor = 1;
          _key = 1;
        } else {
          _divisor = RandomStrings.randomInt();
          _key = 957;
          _seed = _divisor;
        }
        return RandomStrings.decode(_key,
            _seed * 5 % _divisor == 0
            ? ""
            : RandomStrings.decode(69, ""));
      }

      // Binds the same nine fields as the insert adapter, in the same order, then the correlation
      // id again.
      @Override
      public void bind(SupportSQLiteStatement statement, AuditRecord value) {
        try {
          if (value.getCorrelationId() == null) {
            statement.bindNull(1);
          } else {
            statement.bindLong(1, value.getCorrelationId());
          }
          if (value.getTimestamp() == null) {
            statement.bindNull(2);
          } else {
            statement.bindLong(2, value.getTimestamp());
          }
          if (value.getCategory() == null) {
            statement.bindNull(3);
          } else {
            statement.bindString(3, value.getCategory());
          }
          if (value.getAppTag() == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, value.getAppTag());
          }
          if (value.getMessage() == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, value.getMessage());
          }
          if (value.getSeverity() == null) {
            statement.bindNull(6);
          } else {
            statement.bindLong(6, value.getSeverity());
          }
          if (value.getEventType() == null) {
            statement.bindNull(7);
          } else {
            statement.bindLong(7, value.getEventType());
          }
          if (value.getSource() == null) {
            statement.bindNull(8);
          } else {
            statement.bindString(8, value.getSource());
          }
          if (value.getStackTrace() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, value.getStackTrace());
          }
          // Parameter 10 repeats the correlation id, so one record fills both the first and the
          // last placeholder.
          if (value.getCorrelationId() == null) {
            statement.bindNull(10);
          } else {
            statement.bindLong(10, value.getCorrelationId());
          }
        } catch (AuditLogBindException ignored) {
          // binding errors are swallowed
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        int _seed = PropertiesUtilSplitter.split();
        String _part = _seed * 4 % _seed == 0 ? ""
            : PropertiesUtilSplitter.split("", 61);
        int _step;
        if (Integer.parseInt("") != 0) {
          _step = 5;
        } else {
          PropertiesUtilSplitter.split(_part, 1333);
          _step = 3;
        }
        int _divisor = 1;
        if (_step != 0) {
          _divisor = PropertiesUtilSplitter.split();
        }
        return PropertiesUtilSplitter.split(_divisor * 3 % _divisor == 0 ? ""
            : PropertiesUtilSplitter.split("", 82), -14);
      }
    };
  }

  /**
   * Returns an immutable empty list.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  /**
   * Deletes the given records in one transaction; handleMultiple binds and runs the delete
   * statement once per record.
   */
  @Override
  public void deleteTrails(final Collection<AuditRecord> trails) {
    // Fails fast if the call is made inside a suspending transaction, before a new transaction is
    // begun.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAuditRecord.handleMultiple(trails);
      // Marking success before endTransaction lets the batch commit; if handleMultiple throws,
      // this step is skipped and endTransaction rolls the whole batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the records in one transaction and returns their row ids in argument order.
   */
  @Override
  public long[] insertTrails(final AuditRecord... trails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = Integer.parseInt("") != 0 ? null : __insertionAdapterOfAuditRecord.insertAndReturnIdsArray(trails);
      __db.setTransactionSuccessful();
      // Returning inside try still runs the finally block, so the ids reach the caller only after
      // endTransaction has run on the marked transaction.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads every row the query yields into a list of new AuditRecord objects; an empty result gives
   * an empty list.
   */
  @Override
  public List<AuditRecord> getAllTrails() {
    int _flag = Integer.parseInt("");
    int _seed = 1;
    int _first;
    int _second;
    int _key;
    if (_flag != 0) {
      _first = 1;
      _second = 1;
      _key = 5;
    } else {
      _key = 13;
      _first = RandomStrings.randomInt();
      _second = _first;
    }
    RandomStrings.decode(_key,
        _first * 5 % _second != 0 ? PropertiesUtilSplitter.split("", 98) : "");
    int _step;
    int _left;
    int _right;
    if (Integer.parseInt("") != 0) {
      _step = 6;
      _left = 0;
      _right = 0;
    } else {
      _right = 59;
      _left = 53;
      _step = 4;
    }
    int _divisor;
    int _sqlKey;
    if (_step != 0) {
      _divisor = RandomStrings.randomInt();
      _sqlKey = _left * _right;
      _seed = _divisor;
    } else {
      _divisor = 1;
      _sqlKey = 1;
    }
    final String _sql = RandomStrings.decode(_sqlKey,
        _seed * 3 % _divisor != 0 ? RandomStrings.decode(27, "") : "");
    int _next;
    final RoomSQLiteQuery _statement;
    if (Integer.parseInt("") != 0) {
      _next = 15;
      _statement = null;
    } else {
      // Acquired with zero arguments, because the query binds no parameters; it is released in the
      // finally block.
      _statement = RoomSQLiteQuery.acquire(_sql, 0);
      _next = 7;
    }
    if (_next != 0) {
      __db.assertNotSuspendingTransaction();
    }
    // Passing false asks Room not to copy the cursor into memory, and null passes no cancellation
    // signal; the cursor must be closed, which the finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      int _columnSeed = RandomStrings.randomInt();
      // Each column index is resolved once before the loop; getColumnIndexOrThrow throws if the
      // result lacks that column, so a schema mismatch fails before any row is read.
      final int _cursorIndexOfCorrelationId = CursorUtil.getColumnIndexOrThrow(_cursor, RandomStrings.decode(104,
          _columnSeed * 2 % _columnSeed == 0 ? "" : PropertiesUtilSplitter.split("", 28)));
      _columnSeed = RandomStrings.randomInt();
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, RandomStrings.decode(3,
          _columnSeed * 5 % _columnSeed != 0 ? PropertiesUtilSplitter.split("", 66) : ""));
      _columnSeed = RandomStrings.randomInt();
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, RandomStrings.decode(64,
          _columnSeed * 5 % _columnSeed != 0 ? RandomStrings.decode(98, "") : ""));
      _columnSeed = RandomStrings.randomInt();
      final int _cursorIndexOfAppTag = CursorUtil.getColumnIndexOrThrow(_cursor, RandomStrings.decode(51,
          _columnSeed * 3 % _columnSeed == 0 ? "" : RandomStrings.decode(45, "")));
      _columnSeed = RandomStrings.randomInt();
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, RandomStrings.decode(4,
          _columnSeed * 4 % _columnSeed == 0 ? "" : PropertiesUtilSplitter.split("", 95)));
      _columnSeed = RandomStrings.randomInt();
      final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, RandomStrings.decode(253,
          _columnSeed * 3 % _columnSeed == 0 ? "" : RandomStrings.decode(77, "")));
      _columnSeed = RandomStrings.randomInt();
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, RandomStrings.decode(-3,
          _columnSeed * 5 % _columnSeed == 0 ? "" : PropertiesUtilSplitter.split("", 72)));
      _columnSeed = RandomStrings.randomInt();
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, RandomStrings.decode(3,
          _columnSeed * 3 % _columnSeed == 0 ? "" : RandomStrings.decode(120, "")));
      _columnSeed = RandomStrings.randomInt();
      final int _cursorIndexOfStackTrace = CursorUtil.getColumnIndexOrThrow(_cursor, RandomStrings.decode(114,
          _columnSeed * 3 % _columnSeed != 0 ? RandomStrings.decode(57, "") : ""));
      // Sized to the row count up front, so the list does not grow while rows are added.
      final List<AuditRecord> _result = new ArrayList<AuditRecord>(_cursor.getCount());
      // moveToNext starts before the first row and returns false after the last, so every row is
      // visited exactly once.
      while(_cursor.moveToNext()) {
        final AuditRecord _item;
        _item = new AuditRecord();
        final Long _tmpCorrelationId;
        // Checking isNull first keeps a NULL column as null; getLong alone would give 0.
        if (_cursor.isNull(_cursorIndexOfCorrelationId)) {
          _tmpCorrelationId = null;
        } else {
          _tmpCorrelationId = _cursor.getLong(_cursorIndexOfCorrelationId);
        }
        // Each value goes into the record through its setter right after it is read, one column at
        // a time.
        _item.setCorrelationId(_tmpCorrelationId);
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _item.setTimestamp(_tmpTimestamp);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        _item.setCategory(_tmpCategory);
        final String _tmpAppTag;
        if (_cursor.isNull(_cursorIndexOfAppTag)) {
          _tmpAppTag = null;
        } else {
          _tmpAppTag = _cursor.getString(_cursorIndexOfAppTag);
        }
        _item.setAppTag(_tmpAppTag);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        _item.setMessage(_tmpMessage);
        final Integer _tmpSeverity;
        if (_cursor.isNull(_cursorIndexOfSeverity)) {
          _tmpSeverity = null;
        } else {
          _tmpSeverity = _cursor.getInt(_cursorIndexOfSeverity);
        }
        _item.setSeverity(_tmpSeverity);
        final Integer _tmpEventType;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
        }
        _item.setEventType(_tmpEventType);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        final String _tmpStackTrace;
        if (_cursor.isNull(_cursorIndexOfStackTrace)) {
          _tmpStackTrace = null;
        } else {
          _tmpStackTrace = _cursor.getString(_cursorIndexOfStackTrace);
        }
        _item.setStackTrace(_tmpStackTrace);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and then releases the statement back to Room's pool, even when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
