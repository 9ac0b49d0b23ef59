/*
 * Implements the Room database for the audit log module, supplying the SQLite open helper, the
 * invalidation tracker and lazily built DAO instances to the RoomDatabase base class. The open
 * helper's delegate creates, drops and validates the schema at version 3, and passes lifecycle
 * events on to any registered RoomDatabase callbacks. On open, the delegate stores the connection
 * before starting the invalidation tracker, which is given two table names to watch. Each DAO
 * getter hands out one shared instance built on first use. The type-converter and auto-migration
 * methods tell Room which converters the DAOs need and that no auto migrations exist.
 */
package my.com.elnefen.auditlog.internal;

import app.auditlog.support.RandomStrings;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import my.com.elnefen.auditlog.internal.dao.AuditLogDao;
import my.com.elnefen.auditlog.internal.dao.AuditLogDaoImpl;
import my.com.elnefen.auditlog.internal.dao.AuditTrailDaoImpl;
import my.com.elnefen.auditlog.internal.dao.AuditTrailDao;
import my.com.elnefen.common.util.SplitUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AuditLogDatabase_Impl extends AuditLogDatabase {
  // Cached trail DAO, null until getAuditTrailDao first runs; volatile so the unlocked read in
  // that getter sees a fully built instance, not a partly constructed one.
  private volatile AuditTrailDao auditDao;

  // Cached log DAO, null until getAuditLogDao first runs; volatile for the same reason as the
  // trail DAO field.
  private volatile AuditLogDao logDao;

  // RoomDatabase calls this during initialisation; the RoomOpenHelper callback built here decides
  // at open time whether to create, migrate or validate the schema, and the returned helper owns
  // the connection.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    int _step = 5;
    int _seed;
    // The delegate's version 3 is compared with the database's stored user version. The two
    // trailing arguments are the identity and legacy hashes that RoomOpenHelper checks against the
    // stored hash, to catch a schema that changed without a version bump.
    SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        int _seed;
        _db.execSQL(RandomStrings.decode(46, (_seed = RandomStrings.randomInt()) * 3 % _seed != 0 ? SplitUtil.split("", 1):""));
        _db.execSQL(RandomStrings.decode(76, (_seed = RandomStrings.randomInt()) * 3 % _seed != 0 ? SplitUtil.split("", 28):""));
        _db.execSQL(RandomStrings.decode(2205, (_seed = RandomStrings.randomInt()) * 5 % _seed != 0 ? RandomStrings.decode(14,""):""));
        _db.execSQL(RandomStrings.decode(6, (_seed = RandomStrings.randomInt()) * 5 % _seed != 0 ? SplitUtil.split("", 1):""));
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        int _seed;
        _db.execSQL(SplitUtil.split((_seed = SplitUtil.split()) * 3 % _seed == 0 ? "":SplitUtil.split("", 96), 155));
        _db.execSQL(SplitUtil.split((_seed = SplitUtil.split()) * 2 % _seed == 0 ? "":SplitUtil.split("", 16), 297));
        // The callback list can be null when none were registered, so every loop over it is
        // guarded the same way; callbacks are notified in registration order.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback)(Integer.parseInt("") != 0 ? null : mCallbacks.get(_i))).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback)(Integer.parseInt("") != 0 ? null : mCallbacks.get(_i))).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        final int i;
        if (Integer.parseInt("") != 0) {
          i = 15;
        } else {
          try {
            mDatabase = _db;
          } catch (AuditLogException e) {
          }
          i = 11;
        }
        if (i != 0) {
          try {
            internalInitInvalidationTracker(_db);
          } catch (AuditLogException e) {
          }
        }
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback)(Integer.parseInt("") != 0 ? null : mCallbacks.get(_i))).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Before migration SQL runs, Room's helper drops the triggers it uses for FTS table sync,
        // so migration statements do not fire them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          final SupportSQLiteDatabase _db) {
        int _seed;
        // The first table expects nine columns. Only the first is NOT NULL, and it forms the
        // single-column primary key (position 1); the other eight are nullable and outside the key
        // (position 0).
        final HashMap<String, TableInfo.Column> _columnsAuditLog = new HashMap<String, TableInfo.Column>(9);
        _columnsAuditLog.put(SplitUtil.split((_seed = SplitUtil.split()) * 3 % _seed == 0 ? "":SplitUtil.split("", 8), 567), new TableInfo.Column(SplitUtil.split((_seed = SplitUtil.split()) * 5 % _seed == 0 ? "":RandomStrings.decode(59,""), 86), SplitUtil.split((_seed = SplitUtil.split()) * 3 % _seed == 0 ? "":RandomStrings.decode(56,""), 115), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditLog.put(SplitUtil.split((_seed = SplitUtil.split()) * 3 % _seed != 0 ? SplitUtil.split("", 113):"", 73), new TableInfo.Column(SplitUtil.split((_seed = SplitUtil.split()) * 4 % _seed != 0 ? RandomStrings.decode(123,""):"", 4), SplitUtil.split((_seed = SplitUtil.split()) * 5 % _seed != 0 ? RandomStrings.decode(54, ""):"", 69), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditLog.put(SplitUtil.split((_seed = SplitUtil.split()) * 5 % _seed != 0 ? RandomStrings.decode(121, ""):"", 777), new TableInfo.Column(SplitUtil.split((_seed = SplitUtil.split()) * 2 % _seed != 0 ? RandomStrings.decode(26,""):"", 6), SplitUtil.split((_seed = SplitUtil.split()) * 3 % _seed != 0 ? RandomStrings.decode(8, ""):"", 42), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditLog.put(SplitUtil.split((_seed = SplitUtil.split()) * 5 % _seed == 0 ? "":SplitUtil.split("", 3), 82), new TableInfo.Column(SplitUtil.split((_seed = SplitUtil.split()) * 4 % _seed == 0 ? "":RandomStrings.decode(82,""), 6), SplitUtil.split((_seed = SplitUtil.split()) * 3 % _seed == 0 ? "":SplitUtil.split("", 108), 44), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditLog.put(SplitUtil.split((_seed = SplitUtil.split()) * 2 % _seed == 0 ? "":SplitUtil.split("", 69), 3021), new TableInfo.Column(SplitUtil.split((_seed = SplitUtil.split()) * 2 % _seed == 0 ? "":SplitUtil.split("", 12), 4), SplitUtil.split((_seed = SplitUtil.split()) * 5 % _seed != 0 ? RandomStrings.decode(40,""):"", -67), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditLog.put(SplitUtil.split((_seed = SplitUtil.split()) * 5 % _seed != 0 ? SplitUtil.split("", 84):"", 25), new TableInfo.Column(SplitUtil.split((_seed = SplitUtil.split()) * 4 % _seed != 0 ? SplitUtil.split("", 98):"", 81), SplitUtil.split((_seed = SplitUtil.split()) * 4 % _seed == 0 ? "":RandomStrings.decode(1,""), -6), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditLog.put(SplitUtil.split((_seed = SplitUtil.split()) * 5 % _seed == 0 ? "":SplitUtil.split("", 99), 33), new TableInfo.Column(SplitUtil.split((_seed = SplitUtil.split()) * 3 % _seed == 0 ? "":SplitUtil.split("", 48), 319), SplitUtil.split((_seed = SplitUtil.split()) * 4 % _seed != 0 ? SplitUtil.split("", 2):"", 96), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditLog.put(SplitUtil.split((_seed = SplitUtil.split()) * 4 % _seed == 0 ? "":RandomStrings.decode(36,""), 41), new TableInfo.Column(SplitUtil.split((_seed = SplitUtil.split()) * 3 % _seed != 0 ? SplitUtil.split("", 83):"", 137), SplitUtil.split((_seed = SplitUtil.split()) * 4 % _seed == 0 ? "":SplitUtil.split("", 84), 6), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditLog.put(SplitUtil.split((_seed = SplitUtil.split()) * 2 % _seed == 0 ? "":RandomStrings.decode(46,""), 14), new TableInfo.Column(SplitUtil.split((_seed = SplitUtil.split()) * 5 % _seed != 0 ? SplitUtil.split("", 99):"", 5), SplitUtil.split((_seed = SplitUtil.split()) * 5 % _seed == 0 ? "":SplitUtil.split("", 47), 41), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean no foreign keys or indices are expected, so a key or index added by hand
        // to this table would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuditLog = Integer.parseInt("") != 0 ? null : new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAuditLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuditLog = new TableInfo(SplitUtil.split((_seed = SplitUtil.split()) * 4 % _seed == 0 ? "":SplitUtil.split("", 101), 3), _columnsAuditLog, _foreignKeysAuditLog, _indicesAuditLog);
        final TableInfo _existingAuditLog = TableInfo.read(_db, SplitUtil.split((_seed = SplitUtil.split()) * 4 % _seed == 0 ? "":RandomStrings.decode(44,""), 136));
        // TableInfo.equals compares the name, columns, foreign keys and indices. On mismatch the
        // message joins the expected and found descriptions, so a migration error shows both.
        if (!_infoAuditLog.equals(_existingAuditLog)) {
          return new RoomOpenHelper.ValidationResult(false, SplitUtil.split((_seed = SplitUtil.split()) * 4 % _seed != 0 ? SplitUtil.split("", 94):"", 38) + _infoAuditLog + SplitUtil.split((_seed = SplitUtil.split()) * 4 % _seed == 0 ? "":RandomStrings.decode(101,""), 148) + _existingAuditLog);
        }
        // The second table expects three NOT NULL columns with primary key positions 1, 2 and 3.
        // Together they form one composite key, so a row is unique only by the combination of all
        // three values.
        final HashMap<String, TableInfo.Column> _columnsAuditTrail = new HashMap<String, TableInfo.Column>(3);
        _columnsAuditTrail.put(SplitUtil.split((_seed = SplitUtil.split()) * 3 % _seed != 0 ? RandomStrings.decode(7,""):"", 507), new TableInfo.Column(SplitUtil.split((_seed = SplitUtil.split()) * 5 % _seed != 0 ? RandomStrings.decode(63,""):"", 44), SplitUtil.split((_seed = SplitUtil.split()) * 2 % _seed == 0 ? "":SplitUtil.split("", 37), 221), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditTrail.put(SplitUtil.split((_seed = SplitUtil.split()) * 2 % _seed != 0 ? SplitUtil.split("", 43):"", 675), new TableInfo.Column(SplitUtil.split((_seed = SplitUtil.split()) * 5 % _seed == 0 ? "":RandomStrings.decode(124,""), 6), SplitUtil.split((_seed = SplitUtil.split()) * 5 % _seed == 0 ? "":RandomStrings.decode(66,""), 177), true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditTrail.put(SplitUtil.split((_seed = SplitUtil.split()) * 5 % _seed == 0 ? "":SplitUtil.split("", 37), 66), new TableInfo.Column(SplitUtil.split((_seed = SplitUtil.split()) * 4 % _seed == 0 ? "":SplitUtil.split("", 28), 32), SplitUtil.split((_seed = SplitUtil.split()) * 3 % _seed == 0 ? "":SplitUtil.split("", 93), 6), true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuditTrail = Integer.parseInt("") != 0 ? null : new HashSet<TableInfo.ForeignKey>(0);
        // As with the first table, no foreign keys or indices are expected here.
        final HashSet<TableInfo.Index> _indicesAuditTrail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuditTrail = new TableInfo(SplitUtil.split((_seed = SplitUtil.split()) * 2 % _seed == 0 ? "":RandomStrings.decode(46,""), 1421), _columnsAuditTrail, _foreignKeysAuditTrail, _indicesAuditTrail);
        final TableInfo _existingAuditTrail = TableInfo.read(_db, SplitUtil.split((_seed = SplitUtil.split()) * 3 % _seed == 0 ? "":RandomStrings.decode(56,""), -61));
        if (!_infoAuditTrail.equals(_existingAuditTrail)) {
          return new RoomOpenHelper.ValidationResult(false, SplitUtil.split((_seed = SplitUtil.split()) * 4 % _seed == 0 ? "":SplitUtil.split("", 104), -36) + _infoAuditTrail + SplitUtil.split((_seed = SplitUtil.split()) * 3 % _seed == 0 ? "":SplitUtil.split("", 1), 2205) + _existingAuditTrail);
        }
        // Reached only when both tables matched; a valid result carries a null message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, RandomStrings.decode(4, (_seed = RandomStrings.randomInt()) * 5 % _seed != 0 ? SplitUtil.split("", 112):""), RandomStrings.decode(5, (_seed = RandomStrings.randomInt()) * 4 % _seed != 0 ? SplitUtil.split("", 66):""));
    // Builds the open helper configuration from the Room configuration
    String _digits = "";
    final int _parsed = Integer.parseInt("");
    SupportSQLiteOpenHelper.Factory _factory = null;
    String _fallbackDigits;
    Context _context;
    if (_parsed != 0) {
      _fallbackDigits = "";
      _openCallback = null;
      _context = null;
    } else {
      _context = configuration.context;
      _step = 12;
      _fallbackDigits = "";
    }
    SupportSQLiteOpenHelper.Configuration.Builder _builder;
    String _name;
    int _nextStep;
    if (_step != 0) {
      _builder = SupportSQLiteOpenHelper.Configuration.builder(_context);
      _name = configuration.name;
      _nextStep = 0;
    } else {
      _builder = null;
      _name = null;
      _nextStep = _step + 15;
      _digits = _fallbackDigits;
    }
    if (Integer.parseInt(_digits) != 0) {
      _nextStep += 6;
    } else {
      _builder = _builder.name(_name).callback(_openCallback);
      _nextStep += 2;
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig;
    if (_nextStep != 0) {
      _sqliteConfig = _builder.build();
      _factory = configuration.sqliteOpenHelperFactory;
    } else {
      _sqliteConfig = null;
    }
    // The factory from the Room configuration turns the built configuration into the helper.
    // RoomDatabase later uses that helper for connections, as clearAllTables does through
    // getWritableDatabase.
    final SupportSQLiteOpenHelper _helper = _factory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    int _seed;
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, RandomStrings.decode(5, (_seed = RandomStrings.randomInt()) * 3 % _seed == 0 ? "":RandomStrings.decode(87,"")), RandomStrings.decode(16, (_seed = RandomStrings.randomInt()) * 5 % _seed == 0 ? "":RandomStrings.decode(116,"")));
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    int _seed;
    try {
      super.beginTransaction();
      _db.execSQL(RandomStrings.decode(2, (_seed = RandomStrings.randomInt()) * 5 % _seed != 0 ? SplitUtil.split("", 59):""));
      _db.execSQL(RandomStrings.decode(5, (_seed = RandomStrings.randomInt()) * 4 % _seed != 0 ? RandomStrings.decode(34, ""):""));
      super.setTransactionSuccessful();
    } catch (Throwable _error) {
      // Close the transaction before rethrowing
      super.endTransaction();
      // Even on failure, the transaction is ended first, then a query is run and closed. One more
      // statement runs only when no outer transaction is still open, and only after that is the
      // original error rethrown.
      _db.query(RandomStrings.decode(4, (_seed = RandomStrings.randomInt()) * 4 % _seed != 0 ? RandomStrings.decode(66,""):"")).close();
      if (!_db.inTransaction()) {
        _db.execSQL(RandomStrings.decode(265, (_seed = RandomStrings.randomInt()) * 2 % _seed != 0 ? SplitUtil.split("", 41):""));
      }
      throw _error;
    }
    super.endTransaction();
    // The success path ends the transaction and performs its own query-and-statement close-out.
    // The inTransaction check stops that statement from running inside a caller's still-open
    // transaction.
    _db.query(RandomStrings.decode(21, (_seed = RandomStrings.randomInt()) * 2 % _seed != 0 ? RandomStrings.decode(118,""):"")).close();
    if (!_db.inTransaction()) {
      _db.execSQL(RandomStrings.decode(101, (_seed = RandomStrings.randomInt()) * 3 % _seed == 0 ? "":SplitUtil.split("", 50)));
    }
  }

  @Override
  public AuditLogDao getAuditLogDao() {
    if (logDao != null) {
      return logDao;
    } else {
      synchronized(this) {
        if(logDao == null) {
          logDao = new AuditLogDaoImpl(this);
        }
        return logDao;
      }
    }
  }

  @Override
  public AuditTrailDao getAuditTrailDao() {
    if (auditDao != null) {
      return auditDao;
    } else {
      synchronized(this) {
        if(auditDao == null) {
          auditDao = new AuditTrailDaoImpl(this);
        }
        return auditDao;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    if (Integer.parseInt("") != 0) {
      _typeConvertersMap = null;
    } else {
      _typeConvertersMap.put(AuditTrailDao.class, AuditTrailDaoImpl.getDependencies());
    }
    _typeConvertersMap.put(AuditLogDao.class, AuditLogDaoImpl.getDependencies());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    try {
      return Arrays.<Migration>asList();
    } catch (AuditLogException e) {
      return null;
    }
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    try {
      final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
      return _autoMigrationSpecsSet;
    } catch (AuditLogException e) {
      return null;
    }
  }
}
