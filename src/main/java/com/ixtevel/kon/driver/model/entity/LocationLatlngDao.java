/*
 * Moves LocationLatlng values between objects and the location_latlng table through greenDAO's
 * AbstractDao, with Void as the key type. createTable and dropTable issue the DDL. The bindValues
 * overloads fill parameters 1 to 3 in address, lat, lng order, and the readEntity methods read the
 * columns in that same order from a cursor offset. readKey and getKey return null and hasKey
 * returns false, so no instance ever reports a key.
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
 * Maps LocationLatlng to location_latlng, which has no primary key. ADDRESS is UNIQUE, so
 * insertOrReplace replaces the point of an address already stored.
 */
public class LocationLatlngDao extends AbstractDao<LocationLatlng, Void> {

    public static final String TABLENAME = "location_latlng";

    /**
     * Properties of entity LocationLatlng.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the offsets readEntity adds, and no property is flagged as primary
         * key.
         */
        public final static Property Address = new Property(0, String.class, "address", false, "ADDRESS");
        public final static Property Lat = new Property(1, Double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(2, Double.class, "lng", false, "LNG");
    }


    public LocationLatlngDao(DaoConfig config) {
        super(config);
    }

    public LocationLatlngDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated call harmless; without it, an existing table makes
        // execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No primary key is declared, so SQLite keeps only its hidden rowid for each row, and
        // ADDRESS must be present and distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"location_latlng\" (" + //
                "\"ADDRESS\" TEXT UNIQUE NOT NULL ," + // 0: address
                "\"LAT\" REAL ," + // 1: lat
                "\"LNG\" REAL );"); // 2: lng
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"location_latlng\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationLatlng entity) {
        stmt.clearBindings();
        // Bound with no null check, so a null address fails either here or against the NOT NULL
        // constraint; every stored entity needs an address.
        stmt.bindString(1, entity.getAddress());

        Double lat = entity.getLat();
        // A null lat skips the bind, and the clearBindings above leaves the slot NULL.
        if (lat != null) {
            stmt.bindDouble(2, lat);
        }

        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(3, lng);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationLatlng entity) {
        // Same bindings as the DatabaseStatement overload; the two must stay in step.
        stmt.clearBindings();
        stmt.bindString(1, entity.getAddress());

        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(2, lat);
        }

        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(3, lng);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is no key to read.
        return null;
    }

    /** @inheritdoc */
    @Override
    public LocationLatlng readEntity(Cursor cursor, int offset) {
        // The address is read without an isNull test because the column is NOT NULL; lat and lng
        // are tested so that a NULL column becomes null, not 0.
        LocationLatlng entity = new LocationLatlng( //
                cursor.getString(offset + 0), // address
                cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // lat
                cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2) // lng
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, LocationLatlng entity, int offset) {
        // Overwrites all three fields of the given instance, in the same column order as the
        // constructor form.
        entity.setAddress(cursor.getString(offset + 0));
        entity.setLat(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setLng(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(LocationLatlng entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(LocationLatlng entity) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(LocationLatlng entity) {
        // Returns false for every entity, matching the null that getKey returns.
        return false;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
