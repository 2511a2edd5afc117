/*
 * Stores PackageMaterials entries in the package_Materials SQLite table through greenDAO, with one
 * row per goods_id. createTable declares GOODS_ID unique and PACKAGE_MATERIALS NOT NULL,
 * bindValues writes the two fields as statement parameters 1 and 2, and readEntity reads them back
 * from cursor columns offset and offset + 1, so those orders must match the Properties ordinals.
 * The entity has no primary key, so all key methods return null or false.
 */
package com.ixtevel.kon.driver.model.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PackageMaterialsDao extends AbstractDao<PackageMaterials, Void> {

    public static final String TABLENAME = "package_Materials";

    /**
     * Properties of entity PackageMaterials.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Goods_id = new Property(0, Integer.class, "goods_id", false, "GOODS_ID");
        public final static Property Package_materials = new Property(1, String.class, "package_materials", false, "PACKAGE_MATERIALS");
    }


    public PackageMaterialsDao(DaoConfig config) {
        super(config);
    }

    public PackageMaterialsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because GOODS_ID is UNIQUE, inserting a second row for goods 12 fails with a constraint
        // error, but any number of rows with a NULL goods_id can coexist.
        db.execSQL("CREATE TABLE " + constraint + "\"package_Materials\" (" + //
                "\"GOODS_ID\" INTEGER UNIQUE ," + // 0: goods_id
                "\"PACKAGE_MATERIALS\" TEXT NOT NULL );"); // 1: package_materials
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"package_Materials\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PackageMaterials entity) {
        // Clearing is needed because a null goods_id is skipped rather than bound, and the reused
        // statement would otherwise keep the previous entity's id.
        stmt.clearBindings();

        Integer goods_id = entity.getGoods_id();
        if (goods_id != null) {
            stmt.bindLong(1, goods_id);
        }
        // package_materials is bound without a null check, so it must be set before insert,
        // matching the NOT NULL column.
        stmt.bindString(2, entity.getPackage_materials());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PackageMaterials entity) {
        stmt.clearBindings();

        Integer goods_id = entity.getGoods_id();
        if (goods_id != null) {
            stmt.bindLong(1, goods_id);
        }
        stmt.bindString(2, entity.getPackage_materials());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public PackageMaterials readEntity(Cursor cursor, int offset) {
        // goods_id is checked with isNull because getInt returns 0 for NULL, which would be
        // confused with a real goods id of 0.
        PackageMaterials entity = new PackageMaterials( //
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // goods_id
                cursor.getString(offset + 1) // package_materials
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PackageMaterials entity, int offset) {
        entity.setGoods_id(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setPackage_materials(cursor.getString(offset + 1));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(PackageMaterials entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(PackageMaterials entity) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(PackageMaterials entity) {
        return false;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class refresh existing instances through the three-argument
        // readEntity.
        return true;
    }

}
