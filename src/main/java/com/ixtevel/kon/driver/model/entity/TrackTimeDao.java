/*
 * Maps TrackTime to the track_time table for greenDAO. createTable and dropTable manage the
 * schema. The two bindValues overloads copy an entity's fields into statement parameters 1 to 5
 * for writes. Both readEntity overloads rebuild fields from cursor columns starting at an offset.
 * The table has no primary key, so the key type is Void and every key method returns null or
 * false. Key-based operations of the base class therefore have no key to work with.
 */
package com.ixtevel.kon.driver.model.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TrackTimeDao extends AbstractDao<TrackTime, Void> {

    public static final String TABLENAME = "track_time";

    /**
     * Properties of entity TrackTime.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column index read at offset plus ordinal in readEntity, and is
         * one less than the bind index used in bindValues.
         */
        public final static Property Task_id = new Property(0, Long.class, "task_id", false, "TASK_ID");
        public final static Property Last_loc_time = new Property(1, Long.class, "last_loc_time", false, "LAST_LOC_TIME");
        public final static Property First_loc_time = new Property(2, Long.class, "first_loc_time", false, "FIRST_LOC_TIME");
        public final static Property Start_address = new Property(3, String.class, "start_address", false, "START_ADDRESS");
        public final static Property End_address = new Property(4, String.class, "end_address", false, "END_ADDRESS");
    }


    public TrackTimeDao(DaoConfig config) {
        super(config);
    }
    
    public TrackTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TASK_ID is UNIQUE, so inserting a second row with the same non-null task id fails.
        // SQLite still allows several rows with a NULL task id.
        db.execSQL("CREATE TABLE " + constraint + "\"track_time\" (" + //
                "\"TASK_ID\" INTEGER UNIQUE ," + // 0: task_id
                "\"LAST_LOC_TIME\" INTEGER," + // 1: last_loc_time
                "\"FIRST_LOC_TIME\" INTEGER," + // 2: first_loc_time
                "\"START_ADDRESS\" TEXT NOT NULL ," + // 3: start_address
                "\"END_ADDRESS\" TEXT NOT NULL );"); // 4: end_address
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"track_time\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrackTime entity) {
        // Clearing first means a null field leaves its parameter unbound, and so NULL. Otherwise a
        // reused statement would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(1, task_id);
        }
 
        Long last_loc_time = entity.getLast_loc_time();
        if (last_loc_time != null) {
            stmt.bindLong(2, last_loc_time);
        }
 
        Long first_loc_time = entity.getFirst_loc_time();
        if (first_loc_time != null) {
            stmt.bindLong(3, first_loc_time);
        }
        // Addresses are bound without a null check, matching the NOT NULL columns; the entity must
        // carry both.
        stmt.bindString(4, entity.getStart_address());
        stmt.bindString(5, entity.getEnd_address());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrackTime entity) {
        stmt.clearBindings();
 
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(1, task_id);
        }
 
        Long last_loc_time = entity.getLast_loc_time();
        if (last_loc_time != null) {
            stmt.bindLong(2, last_loc_time);
        }
 
        Long first_loc_time = entity.getFirst_loc_time();
        if (first_loc_time != null) {
            stmt.bindLong(3, first_loc_time);
        }
        stmt.bindString(4, entity.getStart_address());
        stmt.bindString(5, entity.getEnd_address());
    }

    /**
     * No key column exists, so there is nothing to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public TrackTime readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus 0 to 4, so entity columns can sit anywhere in a wider
        // row. isNull checks keep SQL NULL as null rather than a number.
        TrackTime entity = new TrackTime( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // task_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // last_loc_time
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // first_loc_time
            cursor.getString(offset + 3), // start_address
            cursor.getString(offset + 4) // end_address
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TrackTime entity, int offset) {
        entity.setTask_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLast_loc_time(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFirst_loc_time(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStart_address(cursor.getString(offset + 3));
        entity.setEnd_address(cursor.getString(offset + 4));
     }
    
    /**
     * The rowid from the insert is discarded because the entity has no key field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(TrackTime entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(TrackTime entity) {
        return null;
    }

    /**
     * Always false, since no TrackTime carries a key.
     */
    @Override
    public boolean hasKey(TrackTime entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
