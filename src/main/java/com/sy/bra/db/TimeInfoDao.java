/*
 * Maps TimeInfo objects to rows of TIME_INFO, a key column plus four text columns. bindValues
 * writes the fields into a statement, readEntity builds an object from a cursor row or refills
 * one, and updateKeyAfterInsert stores the new row id in the object. The four text fields are
 * bound in a loop, so their order in the values array fixes which column each one lands in. The
 * refilling readEntity reuses the building one, so the column offsets live in one place.
 */
package com.sy.bra.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sy.bra.beans.TimeInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TIME_INFO": _id, USER_ID, PRODUCT_NO, START_TIME, END_TIME.
 */
public class TimeInfoDao extends AbstractDao<TimeInfo, Long> {

    public static final String TABLENAME = "TIME_INFO";

    public static class Properties {
        /**
         * Ordinals 1 to 4 must match the CREATE order, the values arrays in both bindValues and
         * the offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property ProductNo = new Property(2, String.class, "productNo", false, "PRODUCT_NO");
        public final static Property StartTime = new Property(3, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, String.class, "endTime", false, "END_TIME");
    }

    public TimeInfoDao(DaoConfig config) {
        super(config);
    }

    public TimeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is the rowid alias, so an insert without a key gets the next one; the session times
        // go into TEXT columns.
        db.execSQL("CREATE TABLE " + constraint + "\"TIME_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"USER_ID\" TEXT," +
                "\"PRODUCT_NO\" TEXT," +
                "\"START_TIME\" TEXT," +
                "\"END_TIME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIME_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimeInfo entity) {
        // Resets every parameter to NULL first, because the statement is reused and a skipped null
        // would otherwise keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Array position i binds at index i + 2: USER_ID at 2, PRODUCT_NO 3, START_TIME 4,
        // END_TIME 5, since index 1 is _id.
        String[] values = {entity.getUserId(), entity.getProductNo(), entity.getStartTime(), entity.getEndTime()};
        for (int i = 0; i < values.length; i++) {
            // A null entry is skipped and stays NULL from clearBindings.
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TimeInfo entity) {
        // Same layout as the DatabaseStatement variant; the two must change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String[] values = {entity.getUserId(), entity.getProductNo(), entity.getStartTime(), entity.getEndTime()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TimeInfo readEntity(Cursor cursor, int offset) {
        // Reads offset + 0 as _id through offset + 4 as END_TIME, turning SQL NULL into Java null.
        return new TimeInfo(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, TimeInfo entity, int offset) {
        // Builds a temporary object and copies all five fields into entity, so a new column needs
        // adding here as a copy as well as in the constructor call above.
        TimeInfo read = readEntity(cursor, offset);
        entity.setId(read.getId());
        entity.setUserId(read.getUserId());
        entity.setProductNo(read.getProductNo());
        entity.setStartTime(read.getStartTime());
        entity.setEndTime(read.getEndTime());
    }

    @Override
    protected final Long updateKeyAfterInsert(TimeInfo entity, long rowId) {
        // Writes the row id back so the same object can be updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TimeInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TimeInfo entity) {
        // Null means not yet inserted; a hand-set id counts as stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
