/*
 * Maps DeviceInfo objects to rows of DEVICE_INFO. bindValues puts an entity's fields into an
 * insert or update statement, readEntity builds or refills an object from a cursor row, and
 * updateKeyAfterInsert writes the new row id back into the object. The column position must agree
 * in four places: the Properties ordinals, the CREATE statement, the bind indices and the cursor
 * offsets.
 */
package com.sy.bra.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sy.bra.beans.DeviceInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_INFO": _id, NAME, ADDRESS.
 */
public class DeviceInfoDao extends AbstractDao<DeviceInfo, Long> {

    public static final String TABLENAME = "DEVICE_INFO";

    /**
     * Column properties, usable in query conditions such as Address.eq(mac).
     */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset + n in readEntity and bind index n + 1 in bindValues;
         * a new column needs that same position in each place and in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
    }

    public DeviceInfoDao(DaoConfig config) {
        super(config);
    }

    public DeviceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so an insert with no id bound
        // gets the next free key.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"NAME\" TEXT," +
                "\"ADDRESS\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfo entity) {
        // The statement is reused across entities; clearing resets every parameter to NULL, so a
        // null field is stored as NULL instead of the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indices start at 1: 1 is _id, 2 NAME, 3 ADDRESS.
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfo entity) {
        // Same binding as the DatabaseStatement variant; the two must change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; the key is the first of
        // them.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DeviceInfo readEntity(Cursor cursor, int offset) {
        // Reads offset + 0 as _id, + 1 as NAME and + 2 as ADDRESS, turning SQL NULL into Java
        // null.
        return new DeviceInfo(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, DeviceInfo entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceInfo entity, long rowId) {
        // Lets a freshly inserted object be updated or deleted later by its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DeviceInfo entity) {
        // Only tests for null, so a DeviceInfo given an id by hand also counts as keyed.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
