/*
 * Builds and opens the SQLite file behind BalconyDatabase, with the single PurchaseHistory table.
 * createOpenHelper hands Room an open callback that creates, drops and validates that table and
 * records the schema hash. Room then calls createInvalidationTracker, and onOpen starts that
 * tracker on the open connection. purchaseDao hands out one shared DAO per database object, and
 * clearAllTables empties the table from a worker thread.
 */
package com.velrito.database;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.purchase.PurchaseDao;
import app.purchase.PurchaseDao_Impl;

/**
 * The Room implementation of BalconyDatabase, in the form Room's compiler (2.6.1) generates: the
 * PurchaseHistory schema (version 1), its validation, the invalidation tracker and the DAO.
 */
public final class BalconyDatabase_Impl extends BalconyDatabase {
    // MD5 of the CREATE TABLE below; Room stores it and compares it on every open.
    private static final String IDENTITY_HASH = "afd9b0b8b50a742356ebdc667debb77e";

    /**
     * Created on first use by purchaseDao; volatile so that a DAO built on one thread is seen
     * fully built by the others.
     */
    private volatile PurchaseDao _purchaseDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // The 1 is the schema version: opening a file at another version runs Room's migration
        // path, where dropAllTables and onPreMigrate/onPostMigrate come in.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // This column list must match onValidateSchema below column by column. userId,
                // time and status are NOT NULL, the text columns may be null, and idx is the key
                // SQLite numbers itself.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PurchaseHistory` (`t_id` TEXT, `userId` INTEGER NOT NULL, `time` INTEGER NOT NULL, `token` TEXT, `order_id` TEXT, `product_name` TEXT, `status` INTEGER NOT NULL, `idx` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room keeps the hash in a single row with id 42. REPLACE overwrites it, so a
                // re-create never leaves two hashes.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // Runs on a destructive migration: the table and every purchase row are lost, and
                // registered callbacks are told so they can react.
                db.execSQL("DROP TABLE IF EXISTS `PurchaseHistory`");
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // The connection must be stored before the tracker starts, because the tracker
                // queries through it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Each entry gives name, type, NOT NULL, primary-key position and no default. Only
                // idx has position 1; 0 means not part of the key.
                final HashMap<String, TableInfo.Column> _columnsPurchaseHistory = new HashMap<String, TableInfo.Column>(8);
                _columnsPurchaseHistory.put("t_id", new TableInfo.Column("t_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPurchaseHistory.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPurchaseHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPurchaseHistory.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPurchaseHistory.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPurchaseHistory.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPurchaseHistory.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPurchaseHistory.put("idx", new TableInfo.Column("idx", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPurchaseHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPurchaseHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPurchaseHistory = new TableInfo("PurchaseHistory", _columnsPurchaseHistory, _foreignKeysPurchaseHistory, _indicesPurchaseHistory);
                // Reads the table as it actually exists in the file. Any difference in a column,
                // key or index against the expected info fails validation, and Room then refuses
                // to open the database, reporting both descriptions.
                final TableInfo _existingPurchaseHistory = TableInfo.read(db, "PurchaseHistory");
                if (!_infoPurchaseHistory.equals(_existingPurchaseHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "PurchaseHistory(model.PurchaseHistory).\n"
                            + " Expected:\n" + _infoPurchaseHistory + "\n"
                            + " Found:\n" + _existingPurchaseHistory);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // With no name in the configuration, SQLite opens an in-memory database instead of a file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // There are no views or shadow tables, so only writes to PurchaseHistory invalidate
        // observed queries.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PurchaseHistory");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, since the
        // delete and VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `PurchaseHistory`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run even if the delete failed. VACUUM is skipped inside an
            // enclosing transaction, where SQLite would reject it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The DAO needs no type converters, so its list is empty.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(PurchaseDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public PurchaseDao purchaseDao() {
        // Double-checked locking: the fast path returns without locking once set, and the re-check
        // inside the lock keeps two threads from building two DAOs.
        if (_purchaseDao != null) {
            return _purchaseDao;
        } else {
            synchronized (this) {
                if (_purchaseDao == null) {
                    _purchaseDao = new PurchaseDao_Impl(this);
                }
                return _purchaseDao;
            }
        }
    }
}
