/*
 * Maps SystemMessage objects to rows of the system_message table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, the two bindValues overloads copy an entity's
 * fields into a statement, and the two readEntity methods copy a cursor row back out. Every part
 * shares one column layout: a property's ordinal is its cursor offset and, plus one, its bind
 * index. The table has no primary key, so every key method reports none, and rows are kept
 * distinct only by the unique (USER_ID, ID) index.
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
 * DAO for table "system_message".
*/
public class SystemMessageDao extends AbstractDao<SystemMessage, Void> {

    /**
     * Table name; the SQL strings in createTable and dropTable spell it out literally as well, so
     * a rename must change them too.
     */
    public static final String TABLENAME = "system_message";

    /**
     * Properties of entity SystemMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable, the bind indexes (ordinal plus one)
         * and the readEntity offsets; e.g. Published_time is ordinal 9, bound at index 10 and read
         * at offset + 9. The false argument marks no property as primary key.
         */
        public final static Property User_id = new Property(0, Long.class, "user_id", false, "USER_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Blank = new Property(2, Integer.class, "blank", false, "BLANK");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Summary = new Property(5, String.class, "summary", false, "SUMMARY");
        public final static Property Linktitle = new Property(6, String.class, "linktitle", false, "LINKTITLE");
        public final static Property Image_url = new Property(7, String.class, "image_url", false, "IMAGE_URL");
        public final static Property Target = new Property(8, String.class, "target", false, "TARGET");
        public final static Property Published_time = new Property(9, Long.class, "published_time", false, "PUBLISHED_TIME");
        public final static Property Closed_time = new Property(10, Long.class, "closed_time", false, "CLOSED_TIME");
    }


    public SystemMessageDao(DaoConfig config) {
        super(config);
    }
    
    public SystemMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix goes on both the table and the index statement, so with ifNotExists true a
        // repeated call leaves an existing schema alone, while false makes a second call fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID, ID and BLANK stay nullable while the six TEXT columns are NOT NULL. The unique
        // index created next rejects a second row with the same USER_ID and ID pair, but SQLite
        // treats NULLs as distinct there, so rows with a null in either column never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"system_message\" (" +
                "\"USER_ID\" INTEGER," + // 0: user_id
                "\"ID\" INTEGER," + // 1: id
                "\"BLANK\" INTEGER," + // 2: blank
                "\"TYPE\" TEXT NOT NULL ," + // 3: type
                "\"TITLE\" TEXT NOT NULL ," + // 4: title
                "\"SUMMARY\" TEXT NOT NULL ," + // 5: summary
                "\"LINKTITLE\" TEXT NOT NULL ," + // 6: linktitle
                "\"IMAGE_URL\" TEXT NOT NULL ," + // 7: image_url
                "\"TARGET\" TEXT NOT NULL ," + // 8: target
                "\"PUBLISHED_TIME\" INTEGER," + // 9: published_time
                "\"CLOSED_TIME\" INTEGER);"); // 10: closed_time
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_system_message_USER_ID_ID " +
                "ON \"system_message\"" +
                " (\"USER_ID\" ASC,\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's indexes along with it, so the unique index needs no separate
        // statement; with ifExists false the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"system_message\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemMessage entity) {
        // Clears values left by an earlier use of the statement; a null numeric field is then
        // simply not bound and its column is written as NULL.
        stmt.clearBindings();
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Integer blank = entity.getBlank();
        if (blank != null) {
            stmt.bindLong(3, blank);
        }
        // Bound without null checks: these six getters must return non-null values, matching the
        // NOT NULL columns.
        stmt.bindString(4, entity.getType());
        stmt.bindString(5, entity.getTitle());
        stmt.bindString(6, entity.getSummary());
        stmt.bindString(7, entity.getLinktitle());
        stmt.bindString(8, entity.getImage_url());
        stmt.bindString(9, entity.getTarget());
 
        Long published_time = entity.getPublished_time();
        if (published_time != null) {
            stmt.bindLong(10, published_time);
        }
 
        Long closed_time = entity.getClosed_time();
        if (closed_time != null) {
            stmt.bindLong(11, closed_time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemMessage entity) {
        // Same binding for a raw SQLiteStatement; both overloads must keep the same index order
        // and null handling.
        stmt.clearBindings();
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Integer blank = entity.getBlank();
        if (blank != null) {
            stmt.bindLong(3, blank);
        }
        stmt.bindString(4, entity.getType());
        stmt.bindString(5, entity.getTitle());
        stmt.bindString(6, entity.getSummary());
        stmt.bindString(7, entity.getLinktitle());
        stmt.bindString(8, entity.getImage_url());
        stmt.bindString(9, entity.getTarget());
 
        Long published_time = entity.getPublished_time();
        if (published_time != null) {
            stmt.bindLong(10, published_time);
        }
 
        Long closed_time = entity.getClosed_time();
        if (closed_time != null) {
            stmt.bindLong(11, closed_time);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public SystemMessage readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the row, so a query that puts other
        // columns first can still be read; with offset 3, user_id comes from column 3 and
        // closed_time from column 13. Numeric columns go through isNull because getLong and getInt
        // cannot return null.
        SystemMessage entity = new SystemMessage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // blank
            cursor.getString(offset + 3), // type
            cursor.getString(offset + 4), // title
            cursor.getString(offset + 5), // summary
            cursor.getString(offset + 6), // linktitle
            cursor.getString(offset + 7), // image_url
            cursor.getString(offset + 8), // target
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // published_time
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // closed_time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SystemMessage entity, int offset) {
        // Refreshes an existing instance in place, using the same column layout and null handling
        // as the constructor-based readEntity.
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBlank(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setType(cursor.getString(offset + 3));
        entity.setTitle(cursor.getString(offset + 4));
        entity.setSummary(cursor.getString(offset + 5));
        entity.setLinktitle(cursor.getString(offset + 6));
        entity.setImage_url(cursor.getString(offset + 7));
        entity.setTarget(cursor.getString(offset + 8));
        entity.setPublished_time(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setClosed_time(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    /**
     * Ignores rowId and returns null, so the row id SQLite assigns on insert is never stored on
     * the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(SystemMessage entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(SystemMessage entity) {
        return null;
    }

    /**
     * Every entity reports no key, in line with readKey and getKey returning null.
     */
    @Override
    public boolean hasKey(SystemMessage entity) {
        return false;
    }

    /**
     * Tells the base class that loaded instances may be changed, as the setter-based readEntity
     * does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
