/*
 * Maps ConversationTimestamp objects to SQLite rows through greenDAO's AbstractDao. Static methods
 * create and drop the table, bindValues copies fields into statements, and readKey and readEntity
 * copy cursor columns back. The column order is fixed in four places: the Properties ordinals, the
 * CREATE statement, the bind indexes and the cursor offsets. All four must change together.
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
 * DAO for table "conversation_timestamp". USER_ID is the key, so insertOrReplace keeps one
 * timestamp per user.
 */
public class ConversationTimestampDao extends AbstractDao<ConversationTimestamp, Long> {

    public static final String TABLENAME = "conversation_timestamp";

    /**
     * Properties of entity ConversationTimestamp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark user_id as the primary key, and the column names here
         * must match createTable exactly.
         */
        public final static Property User_id = new Property(0, Long.class, "user_id", true, "USER_ID");
        public final static Property Timestamp = new Property(1, Long.class, "timestamp", false, "TIMESTAMP");
    }


    public ConversationTimestampDao(DaoConfig config) {
        super(config);
    }

    public ConversationTimestampDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USER_ID is INTEGER PRIMARY KEY, which SQLite makes an alias for the rowid, so an insert
        // with a null user_id gets the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"conversation_timestamp\" (" + //
                "\"USER_ID\" INTEGER PRIMARY KEY ," + // 0: user_id
                "\"TIMESTAMP\" INTEGER );"); // 1: timestamp
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"conversation_timestamp\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ConversationTimestamp entity) {
        // Cleared first so that a null field binds as SQL NULL instead of a value left from the
        // statement's previous use.
        stmt.clearBindings();

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            // Bind positions count from 1, while the cursor offsets below count from 0.
            stmt.bindLong(1, user_id);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(2, timestamp);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConversationTimestamp entity) {
        stmt.clearBindings();

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(2, timestamp);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; in a row that begins with two
        // other columns, offset is 2 and the key is read from column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ConversationTimestamp readEntity(Cursor cursor, int offset) {
        ConversationTimestamp entity = new ConversationTimestamp( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // user_id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // timestamp
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ConversationTimestamp entity, int offset) {
        // Fills an existing object in place instead of creating one, reading columns in the same
        // order as the constructor form above.
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ConversationTimestamp entity, long rowId) {
        // Writes the SQLite rowid back as user_id, so after an insert with a null key the object
        // carries its new key.
        entity.setUser_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ConversationTimestamp entity) {
        if (entity != null) {
            return entity.getUser_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ConversationTimestamp entity) {
        // Needs a non-null entity, unlike getKey, which returns null when given null.
        return entity.getUser_id() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao the entity has setters, so it may refill an existing object through
        // the in-place readEntity.
        return true;
    }

}
