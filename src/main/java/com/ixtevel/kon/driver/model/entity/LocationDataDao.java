/*
 * Maps LocationData to the SQLite table location_data through greenDAO's AbstractDao, using the
 * Long id in the autoincrement _id column as the key. createTable and dropTable issue the DDL. The
 * two bindValues overloads copy an entity into statement parameters 1 to 10, and readKey and the
 * readEntity methods copy cursor columns back, starting at a given offset. Properties, the CREATE
 * TABLE column list, the bind indexes and the cursor offsets all follow one column order, with id
 * first and status last, so any column change has to be made in all of them together.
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
 * DAO for table "location_data".
 */
public class LocationDataDao extends AbstractDao<LocationData, Long> {

    /**
     * createTable and dropTable spell this name out literally instead of using the constant, so a
     * rename has to change all three places.
     */
    public static final String TABLENAME = "location_data";

    /**
     * Properties of entity LocationData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key. Its column is _id, whereas every
         * other column is the field name in upper case.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Provider = new Property(1, Integer.class, "provider", false, "PROVIDER");
        public final static Property Latitude = new Property(2, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Altitude = new Property(4, Double.class, "altitude", false, "ALTITUDE");
        public final static Property Accuracy = new Property(5, Float.class, "accuracy", false, "ACCURACY");
        public final static Property Bearing = new Property(6, Float.class, "bearing", false, "BEARING");
        public final static Property Speed = new Property(7, Float.class, "speed", false, "SPEED");
        public final static Property Time = new Property(8, Long.class, "time", false, "TIME");
        /**
         * Ordinals 0 to 9 equal the offsets readEntity adds and are one less than the bind
         * indexes. For example, Status has ordinal 9 and is bound at index 10.
         */
        public final static Property Status = new Property(9, Integer.class, "status", false, "STATUS");
    }


    public LocationDataDao(DaoConfig config) {
        super(config);
    }

    public LocationDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "location_data" (...),
        // so calling it again does nothing; with false, an existing table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out _id values that are never reused, even after rows
        // are deleted; every other column allows NULL, which matches the boxed fields.
        db.execSQL("CREATE TABLE " + constraint + "\"location_data\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROVIDER\" INTEGER ," + // 1: provider
                "\"LATITUDE\" REAL ," + // 2: latitude
                "\"LONGITUDE\" REAL ," + // 3: longitude
                "\"ALTITUDE\" REAL ," + // 4: altitude
                "\"ACCURACY\" REAL ," + // 5: accuracy
                "\"BEARING\" REAL ," + // 6: bearing
                "\"SPEED\" REAL ," + // 7: speed
                "\"TIME\" INTEGER ," + // 8: time
                "\"STATUS\" INTEGER );"); // 9: status
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent makes execSQL throw; with it, the call
        // does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"location_data\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationData entity) {
        // Statements are reused, and a null field skips its bind. Clearing first makes such a slot
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // With a null id the _id slot stays NULL, so SQLite assigns the next autoincrement
            // value on insert.
            stmt.bindLong(1, id);
        }

        Integer provider = entity.getProvider();
        if (provider != null) {
            stmt.bindLong(2, provider);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(3, latitude);
        }

        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(4, longitude);
        }

        Double altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindDouble(5, altitude);
        }

        Float accuracy = entity.getAccuracy();
        if (accuracy != null) {
            // The Float is widened to double for bindDouble, and readEntity narrows it back with
            // getFloat, so a float value comes back unchanged.
            stmt.bindDouble(6, accuracy);
        }

        Float bearing = entity.getBearing();
        if (bearing != null) {
            stmt.bindDouble(7, bearing);
        }

        Float speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindDouble(8, speed);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(9, time);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationData entity) {
        // Same bindings as the DatabaseStatement overload, here for a plain SQLiteStatement; the
        // two must stay identical or rows would differ by statement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer provider = entity.getProvider();
        if (provider != null) {
            stmt.bindLong(2, provider);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(3, latitude);
        }

        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(4, longitude);
        }

        Double altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindDouble(5, altitude);
        }

        Float accuracy = entity.getAccuracy();
        if (accuracy != null) {
            stmt.bindDouble(6, accuracy);
        }

        Float bearing = entity.getBearing();
        if (bearing != null) {
            stmt.bindDouble(7, bearing);
        }

        Float speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindDouble(8, speed);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(9, time);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice, hence offset + 0; a NULL _id gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public LocationData readEntity(Cursor cursor, int offset) {
        // The offset lets an entity be read from a cursor where its columns start later; with
        // offset 3, provider is read from column 4. Each column is tested with isNull first so
        // that a NULL becomes null instead of 0.
        LocationData entity = new LocationData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // provider
                cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // latitude
                cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // longitude
                cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // altitude
                cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // accuracy
                cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // bearing
                cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // speed
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // time
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // status
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, LocationData entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the constructor
        // form, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProvider(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setLatitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setAltitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setAccuracy(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setBearing(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setSpeed(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(LocationData entity, long rowId) {
        // The SQLite row id becomes the entity's id; because _id is an INTEGER PRIMARY KEY, the
        // rowid and _id hold the same value.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(LocationData entity) {
        // A null entity yields a null key instead of an exception.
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
    public boolean hasKey(LocationData entity) {
        // Unlike getKey, this dereferences entity without a null check, so a null argument throws
        // NullPointerException; a fresh entity with a null id gives false.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
