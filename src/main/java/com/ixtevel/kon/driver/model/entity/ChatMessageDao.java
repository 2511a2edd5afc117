/*
 * Maps ChatMessage objects to the SQLite table chat_message through greenDAO's AbstractDao, which
 * calls these overrides during its insert, update, load and query work. createTable and dropTable
 * manage the schema. Both bindValues overloads copy entity fields into statement slots 1 to 12,
 * and readEntity and readKey copy cursor columns back starting at a given offset.
 * updateKeyAfterInsert writes the new row id into the entity. Properties holds each column's
 * position, and bind indexes, cursor offsets and the CREATE TABLE column list all follow that same
 * order.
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
 * DAO for table "chat_message".
 */
public class ChatMessageDao extends AbstractDao<ChatMessage, Long> {

    /**
     * Table name used in the CREATE and DROP statements below; the SQL text repeats it as a
     * literal, so renaming the table means changing both places.
     */
    public static final String TABLENAME = "chat_message";

    /**
     * Properties of entity ChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, which equals the cursor offset in readEntity
         * and the bind index minus one in bindValues. The true flag marks Id as the primary key,
         * stored in the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, Long.class, "user_id", false, "USER_ID");
        public final static Property Message_id = new Property(2, Long.class, "message_id", false, "MESSAGE_ID");
        public final static Property Contact_id = new Property(3, Long.class, "contact_id", false, "CONTACT_ID");
        public final static Property Message_type = new Property(4, Integer.class, "message_type", false, "MESSAGE_TYPE");
        public final static Property Business_id = new Property(5, Long.class, "business_id", false, "BUSINESS_ID");
        public final static Property Process_status = new Property(6, Integer.class, "process_status", false, "PROCESS_STATUS");
        public final static Property Status = new Property(7, Integer.class, "status", false, "STATUS");
        public final static Property Direction = new Property(8, Integer.class, "direction", false, "DIRECTION");
        public final static Property Timestamp = new Property(9, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Message_meta = new Property(10, String.class, "message_meta", false, "MESSAGE_META");
        public final static Property Fail_tag = new Property(11, Integer.class, "fail_tag", false, "FAIL_TAG");
    }


    public ChatMessageDao(DaoConfig config) {
        super(config);
    }

    public ChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true gives CREATE TABLE IF NOT EXISTS "chat_message", so
        // running it against an existing schema does nothing instead of failing. The same prefix
        // is reused for the index.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so when no id is bound SQLite assigns one
        // higher than any used before. The unique index that follows covers USER_ID, MESSAGE_ID
        // and CONTACT_ID and rejects duplicate triples.
        db.execSQL("CREATE TABLE " + constraint + "\"chat_message\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: user_id
                "\"MESSAGE_ID\" INTEGER," + // 2: message_id
                "\"CONTACT_ID\" INTEGER," + // 3: contact_id
                "\"MESSAGE_TYPE\" INTEGER," + // 4: message_type
                "\"BUSINESS_ID\" INTEGER," + // 5: business_id
                "\"PROCESS_STATUS\" INTEGER," + // 6: process_status
                "\"STATUS\" INTEGER," + // 7: status
                "\"DIRECTION\" INTEGER," + // 8: direction
                "\"TIMESTAMP\" INTEGER," + // 9: timestamp
                "\"MESSAGE_META\" TEXT," + // 10: message_meta
                "\"FAIL_TAG\" INTEGER);"); // 11: fail_tag
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_chat_message_USER_ID_MESSAGE_ID_CONTACT_ID ON \"chat_message\"" +
                " (\"USER_ID\" ASC,\"MESSAGE_ID\" ASC,\"CONTACT_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws from execSQL instead of
        // being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_message\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessage entity) {
        // Statements are reused from one entity to the next, and null fields below are skipped
        // rather than bound. Without clearing, a null field would keep the value bound for the
        // previous entity instead of being written as NULL.
        stmt.clearBindings();

        // An unbound slot is written as NULL, so an entity with a null id gets its key from
        // SQLite's autoincrement.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            // Slot numbers are 1-based: user_id has property position 1 and goes to slot 2, and
            // every field after it is shifted the same way.
            stmt.bindLong(2, user_id);
        }

        Long message_id = entity.getMessage_id();
        if (message_id != null) {
            stmt.bindLong(3, message_id);
        }

        Long contact_id = entity.getContact_id();
        if (contact_id != null) {
            stmt.bindLong(4, contact_id);
        }

        Integer message_type = entity.getMessage_type();
        if (message_type != null) {
            // Integer fields widen to long for bindLong. The INTEGER column stores them, and
            // readEntity reads them back with getInt.
            stmt.bindLong(5, message_type);
        }

        Long business_id = entity.getBusiness_id();
        if (business_id != null) {
            stmt.bindLong(6, business_id);
        }

        Integer process_status = entity.getProcess_status();
        if (process_status != null) {
            stmt.bindLong(7, process_status);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }

        Integer direction = entity.getDirection();
        if (direction != null) {
            stmt.bindLong(9, direction);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(10, timestamp);
        }

        String message_meta = entity.getMessage_meta();
        if (message_meta != null) {
            // The only string slot; message_meta goes through bindString to match its TEXT column.
            stmt.bindString(11, message_meta);
        }

        Integer fail_tag = entity.getFail_tag();
        if (fail_tag != null) {
            stmt.bindLong(12, fail_tag);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        // Same mapping as the DatabaseStatement overload but for Android's SQLiteStatement. If a
        // column is added or reordered, both overloads must change the same way.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }

        Long message_id = entity.getMessage_id();
        if (message_id != null) {
            stmt.bindLong(3, message_id);
        }

        Long contact_id = entity.getContact_id();
        if (contact_id != null) {
            stmt.bindLong(4, contact_id);
        }

        Integer message_type = entity.getMessage_type();
        if (message_type != null) {
            stmt.bindLong(5, message_type);
        }

        Long business_id = entity.getBusiness_id();
        if (business_id != null) {
            stmt.bindLong(6, business_id);
        }

        Integer process_status = entity.getProcess_status();
        if (process_status != null) {
            stmt.bindLong(7, process_status);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }

        Integer direction = entity.getDirection();
        if (direction != null) {
            stmt.bindLong(9, direction);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(10, timestamp);
        }

        String message_meta = entity.getMessage_meta();
        if (message_meta != null) {
            stmt.bindString(11, message_meta);
        }

        Integer fail_tag = entity.getFail_tag();
        if (fail_tag != null) {
            stmt.bindLong(12, fail_tag);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a cursor whose row has other columns in front of
        // this entity's, such as a join; offset + 0 is the _id column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // Cursor getters cannot express SQL NULL, so each column is checked with isNull first and
        // null is passed on; a missing timestamp stays null instead of turning into 0. With offset
        // 3, the twelve fields come from cursor columns 3 to 14.
        ChatMessage entity = new ChatMessage(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // user_id
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // message_id
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // contact_id
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // message_type
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // business_id
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // process_status
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // status
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // direction
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // timestamp
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // message_meta
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // fail_tag
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Refills an existing entity in place with the same column mapping, overwriting every
        // field, including setting fields to null where the cursor holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMessage_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setContact_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMessage_type(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBusiness_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setProcess_status(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDirection(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTimestamp(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setMessage_meta(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFail_tag(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the row id SQLite returns from an insert is the
        // _id value itself, so it becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ChatMessage entity) {
        // Returns null for a null entity as well as for an entity that has not been inserted yet.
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
    public boolean hasKey(ChatMessage entity) {
        // True once the entity has an id, either set by the caller or written back after insert;
        // unlike getKey, this reads from the entity without a null check.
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
