/*
 * Maps LocationTrack objects to rows of the location_tracing SQLite table for greenDAO's
 * AbstractDao, which calls these methods itself. createTable builds six columns plus a unique
 * index on TASK_ID and TIME, bindValues copies an entity's fields into statement parameters, and
 * readEntity copies cursor columns back. The Properties ordinals, the createTable column list, the
 * bind indices and the cursor offsets must stay in one order. The entity has no primary key, so
 * every key method returns null or false.
 */
package com.ixtevel.kon.driver.model.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LocationTrackDao extends AbstractDao<LocationTrack, Void> {

    public static final String TABLENAME = "location_tracing";

    /**
     * Properties of entity LocationTrack.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 fix each column's position: bindValues uses ordinal plus one as the
         * parameter index and readEntity reads offset plus ordinal, so Address at ordinal 4 is
         * parameter 5 and cursor column offset + 4.
         */
        public final static Property Task_id = new Property(0, Long.class, "task_id", false, "TASK_ID");
        public final static Property Time = new Property(1, Long.class, "time", false, "TIME");
        public final static Property Longitude = new Property(2, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(3, Double.class, "latitude", false, "LATITUDE");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property Provider = new Property(5, Integer.class, "provider", false, "PROVIDER");
    }


    public LocationTrackDao(DaoConfig config) {
        super(config);
    }

    public LocationTrackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is applied to both the table and the index, so a repeated call with true does
        // nothing, while false makes a second call fail on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because of the unique index, a second row with task 7 and time 1000 fails to insert,
        // while rows with NULL in either column never clash, since SQLite treats NULLs as distinct
        // there.
        db.execSQL("CREATE TABLE " + constraint + "\"location_tracing\" (" + //
                "\"TASK_ID\" INTEGER," + // 0: task_id
                "\"TIME\" INTEGER," + // 1: time
                "\"LONGITUDE\" REAL," + // 2: longitude
                "\"LATITUDE\" REAL," + // 3: latitude
                "\"ADDRESS\" TEXT NOT NULL ," + // 4: address
                "\"PROVIDER\" INTEGER);"); // 5: provider
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_location_tracing_TASK_ID_TIME ON \"location_tracing\"" +
                " (\"TASK_ID\" ASC,\"TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"location_tracing\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationTrack entity) {
        // Statements are reused across entities and null fields are skipped rather than bound, so
        // clearing first makes each skipped parameter NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(1, task_id);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(3, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(4, latitude);
        }
        // Bound without a null check, so address must be set before writing, matching the NOT NULL
        // column.
        stmt.bindString(5, entity.getAddress());
 
        Integer provider = entity.getProvider();
        if (provider != null) {
            stmt.bindLong(6, provider);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationTrack entity) {
        // Same bindings as the DatabaseStatement version; a column change must be made in both.
        stmt.clearBindings();
 
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(1, task_id);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(3, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(4, latitude);
        }
        stmt.bindString(5, entity.getAddress());
 
        Integer provider = entity.getProvider();
        if (provider != null) {
            stmt.bindLong(6, provider);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public LocationTrack readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first because getLong, getDouble and getInt
        // return 0 for a NULL value, which would turn a missing time into 0 rather than null.
        LocationTrack entity = new LocationTrack( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // task_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // longitude
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // latitude
            cursor.getString(offset + 4), // address
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // provider
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocationTrack entity, int offset) {
        entity.setTask_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLongitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setLatitude(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setAddress(cursor.getString(offset + 4));
        entity.setProvider(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(LocationTrack entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(LocationTrack entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LocationTrack entity) {
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh existing instances through the three-argument
        // readEntity.
        return true;
    }
    
}
