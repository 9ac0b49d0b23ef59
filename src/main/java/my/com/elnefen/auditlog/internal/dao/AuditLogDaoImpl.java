/*
 * Implements AuditLogDao against a Room database, following the layout Room uses for DAO
 * implementations. The constructor builds statement adapters that bind an entry's id, tag and
 * timestamp to numbered placeholders. insertEntries and deleteEntries run the stored adapters
 * inside a transaction. getAllEntries runs a query with no arguments and maps each cursor row to a
 * new AuditLogEntry. SQL text and column names come from RandomStrings and PropertiesUtil$1 calls
 * rather than literals.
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

import app.auditlog.support.RandomStrings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import my.com.elnefen.auditlog.internal.model.AuditLogEntry;
import my.com.elnefen.common.util.PropertiesUtil$1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AuditLogDaoImpl implements AuditLogDao {
  // The database that every adapter is tied to; it is also used for transaction control and for
  // running queries.
  private final RoomDatabase __db;

  // Inserts entries and returns their row ids; Room compiles the SQL from createQuery and fills it
  // once per entry through bind.
  private final EntityInsertionAdapter<AuditLogEntry> __insertionAdapterOfAuditLogEntry;

  // Deletes entries by running its statement once per entry, filled through bind.
  private final EntityDeletionOrUpdateAdapter<AuditLogEntry> __deletionAdapterOfAuditLogEntry;

  public AuditLogDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAuditLogEntry = new EntityInsertionAdapter<AuditLogEntry>(__db) {
      @Override
      public String createQuery() {
        int skipFlag = Integer.parseInt("");
        int seed = 1;
        int divisor;
        int key;
        if (skipFlag != 0) {
          divisor = 1;
          key = 1;
        } else {
          divisor = RandomStrings.seed();
          key = 87;
          seed = divisor;
        }
        // The result is the SQL Room compiles for the insert statement. With seed set to divisor,
        // seed * 3 % divisor is 0 for any nonzero divisor, so the first choice is taken.
        return RandomStrings.decode(key,
            seed * 3 % divisor == 0
            ? ""
            : RandomStrings.decode(97, ""));
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AuditLogEntry value) {
        // An AuditDaoException thrown while binding is swallowed, and the statement keeps whatever
        // values were already bound.
        try {
          // Each nullable field is bound as NULL instead of being unboxed, which would throw
          // NullPointerException on a null Long. Positions 1 to 3 must follow the placeholder
          // order id, tag, timestamp.
          if (value.getId() == null) {
            statement.bindNull(1);
          } else {
            statement.bindLong(1, value.getId());
          }
          if (value.getTag() == null) {
            statement.bindNull(2);
          } else {
            statement.bindString(2, value.getTag());
          }
          if (value.getTimestamp() == null) {
            statement.bindNull(3);
          } else {
            statement.bindLong(3, value.getTimestamp());
          }
        } catch (AuditDaoException e) {
          // ignored
        }
      }
    };
    this.__deletionAdapterOfAuditLogEntry = new EntityDeletionOrUpdateAdapter<AuditLogEntry>(__db) {
      @Override
      public String createQuery() {
        int seed = PropertiesUtil$1.split();
        return PropertiesUtil$1.split(seed * 2 % seed != 0 ? PropertiesUtil$1.split("", 115)
            : "",
            5);
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AuditLogEntry value) {
        try {
          // Same three-position binding as the insert adapter, so the delete SQL must use the same
          // placeholder order.
          if (value.getId() == null) {
            statement.bindNull(1);
          } else {
            statement.bindLong(1, value.getId());
          }
          if (value.getTag() == null) {
            statement.bindNull(2);
          } else {
            statement.bindString(2, value.getTag());
          }
          if (value.getTimestamp() == null) {
            statement.bindNull(3);
          } else {
            statement.bindLong(3, value.getTimestamp());
          }
        } catch (AuditDaoException e) {
          // ignored
        }
      }
    };
    // Binds six positions: id, tag and timestamp at 1 to 3, then the same three values again at 4
    // to 6.
    new EntityDeletionOrUpdateAdapter<AuditLogEntry>(__db) {
      @Override
      public String createQuery() {
        int seed = PropertiesUtil$1.split();
        return PropertiesUtil$1.split(seed * 3 % seed != 0 ? PropertiesUtil$1.split("", 95)
            : "",
            735);
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AuditLogEntry value) {
        try {
          if (value.getId() == null) {
            statement.bindNull(1);
          } else {
            statement.bindLong(1, value.getId());
          }
          if (value.getTag() == null) {
            statement.bindNull(2);
          } else {
            statement.bindString(2, value.getTag());
          }
          if (value.getTimestamp() == null) {
            statement.bindNull(3);
          } else {
            statement.bindLong(3, value.getTimestamp());
          }
          // Positions 4 to 6 repeat the entry's id, tag and timestamp, in the same order and with
          // the same null handling as positions 1 to 3.
          if (value.getId() == null) {
            statement.bindNull(4);
          } else {
            statement.bindLong(4, value.getId());
          }
          if (value.getTag() == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, value.getTag());
          }
          if (value.getTimestamp() == null) {
            statement.bindNull(6);
          } else {
            statement.bindLong(6, value.getTimestamp());
          }
        } catch (AuditDaoException e) {
          // ignored
        }
      }
    };
    // Shared statement whose SQL comes from createQuery, with no bind method of its own.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        int skipFlag = Integer.parseInt("");
        int seed = 1;
        int firstKey;
        int firstSeed;
        if (skipFlag != 0) {
          firstKey = 1;
          firstSeed = 1;
        } else {
          firstKey = 171;
          firstSeed = RandomStrings.seed();
        }
        RandomStrings.decode(firstKey,
            firstSeed * 4 % firstSeed == 0 ? "" : RandomStrings.decode(3, ""));
        int secondSkipFlag = Integer.parseInt("");
        int keyBase = 0;
        int step;
        int keyOffset;
        if (secondSkipFlag != 0) {
          step = 9;
          keyOffset = 0;
        } else {
          keyBase = 29;
          keyOffset = 56;
          step = 13;
        }
        int divisor;
        int key;
        if (step != 0) {
          divisor = RandomStrings.seed();
          // In the branch that sets keyBase to 29 and keyOffset to 56, the key passed to decode is
          // 29 - 56 = -27.
          key = keyBase - keyOffset;
          seed = divisor;
        } else {
          divisor = 1;
          key = 1;
        }
        return RandomStrings.decode(key,
            seed * 3 % divisor == 0 ? ""
            : PropertiesUtil$1.split("", 67));
      }
    };
  }

  // Reports that no extra classes are required; Collections.emptyList returns an immutable empty
  // list.
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public long[] insertEntries(final AuditLogEntry... entries) {
    // Room throws here if a coroutine transaction is open on this thread, because this blocking
    // call cannot join it.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful runs only if the insert returns normally. endTransaction in finally
    // then commits, or rolls back after an exception, so a batch that fails partway inserts
    // nothing.
    __db.beginTransaction();
    try {
      // insertAndReturnIdsArray returns one row id per entry, in argument order; an empty argument
      // list gives an empty array.
      final long[] _result = Integer.parseInt("") != 0 ? null
          : __insertionAdapterOfAuditLogEntry.insertAndReturnIdsArray(entries);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntries(final Collection<AuditLogEntry> entries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entry and returns the total number of affected
      // rows, which is discarded here. An entry that matches no row changes nothing.
      __deletionAdapterOfAuditLogEntry.handleMultiple(entries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Loads every row returned by the query into a new list; an empty result gives an empty list,
  // not null.
  @Override
  public List<AuditLogEntry> getAllEntries() {
    int skipFlag = Integer.parseInt("");
    int seed = 1;
    int firstKey;
    int firstSeed;
    if (skipFlag != 0) {
      firstKey = 3;
      firstSeed = 1;
    } else {
      firstKey = 117;
      firstSeed = RandomStrings.seed();
    }
    int remainder = firstSeed * 2 % firstSeed;
    int step = 15;
    RandomStrings.decode(firstKey, remainder != 0 ? RandomStrings.decode(15, "") : "");
    int branch;
    int keyBase;
    int keyOffset;
    if (Integer.parseInt("") != 0) {
      branch = 5;
      keyBase = 0;
      keyOffset = 0;
    } else {
      keyBase = 114;
      branch = 9;
      keyOffset = 15;
    }
    int sqlKey;
    if (branch != 0) {
      seed = RandomStrings.seed();
      // In the branch that sets keyBase to 114 and keyOffset to 15, the key for the query text is
      // 114 + 15 = 129.
      sqlKey = keyBase + keyOffset;
    } else {
      sqlKey = 1;
    }
    final String _sql = RandomStrings.decode(sqlKey,
        seed * 3 % seed == 0 ? ""
        : RandomStrings.decode(71, ""));
    final RoomSQLiteQuery _statement;
    if (Integer.parseInt("") != 0) {
      _statement = null;
    } else {
      // Zero bind arguments. The acquired query object is pooled and must be released, which the
      // finally block does.
      _statement = RoomSQLiteQuery.acquire(_sql, 0);
      step = 12;
    }
    if (step != 0) {
      __db.assertNotSuspendingTransaction();
    }
    // maybeCopy false reads the cursor directly, and the null cancellation signal means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      int idSeed = RandomStrings.seed();
      // Column indexes are resolved by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor,
          RandomStrings.decode(80,
          idSeed * 4 % idSeed != 0 ? RandomStrings.decode(11, "") : ""));
      int tagSeed = RandomStrings.seed();
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor,
          RandomStrings.decode(5,
          tagSeed * 4 % tagSeed == 0 ? "" : RandomStrings.decode(44, "")));
      int timestampSeed = RandomStrings.seed();
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor,
          RandomStrings.decode(4,
          timestampSeed * 3 % timestampSeed == 0 ? ""
          : PropertiesUtil$1.split("", 17)));
      // The list is sized up front from the row count, so it does not grow while rows are added.
      final List<AuditLogEntry> _result = new ArrayList<AuditLogEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AuditLogEntry _item;
        final Long _tmpId;
        // The isNull checks keep SQL NULL as a null Long or String, because getLong would return 0
        // for NULL.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        // Constructor arguments follow the same id, tag, timestamp order used by the binders.
        _item = new AuditLogEntry(_tmpId,_tmpTag,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released. Both steps sit in finally, so
      // they run even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
