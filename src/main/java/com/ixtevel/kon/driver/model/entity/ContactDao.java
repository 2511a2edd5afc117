/*
 * Maps Contact objects to rows of the kon_contacts SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The two bindValues overloads copy an entity's
 * twenty fields into statement parameters for writes, and the two readEntity overloads copy a
 * cursor row into a new or an existing Contact. Properties, the CREATE TABLE column list, the bind
 * indices and the cursor offsets all follow one column order, so a change to any of them must be
 * made in all of them. The table has no primary key: its only row identity is a unique index on
 * CONTACT_ID and USER_ID, and the key methods return null or false.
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
 * DAO for table "kon_contacts".
*/
public class ContactDao extends AbstractDao<Contact, Void> {

    /**
     * The SQL in createTable and dropTable writes the table name out in full, so changing this
     * constant does not rename the table those methods create or drop.
     */
    public static final String TABLENAME = "kon_contacts";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, a false primary-key flag and the
         * column name. The ordinal equals the column's position in createTable and its cursor
         * offset in readEntity, and is one less than its bind index. For example, Mobile has
         * ordinal 11, is bound at parameter 12 and is read from offset + 11.
         */
        public final static Property Contact_id = new Property(0, Long.class, "contact_id", false, "CONTACT_ID");
        public final static Property User_id = new Property(1, Long.class, "user_id", false, "USER_ID");
        public final static Property Real_name = new Property(2, String.class, "real_name", false, "REAL_NAME");
        public final static Property Real_name_szm = new Property(3, String.class, "real_name_szm", false, "REAL_NAME_SZM");
        public final static Property Real_name_pinyin = new Property(4, String.class, "real_name_pinyin", false, "REAL_NAME_PINYIN");
        public final static Property Remark_name = new Property(5, String.class, "remark_name", false, "REMARK_NAME");
        public final static Property Remark_name_szm = new Property(6, String.class, "remark_name_szm", false, "REMARK_NAME_SZM");
        public final static Property Remark_name_pinyin = new Property(7, String.class, "remark_name_pinyin", false, "REMARK_NAME_PINYIN");
        public final static Property Nickname = new Property(8, String.class, "nickname", false, "NICKNAME");
        public final static Property Nickname_szm = new Property(9, String.class, "nickname_szm", false, "NICKNAME_SZM");
        public final static Property Nickname_pinyin = new Property(10, String.class, "nickname_pinyin", false, "NICKNAME_PINYIN");
        public final static Property Mobile = new Property(11, String.class, "mobile", false, "MOBILE");
        /**
         * B_contact, Is_two_way and Type are Integer, while the other numeric columns are Long.
         * They are written with bindLong but read back with getInt, so a stored value must fit in
         * an int to read back unchanged.
         */
        public final static Property B_contact = new Property(12, Integer.class, "b_contact", false, "B_CONTACT");
        public final static Property Is_two_way = new Property(13, Integer.class, "is_two_way", false, "IS_TWO_WAY");
        public final static Property Avatar_url = new Property(14, String.class, "avatar_url", false, "AVATAR_URL");
        public final static Property Letter = new Property(15, String.class, "letter", false, "LETTER");
        public final static Property Type = new Property(16, Integer.class, "type", false, "TYPE");
        public final static Property Updated = new Property(17, Long.class, "updated", false, "UPDATED");
        public final static Property Name = new Property(18, String.class, "name", false, "NAME");
        public final static Property Latest_tag = new Property(19, Long.class, "latest_tag", false, "LATEST_TAG");
    }


    public ContactDao(DaoConfig config) {
        super(config);
    }
    
    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and its index. With ifNotExists true, the method
        // can run against an existing schema without error; with false, a second call fails at
        // CREATE TABLE.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All 13 TEXT columns are NOT NULL and all 7 INTEGER columns allow NULL, which matches
        // bindValues: it always binds the strings and binds the numbers only when they are
        // non-null. The unique index created next rejects a second row with the same CONTACT_ID
        // and USER_ID pair, for example (5, 1) twice. SQLite treats NULLs as distinct in a unique
        // index, so rows with a null in either column never conflict.
        db.execSQL("CREATE TABLE " + constraint + "\"kon_contacts\" (" + //
                "\"CONTACT_ID\" INTEGER," + // 0: contact_id
                "\"USER_ID\" INTEGER," + // 1: user_id
                "\"REAL_NAME\" TEXT NOT NULL ," + // 2: real_name
                "\"REAL_NAME_SZM\" TEXT NOT NULL ," + // 3: real_name_szm
                "\"REAL_NAME_PINYIN\" TEXT NOT NULL ," + // 4: real_name_pinyin
                "\"REMARK_NAME\" TEXT NOT NULL ," + // 5: remark_name
                "\"REMARK_NAME_SZM\" TEXT NOT NULL ," + // 6: remark_name_szm
                "\"REMARK_NAME_PINYIN\" TEXT NOT NULL ," + // 7: remark_name_pinyin
                "\"NICKNAME\" TEXT NOT NULL ," + // 8: nickname
                "\"NICKNAME_SZM\" TEXT NOT NULL ," + // 9: nickname_szm
                "\"NICKNAME_PINYIN\" TEXT NOT NULL ," + // 10: nickname_pinyin
                "\"MOBILE\" TEXT NOT NULL ," + // 11: mobile
                "\"B_CONTACT\" INTEGER," + // 12: b_contact
                "\"IS_TWO_WAY\" INTEGER," + // 13: is_two_way
                "\"AVATAR_URL\" TEXT NOT NULL ," + // 14: avatar_url
                "\"LETTER\" TEXT NOT NULL ," + // 15: letter
                "\"TYPE\" INTEGER," + // 16: type
                "\"UPDATED\" INTEGER," + // 17: updated
                "\"NAME\" TEXT NOT NULL ," + // 18: name
                "\"LATEST_TAG\" INTEGER);"); // 19: latest_tag
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_kon_contacts_CONTACT_ID_USER_ID ON \"kon_contacts\"" +
                " (\"CONTACT_ID\" ASC,\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error instead of
        // doing nothing. Dropping the table also removes its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"kon_contacts\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Contact entity) {
        // Statements are reused across entities, and the nullable fields below are bound only when
        // non-null. Clearing first resets every parameter to NULL, so a skipped field is stored as
        // NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        // Bind indices start at 1, one above the Property ordinal: contact_id is ordinal 0 and
        // parameter 1.
        Long contact_id = entity.getContact_id();
        if (contact_id != null) {
            stmt.bindLong(1, contact_id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }
        // The string fields are bound without a null check, and their columns are NOT NULL, so
        // each of these getters must return a non-null value or the write fails.
        stmt.bindString(3, entity.getReal_name());
        stmt.bindString(4, entity.getReal_name_szm());
        stmt.bindString(5, entity.getReal_name_pinyin());
        stmt.bindString(6, entity.getRemark_name());
        stmt.bindString(7, entity.getRemark_name_szm());
        stmt.bindString(8, entity.getRemark_name_pinyin());
        stmt.bindString(9, entity.getNickname());
        stmt.bindString(10, entity.getNickname_szm());
        stmt.bindString(11, entity.getNickname_pinyin());
        stmt.bindString(12, entity.getMobile());
 
        // The Integer value widens to long for bindLong. A null leaves parameter 13 as NULL
        // because of the earlier clearBindings.
        Integer b_contact = entity.getB_contact();
        if (b_contact != null) {
            stmt.bindLong(13, b_contact);
        }
 
        Integer is_two_way = entity.getIs_two_way();
        if (is_two_way != null) {
            stmt.bindLong(14, is_two_way);
        }
        stmt.bindString(15, entity.getAvatar_url());
        stmt.bindString(16, entity.getLetter());
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(17, type);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(18, updated);
        }
        stmt.bindString(19, entity.getName());
 
        // latest_tag is the last of the 20 parameters. A new column means a parameter 21 here, in
        // the other bindValues, in both readEntity overloads, in Properties and in createTable.
        Long latest_tag = entity.getLatest_tag();
        if (latest_tag != null) {
            stmt.bindLong(20, latest_tag);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Contact entity) {
        // Binds the same way as the DatabaseStatement overload, but on Android's SQLiteStatement
        // directly; the two must keep the same order and null handling. SQLiteStatement.bindString
        // throws IllegalArgumentException for a null value, so the string getters must not return
        // null here.
        stmt.clearBindings();
 
        Long contact_id = entity.getContact_id();
        if (contact_id != null) {
            stmt.bindLong(1, contact_id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }
        stmt.bindString(3, entity.getReal_name());
        stmt.bindString(4, entity.getReal_name_szm());
        stmt.bindString(5, entity.getReal_name_pinyin());
        stmt.bindString(6, entity.getRemark_name());
        stmt.bindString(7, entity.getRemark_name_szm());
        stmt.bindString(8, entity.getRemark_name_pinyin());
        stmt.bindString(9, entity.getNickname());
        stmt.bindString(10, entity.getNickname_szm());
        stmt.bindString(11, entity.getNickname_pinyin());
        stmt.bindString(12, entity.getMobile());
 
        Integer b_contact = entity.getB_contact();
        if (b_contact != null) {
            stmt.bindLong(13, b_contact);
        }
 
        Integer is_two_way = entity.getIs_two_way();
        if (is_two_way != null) {
            stmt.bindLong(14, is_two_way);
        }
        stmt.bindString(15, entity.getAvatar_url());
        stmt.bindString(16, entity.getLetter());
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(17, type);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(18, updated);
        }
        stmt.bindString(19, entity.getName());
 
        Long latest_tag = entity.getLatest_tag();
        if (latest_tag != null) {
            stmt.bindLong(20, latest_tag);
        }
    }

    /**
     * Returns null without touching the cursor, because Contact has no key column to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        // Reads columns offset + 0 through offset + 19 in Property order, so offset lets the
        // Contact columns start after other columns in the row; with offset 0, contact_id comes
        // from column 0. The values are passed positionally, so their order must match the Contact
        // constructor's parameters. Nullable numbers are checked with isNull first because the
        // Cursor contract leaves getLong and getInt on NULL implementation-defined; the check
        // keeps NULL as a null wrapper instead of a possible 0.
        Contact entity = new Contact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // contact_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // user_id
            cursor.getString(offset + 2), // real_name
            cursor.getString(offset + 3), // real_name_szm
            cursor.getString(offset + 4), // real_name_pinyin
            cursor.getString(offset + 5), // remark_name
            cursor.getString(offset + 6), // remark_name_szm
            cursor.getString(offset + 7), // remark_name_pinyin
            cursor.getString(offset + 8), // nickname
            cursor.getString(offset + 9), // nickname_szm
            cursor.getString(offset + 10), // nickname_pinyin
            cursor.getString(offset + 11), // mobile
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // b_contact
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // is_two_way
            cursor.getString(offset + 14), // avatar_url
            cursor.getString(offset + 15), // letter
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // type
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // updated
            cursor.getString(offset + 18), // name
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19) // latest_tag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        // Overwrites every field of an existing Contact from the same twenty columns, so no
        // earlier value survives. A NULL numeric column replaces a previous number with null.
        entity.setContact_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setReal_name(cursor.getString(offset + 2));
        entity.setReal_name_szm(cursor.getString(offset + 3));
        entity.setReal_name_pinyin(cursor.getString(offset + 4));
        entity.setRemark_name(cursor.getString(offset + 5));
        entity.setRemark_name_szm(cursor.getString(offset + 6));
        entity.setRemark_name_pinyin(cursor.getString(offset + 7));
        entity.setNickname(cursor.getString(offset + 8));
        entity.setNickname_szm(cursor.getString(offset + 9));
        entity.setNickname_pinyin(cursor.getString(offset + 10));
        entity.setMobile(cursor.getString(offset + 11));
        entity.setB_contact(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIs_two_way(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setAvatar_url(cursor.getString(offset + 14));
        entity.setLetter(cursor.getString(offset + 15));
        entity.setType(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setUpdated(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setName(cursor.getString(offset + 18));
        entity.setLatest_tag(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Contact entity, long rowId) {
        // The insert's rowId is discarded because Contact has no key field to receive it, and null
        // is returned as the Void key.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Contact entity) {
        // Returns null for every Contact, so the base class has no per-entity key to track rows
        // by.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Contact entity) {
        // Returns false for every Contact, including ones just read from the table, because rows
        // carry no key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports every Contact as updatable to the base class, whatever the entity's state.
        return true;
    }
    
}
