/*
 * Maps DataUsage objects to rows of a SQLite table through greenDAO's AbstractDao, with an
 * autoincrement _id key plus year, month and byte-count columns. The bind and read methods convert
 * nullable boxed fields to and from columns in the fixed order id, year, month, usage.
 * updateKeyAfterInsert copies the new rowid back into id.
 */
package com.ixtevel.kon.driver.model.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "data_usage". The unique index on (YEAR, MONTH) keeps one row per month, so
 * insertOrReplace of a month already stored replaces its row.
 */
public class DataUsageDao extends AbstractDao<DataUsage, Long> {

    public static final String TABLENAME = "data_usage";

    /**
     * Properties of entity DataUsage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Year = new Property(1, Integer.class, "year", false, "YEAR");
        public final static Property Month = new Property(2, Integer.class, "month", false, "MONTH");
        /**
         * usage is a Long because byte counts pass the int limit quickly; 3,000,000,000 bytes is
         * already above Integer.MAX_VALUE, which is 2,147,483,647.
         */
        public final static Property Usage = new Property(3, Long.class, "usage", false, "USAGE");
    }


    public DataUsageDao(DaoConfig config) {
        super(config);
    }

    public DataUsageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the index statement, so ifNotExists guards both the table
        // and the index.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing the _id of a deleted row, so ids only grow. A
        // replace on a stored month deletes the old row and inserts a new one, so with a null id
        // that month gets a fresh _id; for example, row 5 is removed and row 6 takes its place.
        // SQLite treats NULLs as distinct in a unique index, so rows whose year or month is null
        // are never merged.
        db.execSQL("CREATE TABLE " + constraint + "\"data_usage\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"YEAR\" INTEGER ," + // 1: year
                "\"MONTH\" INTEGER ," + // 2: month
                "\"USAGE\" INTEGER );"); // 3: usage
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_data_usage_YEAR_MONTH ON \"data_usage\"" +
                " (\"YEAR\" ASC,\"MONTH\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"data_usage\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DataUsage entity) {
        // Cleared first so that a null field binds as SQL NULL and not as a value left over from
        // the previous row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer year = entity.getYear();
        if (year != null) {
            // year and month are Integers, unboxed and widened to long for binding, and they are
            // read back with getInt.
            stmt.bindLong(2, year);
        }

        Integer month = entity.getMonth();
        if (month != null) {
            stmt.bindLong(3, month);
        }

        Long usage = entity.getUsage();
        if (usage != null) {
            stmt.bindLong(4, usage);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DataUsage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer year = entity.getYear();
        if (year != null) {
            stmt.bindLong(2, year);
        }

        Integer month = entity.getMonth();
        if (month != null) {
            stmt.bindLong(3, month);
        }

        Long usage = entity.getUsage();
        if (usage != null) {
            stmt.bindLong(4, usage);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at this entity's first column; with offset 3 it reads cursor column 3, and
        // usage comes from column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DataUsage readEntity(Cursor cursor, int offset) {
        DataUsage entity = new DataUsage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // year
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // month
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // usage
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DataUsage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMonth(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUsage(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(DataUsage entity, long rowId) {
        // Copies the rowid that SQLite assigned into id, so after an insert with a null id the
        // object can be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DataUsage entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(DataUsage entity) {
        // An entity with a null id reports no key, as a new entity built with the empty
        // constructor does.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao refill an existing DataUsage through the in-place readEntity.
        return true;
    }

}
