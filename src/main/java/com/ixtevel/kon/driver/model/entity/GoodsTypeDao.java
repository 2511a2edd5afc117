/*
 * Maps GoodsType rows through greenDAO to a table with no primary key, so the key type is Void.
 * bindValues writes GOODS_ID then GOODS_TYPE, and readEntity reads them back from cursor offsets
 * +0 and +1. readKey, getKey and updateKeyAfterInsert always return null and hasKey always returns
 * false, so no key is ever available for key-based calls.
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
 * Maps GoodsType to goods_type, which has no primary key. GOODS_ID is UNIQUE, so insertOrReplace
 * replaces the name of an id already stored.
 */
public class GoodsTypeDao extends AbstractDao<GoodsType, Void> {

    public static final String TABLENAME = "goods_type";

    /**
     * Properties of entity GoodsType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Neither property is marked as the primary key, so the generic key type is Void.
         */
        public final static Property Goods_id = new Property(0, Integer.class, "goods_id", false, "GOODS_ID");
        public final static Property Goods_type = new Property(1, String.class, "goods_type", false, "GOODS_TYPE");
    }


    public GoodsTypeDao(DaoConfig config) {
        super(config);
    }

    public GoodsTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite treats NULLs as distinct, so the UNIQUE constraint allows several rows whose
        // GOODS_ID is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"goods_type\" (" + //
                "\"GOODS_ID\" INTEGER UNIQUE ," + // 0: goods_id
                "\"GOODS_TYPE\" TEXT NOT NULL );"); // 1: goods_type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"goods_type\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsType entity) {
        stmt.clearBindings();

        Integer goods_id = entity.getGoods_id();
        // If goods_id is null it is left unbound, so the column is stored as NULL.
        if (goods_id != null) {
            stmt.bindLong(1, goods_id);
        }
        // bindString throws on a null name, so an entity without a goods_type fails here before
        // any write happens.
        stmt.bindString(2, entity.getGoods_type());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsType entity) {
        stmt.clearBindings();

        Integer goods_id = entity.getGoods_id();
        if (goods_id != null) {
            stmt.bindLong(1, goods_id);
        }
        // The same rule as in the overload above: the name must be non-null.
        stmt.bindString(2, entity.getGoods_type());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // This table has no key column, so null is returned for every row.
        return null;
    }

    /** @inheritdoc */
    @Override
    public GoodsType readEntity(Cursor cursor, int offset) {
        // The id goes through isNull so that NULL maps to null. The NOT NULL name column is read
        // directly.
        GoodsType entity = new GoodsType( //
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // goods_id
                cursor.getString(offset + 1) // goods_type
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, GoodsType entity, int offset) {
        entity.setGoods_id(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setGoods_type(cursor.getString(offset + 1));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(GoodsType entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(GoodsType entity) {
        // Always null, because the table has no key column.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(GoodsType entity) {
        // Always false, so no entity is ever treated as having a key.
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
