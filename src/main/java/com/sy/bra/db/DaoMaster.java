/*
 * Builds the database for the DEVICE_INFO and TIME_INFO tables. An OpenHelper opens the file and
 * creates the tables, or DevOpenHelper rebuilds them on upgrade. Then new DaoMaster(db) registers
 * both DAO classes, and newSession hands out sessions that share this database and the registered
 * DAO configs. SCHEMA_VERSION goes to both the master and the helper.
 */
package com.sy.bra.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import com.sy.bra.utils.common.DebugLog;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point to the database: registers the DAOs of schema version SCHEMA_VERSION and opens
 * sessions on it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * When the version stored in an existing database file is lower, the open helper calls
     * onUpgrade, which in DevOpenHelper wipes every row.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists false, CREATE fails on a table that is already there; onCreate passes false
     * because the file is new.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DeviceInfoDao.createTable(db, ifNotExists);
        TimeInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        DeviceInfoDao.dropTable(db, ifExists);
        TimeInfoDao.dropTable(db, ifExists);
    }

    /**
     * Only classes registered here get an entry in daoConfigMap, which every session built by
     * newSession receives.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DeviceInfoDao.class);
        registerDaoClass(TimeInfoDao.class);
    }

    /**
     * In a Session identity scope, loading the same key twice within one session returns the same
     * object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables when the database is first made.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            DebugLog.i("Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * On an upgrade it drops every table and creates them again, so stored rows are lost.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            DebugLog.i("Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps a missing table from aborting the upgrade; onCreate then builds the
            // current schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
