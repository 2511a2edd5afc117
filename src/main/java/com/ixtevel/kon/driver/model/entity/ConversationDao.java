/*
 * Maps Conversation objects to the conversation_top SQLite table with greenDAO's AbstractDao. The
 * table is created and dropped by the static schema methods, bindValues writes an entity's ten
 * fields as statement parameters, and readEntity rebuilds or refreshes a Conversation from a
 * cursor row. Column order is shared by Properties, createTable, the bind indices and the cursor
 * offsets. There is no primary key: rows are distinguished only by a unique index over USER_ID,
 * SENDER_ID and TYPE, and the key methods return null or false.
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
 * DAO for table "conversation_top".
*/
public class ConversationDao extends AbstractDao<Conversation, Void> {

    /**
     * createTable and dropTable write this name out in their own SQL strings, so changing the
     * constant alone does not change the table they use.
     */
    public static final String TABLENAME = "conversation_top";

    /**
     * Properties of entity Conversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 give each column's place in createTable and its cursor offset; the bind
         * index is the ordinal plus one. For example, Name is ordinal 8, parameter 9 and offset +
         * 8.
         */
        public final static Property User_id = new Property(0, Long.class, "user_id", false, "USER_ID");
        public final static Property Sender_id = new Property(1, Long.class, "sender_id", false, "SENDER_ID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Unread_count = new Property(3, Integer.class, "unread_count", false, "UNREAD_COUNT");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property Last_message_id = new Property(5, Long.class, "last_message_id", false, "LAST_MESSAGE_ID");
        public final static Property Last_content = new Property(6, String.class, "last_content", false, "LAST_CONTENT");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property Unread_at = new Property(9, Long.class, "unread_at", false, "UNREAD_AT");
    }


    public ConversationDao(DaoConfig config) {
        super(config);
    }
    
    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Both the table and its index get this prefix, so with ifNotExists true a repeat call is
        // harmless, while with false it fails on CREATE TABLE.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only LAST_CONTENT, AVATAR and NAME are NOT NULL. The unique index built next allows one
        // row per USER_ID, SENDER_ID and TYPE triple, for example a second (1, 7, 0) row is
        // rejected. A null in any of the three columns never conflicts, because SQLite treats
        // NULLs as distinct in a unique index.
        db.execSQL("CREATE TABLE " + constraint + "\"conversation_top\" (" + //
                "\"USER_ID\" INTEGER," + // 0: user_id
                "\"SENDER_ID\" INTEGER," + // 1: sender_id
                "\"TYPE\" INTEGER," + // 2: type
                "\"UNREAD_COUNT\" INTEGER," + // 3: unread_count
                "\"STATUS\" INTEGER," + // 4: status
                "\"LAST_MESSAGE_ID\" INTEGER," + // 5: last_message_id
                "\"LAST_CONTENT\" TEXT NOT NULL ," + // 6: last_content
                "\"AVATAR\" TEXT NOT NULL ," + // 7: avatar
                "\"NAME\" TEXT NOT NULL ," + // 8: name
                "\"UNREAD_AT\" INTEGER);"); // 9: unread_at
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_conversation_top_USER_ID_SENDER_ID_TYPE ON \"conversation_top\"" +
                " (\"USER_ID\" ASC,\"SENDER_ID\" ASC,\"TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, a missing table raises an SQL error. Dropping the table also drops
        // its index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"conversation_top\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        // Clearing first matters because the nullable fields below are skipped when null. Without
        // it, a reused statement would keep the previous entity's value in those parameters
        // instead of NULL.
        stmt.clearBindings();
 
        // Parameter indices are 1-based: user_id is parameter 1, and unread_at is the last one,
        // 10.
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }
 
        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(2, sender_id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
 
        Integer unread_count = entity.getUnread_count();
        if (unread_count != null) {
            stmt.bindLong(4, unread_count);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        Long last_message_id = entity.getLast_message_id();
        if (last_message_id != null) {
            stmt.bindLong(6, last_message_id);
        }
        // The three string fields are bound unconditionally and back NOT NULL columns, so the
        // entity must carry non-null values for them.
        stmt.bindString(7, entity.getLast_content());
        stmt.bindString(8, entity.getAvatar());
        stmt.bindString(9, entity.getName());
 
        Long unread_at = entity.getUnread_at();
        if (unread_at != null) {
            stmt.bindLong(10, unread_at);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        // Same order and null handling as the DatabaseStatement overload; keep the two identical.
        // Here SQLiteStatement.bindString throws IllegalArgumentException if any of the three
        // strings is null.
        stmt.clearBindings();
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }
 
        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(2, sender_id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
 
        Integer unread_count = entity.getUnread_count();
        if (unread_count != null) {
            stmt.bindLong(4, unread_count);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        Long last_message_id = entity.getLast_message_id();
        if (last_message_id != null) {
            stmt.bindLong(6, last_message_id);
        }
        stmt.bindString(7, entity.getLast_content());
        stmt.bindString(8, entity.getAvatar());
        stmt.bindString(9, entity.getName());
 
        Long unread_at = entity.getUnread_at();
        if (unread_at != null) {
            stmt.bindLong(10, unread_at);
        }
    }

    /**
     * Returns null and reads nothing, because Conversation has no key column.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        // Reads offset + 0 through offset + 9, so the Conversation columns may start after other
        // columns in the row. The nullable numbers are tested with isNull because Cursor leaves
        // getLong and getInt on NULL implementation-defined. unread_count therefore comes back as
        // null rather than 0 when the column is NULL.
        Conversation entity = new Conversation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sender_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // unread_count
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // last_message_id
            cursor.getString(offset + 6), // last_content
            cursor.getString(offset + 7), // avatar
            cursor.getString(offset + 8), // name
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // unread_at
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        // Overwrites all ten fields of an existing Conversation. A NULL numeric column sets the
        // field to null even if it held a value before.
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSender_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUnread_count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLast_message_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setLast_content(cursor.getString(offset + 6));
        entity.setAvatar(cursor.getString(offset + 7));
        entity.setName(cursor.getString(offset + 8));
        entity.setUnread_at(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Conversation entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Conversation entity) {
        // Returns null for every Conversation; neither this nor hasKey gives a row identity, so
        // the unique index is the only one.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Conversation entity) {
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports every Conversation as updatable to the base class.
        return true;
    }
    
}
