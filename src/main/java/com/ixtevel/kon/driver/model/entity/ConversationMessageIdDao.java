/*
 * Maps ConversationMessageId objects to rows of the conversation_message_id table, which holds
 * four nullable INTEGER columns and no primary key. The base DAO class drives it: createTable and
 * dropTable manage the schema, the bindValues overloads copy an entity's four fields into
 * statement parameters 1 to 4 when writing, and the readEntity overloads copy cursor columns back
 * in the same order. The key type is Void, so every key method reports that entities have none.
 * Rows are told apart only by the unique USER_ID/CONTACT_ID index.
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
 * DAO for table "conversation_message_id".
*/
public class ConversationMessageIdDao extends AbstractDao<ConversationMessageId, Void> {

    public static final String TABLENAME = "conversation_message_id";

    /**
     * Properties of entity ConversationMessageId.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column order in createTable and the cursor offsets in
         * readEntity. Plus one, they must also match the bind indices in bindValues. None of the
         * four is flagged as the primary key.
         */
        public final static Property User_id = new Property(0, Long.class, "user_id", false, "USER_ID");
        public final static Property Contact_id = new Property(1, Long.class, "contact_id", false, "CONTACT_ID");
        public final static Property Max_message_id = new Property(2, Long.class, "max_message_id", false, "MAX_MESSAGE_ID");
        public final static Property Min_message_id = new Property(3, Long.class, "min_message_id", false, "MIN_MESSAGE_ID");
    }


    public ConversationMessageIdDao(DaoConfig config) {
        super(config);
    }
    
    public ConversationMessageIdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index. With ifNotExists true, both statements are
        // skipped on an existing database; with false, either one fails if its object already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index on the user/contact pair makes a second plain insert for the same pair
        // fail with a constraint error. SQLite treats NULLs as distinct in unique indexes, so rows
        // with a null USER_ID or CONTACT_ID are not deduplicated.
        db.execSQL("CREATE TABLE " + constraint + "\"conversation_message_id\" (" + //
                "\"USER_ID\" INTEGER," + // 0: user_id
                "\"CONTACT_ID\" INTEGER," + // 1: contact_id
                "\"MAX_MESSAGE_ID\" INTEGER," + // 2: max_message_id
                "\"MIN_MESSAGE_ID\" INTEGER);"); // 3: min_message_id
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_conversation_message_id_USER_ID_CONTACT_ID " +
                "ON \"conversation_message_id\"" +
                " (\"USER_ID\" ASC,\"CONTACT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its unique index, so no separate DROP INDEX
        // is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"conversation_message_id\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConversationMessageId entity) {
        // The statement is reused across rows, so clearing first makes a null field bind as SQL
        // NULL instead of keeping the previous entity's value. For example, a null max_message_id
        // after a row that had 7 writes NULL, not 7.
        stmt.clearBindings();
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }
 
        Long contact_id = entity.getContact_id();
        if (contact_id != null) {
            stmt.bindLong(2, contact_id);
        }
 
        Long max_message_id = entity.getMax_message_id();
        if (max_message_id != null) {
            stmt.bindLong(3, max_message_id);
        }
 
        Long min_message_id = entity.getMin_message_id();
        if (min_message_id != null) {
            stmt.bindLong(4, min_message_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConversationMessageId entity) {
        // Same binding as the DatabaseStatement overload, for the plain Android statement type. A
        // change to one must be mirrored in the other so both write paths store the same columns.
        stmt.clearBindings();
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }
 
        Long contact_id = entity.getContact_id();
        if (contact_id != null) {
            stmt.bindLong(2, contact_id);
        }
 
        Long max_message_id = entity.getMax_message_id();
        if (max_message_id != null) {
            stmt.bindLong(3, max_message_id);
        }
 
        Long min_message_id = entity.getMin_message_id();
        if (min_message_id != null) {
            stmt.bindLong(4, min_message_id);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read and no key to report.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ConversationMessageId readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus 0 to 3, so the entity can start partway through a wider
        // cursor. With offset 4, user_id comes from column 4 and min_message_id from column 7. A
        // NULL column becomes a null field rather than 0.
        ConversationMessageId entity = new ConversationMessageId( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // contact_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // max_message_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // min_message_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConversationMessageId entity, int offset) {
        // Overwrites all four fields of an existing instance instead of allocating a new entity.
        // NULL columns set the matching field to null, so no stale value survives.
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContact_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMax_message_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMin_message_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ConversationMessageId entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ConversationMessageId entity) {
        // Always false, because the entity has no key property.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(ConversationMessageId entity, long rowId) {
        // The SQLite row id from the insert is discarded, since there is no key field to write it
        // into.
        return null;
    }
    
}
