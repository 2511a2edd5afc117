/*
 * Maps EnterpriseId objects to the enterprise_id table through greenDAO, using the nullable Long
 * _id as the primary key. createTable builds the table and its unique index. bindValues copies an
 * entity's three fields into an insert or update statement. readEntity builds or refills an entity
 * from a cursor row starting at a column offset. updateKeyAfterInsert writes the SQLite row id
 * back into the entity. Four things must agree on the column order _id, USER_ID, ENTERPRISE_ID:
 * the Properties ordinals 0–2, the bind indexes 1–3, the cursor offsets +0 to +2, and the
 * EnterpriseId constructor's arguments. A new column has to be added to all of them at the same
 * position.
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
 * DAO for table "enterprise_id". The unique index on (USER_ID, ENTERPRISE_ID) keeps one row per
 * user and enterprise.
 */
public class EnterpriseIdDao extends AbstractDao<EnterpriseId, Long> {

    public static final String TABLENAME = "enterprise_id";

    /**
     * Properties of entity EnterpriseId.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key. Each Property's ordinal is the cursor offset
         * that readEntity adds to its base offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property EnterpriseId = new Property(2, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
    }


    public EnterpriseIdDao(DaoConfig config) {
        super(config);
    }

    public EnterpriseIdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index statement, so calling createTable with
        // ifNotExists on an existing database fails on neither statement.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ever-increasing ids that are not reused after rows
        // are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"enterprise_id\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER ," + // 1: userId
                "\"ENTERPRISE_ID\" INTEGER );"); // 2: enterpriseId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_enterprise_id_USER_ID_ENTERPRISE_ID ON \"enterprise_id\"" +
                " (\"USER_ID\" ASC,\"ENTERPRISE_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named, because SQLite drops the table's indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"enterprise_id\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EnterpriseId entity) {
        // A null field below skips its bind. If this statement object is used again, clearing
        // first makes that column NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so _id is NULL and SQLite assigns a fresh rowid on insert. A
        // set id is inserted exactly as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        // A null userId or enterpriseId is stored as NULL. SQLite treats NULLs as distinct in a
        // unique index, so rows such as (5, NULL) and (5, NULL) don't break the (USER_ID,
        // ENTERPRISE_ID) uniqueness.
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(3, enterpriseId);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EnterpriseId entity) {
        // Binds exactly like the DatabaseStatement overload above, but for the framework
        // SQLiteStatement type. Both overloads have to change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(3, enterpriseId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so that a NULL key comes back as null, not as whatever getLong
        // returns for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public EnterpriseId readEntity(Cursor cursor, int offset) {
        // Offsets are relative so the reader also works when this table's columns start partway
        // through a row. For example, with offset 3 it reads _id from column 3, USER_ID from
        // column 4 and ENTERPRISE_ID from column 5.
        EnterpriseId entity = new EnterpriseId( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // enterpriseId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, EnterpriseId entity, int offset) {
        // Refills an existing instance in the same column order instead of allocating a new one.
        // Each NULL column becomes a null field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEnterpriseId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(EnterpriseId entity, long rowId) {
        // rowId is the id SQLite reported for the insert. Storing it on the entity lets later
        // key-based calls on the same object find its row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(EnterpriseId entity) {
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
    public boolean hasKey(EnterpriseId entity) {
        // True only once an id has been set, either by the caller or by updateKeyAfterInsert after
        // an insert.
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
