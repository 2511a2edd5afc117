/*
 * Maps PlateNumber objects to rows of the plate_number SQLite table for greenDAO. It creates and
 * drops the table, binds an entity's five fields to statement parameters 1 to 5, and rebuilds
 * entities from cursor columns 0 to 4 starting at an offset. Properties, the CREATE TABLE text,
 * bindValues and readEntity all use the order id, user_id, plate_number, time, tag, and must be
 * kept in step. After an insert, greenDAO passes the new row id to updateKeyAfterInsert, which
 * stores it on the entity.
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
 * DAO for table "plate_number".
 */
public class PlateNumberDao extends AbstractDao<PlateNumber, Long> {

    public static final String TABLENAME = "plate_number";

    /**
     * Properties of entity PlateNumber.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id maps to column _id and is the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, Long.class, "user_id", false, "USER_ID");
        public final static Property Plate_number = new Property(2, String.class, "plate_number", false, "PLATE_NUMBER");
        public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
        public final static Property Tag = new Property(4, Integer.class, "tag", false, "TAG");
    }


    public PlateNumberDao(DaoConfig config) {
        super(config);
    }

    public PlateNumberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists; with
        // false, it fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows. Every other column
        // allows NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"plate_number\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER ," + // 1: user_id
                "\"PLATE_NUMBER\" TEXT ," + // 2: plate_number
                "\"TIME\" INTEGER ," + // 3: time
                "\"TAG\" INTEGER );"); // 4: tag
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"plate_number\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PlateNumber entity) {
        // Clearing first matters because the statement is reused. A null field skips its bind, and
        // without the clear the previous entity's value at that index would be written instead.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, which binds NULL, so SQLite assigns the next
            // key on insert.
            stmt.bindLong(1, id);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }

        String plate_number = entity.getPlate_number();
        if (plate_number != null) {
            stmt.bindString(3, plate_number);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }

        Integer tag = entity.getTag();
        if (tag != null) {
            // tag is bound as a long; SQLite stores it as INTEGER either way.
            stmt.bindLong(5, tag);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlateNumber entity) {
        // Same bindings as the DatabaseStatement overload, but for the plain Android statement
        // type; any change to one must also be made to the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }

        String plate_number = entity.getPlate_number();
        if (plate_number != null) {
            stmt.bindString(3, plate_number);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }

        Integer tag = entity.getTag();
        if (tag != null) {
            stmt.bindLong(5, tag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id instead of 0, to match the Long key type.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public PlateNumber readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order. Each isNull check turns a NULL column into a
        // Java null rather than relying on what getLong or getInt return for NULL.
        PlateNumber entity = new PlateNumber( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // user_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // plate_number
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // time
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // tag
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PlateNumber entity, int offset) {
        // Refills an existing entity instead of creating one. Every field is overwritten, nulls
        // included, so no stale value stays on the object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPlate_number(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTag(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(PlateNumber entity, long rowId) {
        // Writing the row id back makes hasKey true afterwards, so a later save updates this row
        // instead of inserting a new one.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(PlateNumber entity) {
        // A null entity yields a null key here.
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
    public boolean hasKey(PlateNumber entity) {
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run update calls for this entity.
        return true;
    }

}
